package modules.requirements.implementation.sianet.email;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

/**
 * Implementacao do requisito de correio electronico.
 */
@Deprecated
public class RequirementImpl implements RequirementModule {

	/**
	 * Not final, unlike the other constants, so assigning it changes getName() for every instance.
	 */
	public static String			name					= "EMAIL";
	public final static String		NOT_VALID_MESSAGE		= "FORNEMAIL";
	public final static String		URL						= "DIFTasks?_PR_=1&_AP_=3&_MD_=1&_SR_=102&_ST_=2";
	/**
	 * Same key as NOT_VALID_MESSAGE, so getValidMessage returns FORNEMAIL whatever the state.
	 */
	public final static String		VALID_MESSAGE			= "FORNEMAIL";

	/**
	 * Gives "M,I". isRequirementToProcess matches by substring, so tpMatricula "M" or "I" is
	 * accepted.
	 */
	private String					availability			= EngineValues.M.name() + "," + EngineValues.I.name();

	private Hashtable<String, String>	context					= new Hashtable<String, String>();

	HashMap<String, RequirementModule>	implementations;

	/**
	 * Starts true, but the first processRequirementValidations sets it false and nothing here sets
	 * it back.
	 */
	private boolean					isValid					= true;

	/**
	 * Costrutor por omissao da classe.
	 */
	public RequirementImpl() {
	}

	/**
	 * Este metodo retorna 'true' quando este requisito nao deve de ser processes somente se todas as suas dependencias sao
	 * cumpridas. (neste caso todas as dependecias devem de ser cumpridas)
	 */
	public boolean bypassDependencies() {
		return false;
	}

	/**
	 * No state is read, so once processed this requirement never counts as met.
	 */
	public void checkRequirement() throws LDAPOperationException {
		// SIGES requirement returns always false
		setValid(false);
	}

	/**
	 * Este metodo retorn opcionalmente uma mensagem generica. Esta mensagem vai estar colocada dentro de uma propriedade
	 * do template HTML.
	 */
	public String getAdicionalMessage() {
		return null;
	}

	public String getAvailability() {
		return this.availability;
	}

	/**
	 * Este método devolve uma lista com os nomes dos requistos que devem de ser processes primeiro antes deste ser executado
	 */
	public ArrayList<String> getDependencies() {
		ArrayList<String> dependencies = new ArrayList<String>();
		return dependencies;
	}

	/**
	 * Este metodo devolve o nome da implementacao do requisito
	 */
	public String getName() {
		return name;
	}

	/**
	 * Este metodo devolve o URL para o template que vai ser colocado a disposicao do aluno.
	 */
	public String getUrl() {
		return URL;
	}

	/**
	 * Este metodo devolve a mensagem correspondente ao requisito estar ou nao valido.
	 */
	public String getValidMessage(boolean isValid) {
		if (isValid) {
			return VALID_MESSAGE;
		}
		else {
			return NOT_VALID_MESSAGE;
		}
	}

	/**
	 * Retorna o tipo de janela em que vai ser aberto a pagina para resolver o requisito.
	 */
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.POPUP;
	}

	/**
	 * Este metodo permite especificar o contexto da instancia da implementacao do requisito.
	 */
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations) {
		this.context = context;
		this.implementations = implementations;
	}

	/**
	 * Este metodo identifica se esta implementacao utiliza informacoes que ainda nao estao determinadas na base de dados
	 * do SIGES.
	 */
	public boolean isExternal() {
		return false;
	}

	/**
	 * Este metodo permite indicar o processamento do requisito se deve de ser realizado para o tipo de candidatura
	 */
	public boolean isRequirementToProcess() throws LDAPOperationException {

		String tipoInscricaoAluno = this.context.get("tpMatricula");
		// A missing tpMatricula passes null to contains, which throws NullPointerException.
		return this.availability != null && this.availability.contains(tipoInscricaoAluno);
	}

	/**
	 * Este metodo devolve se o requisito foi cumprido.
	 */
	public boolean isValid() {
		return isValid;
	}

	@Override
	public void processRequirementValidations() throws LDAPOperationException {
		checkRequirement();
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public void terminate() {
		System.out.println("Terminate EMAIL...");
	}

}
