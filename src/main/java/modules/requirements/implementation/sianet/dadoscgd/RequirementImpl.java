package modules.requirements.implementation.sianet.dadoscgd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.rgpd.api.RGPDManager;
import pt.bratevex.siges.entities.cgdis.CGDISConsentimentoDadosPessoais;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

/**
 * Implementacao do requisito de tratamento de dados caixa geral de depositos. 
 * 
 * 
 */
public class RequirementImpl implements RequirementModule {

	public final static String name = "FICHA_CGD";

	public final static String NOT_VALID_MESSAGE = "FICHACGDREQ_NOT_VALID";
	/**
	 * Built once when the class loads, as a link to the CGDISConsentimentoDadosPessoais stage with
	 * requirement=true.
	 */
	public final static String URL = TagLibUtils.getStageLinkWithParameters(CGDISConsentimentoDadosPessoais.class.getSimpleName(), "requirement=true");
	public final static String VALID_MESSAGE = "FICHACGDREQ";
	
	/**
	 * Defaults to M only; setAvailability replaces it.
	 */
	private String availability = EngineValues.M.name();
	
	private Hashtable<String, String> context = new Hashtable<String, String>();
	
	HashMap<String, RequirementModule>	implementations;
	
	/**
	 * Starts true, so the requirement counts as met until processRequirementValidations runs.
	 */
	private boolean isValid = true;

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
	 * Valid only when RGPDManager reports that the user under context key UserID has reviewed the
	 * consent alunosCGDEnvioDadosPessoais. Any exception marks it not valid, so a failing consent
	 * lookup blocks the student.
	 */
	public void checkRequirement() {
		try {
		    setValid(RGPDManager.getInstance().hasUserReviewedConsent(context.get("UserID"), "alunosCGDEnvioDadosPessoais"));
		} catch (Exception e) {
		    setValid(false);
		    e.printStackTrace();
		}
	}

	/**
	 * Este metodo retorn opcionalmente uma mensagem generica. Esta mensagem vai estar colocada dentro de uma propriedade
	 * do template HTML.
	 */
	public String getAdicionalMessage() {
		return null;
	}

	public String getAvailability() {
		return availability;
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
	 * Returna enumeradores com o tipo de janela a abrir para activar o requisito.
	 */
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.REDIRECT;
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
		// Substring match on availability. A missing tpMatricula passes null to contains, which
		// throws NullPointerException.
		return this.availability != null && this.availability.contains(tipoInscricaoAluno);
	}

	/**
	 * Este metodo devolve se o requisito foi cumprido.
	 */
	public boolean isValid() {
		return isValid;
	}

	public void processRequirementValidations() throws LDAPOperationException {
		// Re-reads the consent state on every call, so a consent reviewed since the last check
		// turns the requirement valid.
		checkRequirement();
		
	}

	/**
	 * Este metodo permite fixar a disponibilidade do requisito
	 */
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public void terminate() {
		System.out.println("Terminate CGD...");
	}
}
