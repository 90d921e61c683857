package modules.requirements.implementation.sianet.comquest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.comquest.business.api.exceptions.ComQuestException;
import pt.bratevex.comquest.business.implementations.siges.ComQuestSIGESAPI;
import pt.bratevex.dif.controller.http.HTTPControllerConfiguration;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.presentation.entities.system.difsso.SSOSecurityConfiguration;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.siges.entities.config.NetpaComQuestIntegrationConfiguration;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

/**
 * Implementacao do requisito de preenchimento dos inqueritos ComQuest
 * 
 */
public class RequirementImpl implements RequirementModule {

	public final static String NAME = "INQUERITOS_COMQUEST_VALIDACAO";
	public final static String NOT_VALID_MESSAGE = "INQUERITOS_COMQUEST_INVALID";
	public final static String VALID_MESSAGE = "INQUERITOS_COMQUEST_VALID";
	private String aditionalMessage = null;
	private String availability = EngineValues.I.name();
	private Hashtable<String, String> context = new Hashtable<String, String>();
	private final IErrorLogManager errorLogManager = (IErrorLogManager) DIFIoCRegistry.getRegistry().getImplementation(IErrorLogManager.class);
	HashMap<String, RequirementModule> implementations;

	/**
	 * Null until isInqueritoPreenchido first runs.
	 */
	private Boolean isInqueritoPreenchido = null;
	

	/**
	 * Starts false, so the requirement fails until processRequirementValidations runs.
	 */
	private boolean isValid = false;

	/**
	 * Costrutor por omissao da classe.
	 */
	public RequirementImpl() {
	}

	/**
	 * Este metodo retorna 'true' quando este requisito nao deve de ser
	 * processes somente se todas as suas dependencias sao cumpridas. (neste caso todas as dependecias devem de ser cumpridas)
	 */
	public boolean bypassDependencies() {
		return false;
	}

	/**
	 * Este metodo retorn opcionalmente uma mensagem generica. Esta mensagem vai estar colocada dentro de uma propriedade
	 * do template HTML.
	 */
	public String getAdicionalMessage() {
		return aditionalMessage;
	}

	/**
	 * Este metodo define se o requisito fica activo ou não
	 */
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
	 * Este metodo retorna o nome da implementacao que pode ser o nome da classe completa.
	 */
	public String getName() {
		return NAME;

	}
	
	/**
	 * Este metodo devolve o URL para o template que vai ser colocado a disposicao do aluno.
	 * @throws ConfigurationException 
	 */
	@Override
	public String getUrl() throws ConfigurationException {
		
		boolean ssoActive = false;
		
		// Any failure reading the SSO configuration is treated as SSO inactive and falls back to
		// the direct ComQuest URL.
		try{
			ssoActive = SSOSecurityConfiguration.getInstance().getActive();
		} catch (Exception e){
			
		}
		
		
		if (ssoActive){
			// Gives base + "/" + contextPath + "/page?stage=ssorequester&serverurl=" + ComQuest
			// URL + "&stageid=home". The ComQuest URL goes in as configured, without the page
			// suffix added below.
			return HTTPControllerConfiguration.getInstance().getServerBaseURL() + "/" + context.get("contextPath") + "/page?stage=ssorequester&serverurl=" + 
					NetpaComQuestIntegrationConfiguration.getInstance().getComQuestURL() + "&stageid=home";
		}
		String url = NetpaComQuestIntegrationConfiguration.getInstance().getComQuestURL();
		// Appends the page entry only to a non-blank URL without "page" in it. For example
		// ".../inq" becomes ".../inq/page?param=1" and ".../inq/" gets only "page?param=1"; other
		// values are returned unchanged.
		if(StringUtils.isNotBlank(url) && !url.contains("page")){
			if(url.charAt(url.length()-1) != '/'){
				url+= '/';
			}
			url += "page?param=1";
		}
		

		return url;
	}

	/**
	 * Este metodo devolve a mensagem correspondente ao requisito estar ou nao valido.
	 * @throws ConfigurationException 
	 */
	public String getValidMessage(boolean isValid) throws ConfigurationException {
		
		// Called only for its side effect of refreshing aditionalMessage, which includes a network
		// check. Its result is discarded, and the returned key depends on the parameter alone.
		isInqueritoPreenchido();
		if (isValid)
			return VALID_MESSAGE;
		else
			return NOT_VALID_MESSAGE;
	}

	/**
	 * Retorna o tipo de janela em que vai ser aberto a pagina para resolver o reqisito.
	 */
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.NEW_WINDOW;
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
	 * do educate
	 */
	public boolean isExternal() {
		return true;
	}

	
	
	
	
	/**
	 * Runs the checks in order and stops at the first failure: server base URL, integration
	 * active, URL reachable, ComQuest account set. Each failure sets aditionalMessage to
	 * URL_NAO_ACESSIVEL, logs, and returns false. The result is also kept in
	 * isInqueritoPreenchido.
	 */
	private boolean isInqueritoPreenchido() throws ConfigurationException{
		NetpaComQuestIntegrationConfiguration conf = NetpaComQuestIntegrationConfiguration.getInstance();
		boolean inqueritosObrigatoriosPorPreencher = false, inqueritosPorPreencher = false;
		
		// Reset first so every failure branch below returns false, not a result left from an
		// earlier call.
		this.isInqueritoPreenchido = false;
			if (StringUtils.isEmpty(HTTPControllerConfiguration.getInstance().getServerBaseURL())){
				this.aditionalMessage = "URL_NAO_ACESSIVEL";
				errorLogManager.logError("sianet", this.getName(), "O server base url não está preenchido. Verifique configuração em  \"dif2/Controller/HTTP\"");
			}else if(! conf.getIntegracaoActiva()){
				this.aditionalMessage = "URL_NAO_ACESSIVEL";
				errorLogManager.logError("sianet", this.getName(), "A integração ComQuest não está ativa. Verificar configuração em \"Config/Integracao/Inqueritos ComQuest\"");
			}else if(! verifyUrlState(getUrl())){
				this.aditionalMessage = "URL_NAO_ACESSIVEL";
				errorLogManager.logError("sianet", this.getName(), "O Url não está configurado ou está inacessível. Verificar configuração em \"Config/Integracao/Inqueritos ComQuest\"");
				
			}else if(conf.getCodigoContaComQuest() == null){
				this.aditionalMessage = "URL_NAO_ACESSIVEL";
				errorLogManager.logError("sianet", this.getName(), "A conta de ComQuest. Verificar configuração em \"Config/Integracao/Inqueritos ComQuest\"");
			}else{
				try {
					// The first flag holds hasPendingSurveys. The second is true when either call
					// is true, and the || skips hasPendingMandatorySurveys when the first is
					// already true. A missing codigoCurso or codigoAluno makes new Long throw
					// NumberFormatException.
					inqueritosObrigatoriosPorPreencher = ComQuestSIGESAPI.hasPendingSurveys(conf.getCodigoContaComQuest(), 
										new Long(context.get("codigoCurso")), new Long(context.get("codigoAluno")));
					inqueritosPorPreencher = inqueritosObrigatoriosPorPreencher || ComQuestSIGESAPI.hasPendingMandatorySurveys(conf.getCodigoContaComQuest(), 
												new Long(context.get("codigoCurso")), new Long(context.get("codigoAluno")));
				} catch (NumberFormatException e) {
					// Caught exceptions are printed and counted as pending surveys, so the
					// requirement is not fulfilled when the check cannot be completed.
					e.printStackTrace();
					inqueritosObrigatoriosPorPreencher = true;
				} catch (MissingContextException e) {
					e.printStackTrace();
					inqueritosObrigatoriosPorPreencher = true;
				} catch (DataSetException e) {
					e.printStackTrace();
					inqueritosObrigatoriosPorPreencher = true;
				} catch (ComQuestException e) {
					e.printStackTrace();
					inqueritosObrigatoriosPorPreencher = true;
				} catch (RuleGroupException e) {
					e.printStackTrace();
					inqueritosObrigatoriosPorPreencher = true;
				}
				if(!inqueritosPorPreencher && !inqueritosObrigatoriosPorPreencher ){
					this.isInqueritoPreenchido = true;
				}else{
					
					// When something is pending, prerequisite flag "T" blocks on any pending
					// survey. Otherwise only the hasPendingSurveys result blocks, and a pending
					// hasPendingMandatorySurveys alone passes.
					if(NetpaComQuestIntegrationConfiguration.getInstance().getPrerequisitoSIA().equals("T")){
						isInqueritoPreenchido = false;
					}else if(inqueritosObrigatoriosPorPreencher){
						isInqueritoPreenchido = false;
					}else{
						isInqueritoPreenchido = true;
					}
					
				}
			}
		
	
		
		return isInqueritoPreenchido;
	}

	/**
	 * Este metodo permite indicar o processamento do requisito se deve de ser realizado para o tipo de candidatura
	 */
	public boolean isRequirementToProcess() throws LDAPOperationException {

		String tipoInscricaoAluno = context.get("tpMatricula");
		// Substring match, so availability "I" accepts tpMatricula "I". A missing tpMatricula
		// passes null to contains, which throws NullPointerException.
		return this.availability != null && availability.contains(tipoInscricaoAluno);
	}

	/**
	 * Este metodo devolve se o requisito foi bem prenchido.
	 */
	public boolean isValid() {
		return isValid;
	}

	/**
	 * Este metodo permite reconfirmar se foi completado correctamente o requisito, conforme o preenchimento dos
	 * inqueritos ComQuest.
	 * @throws ConfigurationException 
	 */
	public void processRequirementValidations() throws LDAPOperationException, ConfigurationException {

		// Only place isValid follows the survey state. Each call repeats the full check, including
		// the HTTP probe.
		setValid(isInqueritoPreenchido());
	}

	/**
	 * Este metodo permite fixar a disponibilidade do requisito
	 */
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	/**
	 * Este metodo permite activar o desactivar a flag isValid
	 */
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	
	/**
	 * Este metodo e chamado a nivel do tasks depois de inicializar todos os requisitos para indicar o proposito da terminacao do mesmo.
	 * Devia de ser utilizado para libertar qualquer recurso que instancie a nivel da implementacao.
	 */
	public void terminate() {
	}

	/**
	 * Reachable means status 200, 301, 302 or 303. Redirects are not followed, so their status is
	 * seen directly. Any other status, a null or unparsable URL (MalformedURLException is an
	 * IOException), or a connection error gives false.
	 */
	public boolean verifyUrlState(String url) {

		try {
			URL myUrl = new URL(url);
			HttpURLConnection myUrlConn = (HttpURLConnection)myUrl.openConnection();
			myUrlConn.setInstanceFollowRedirects(false);
			myUrlConn.setDoOutput(true);
			myUrlConn.setRequestMethod("GET");
	
			myUrlConn.connect();
	
			int responseCode = myUrlConn.getResponseCode();
			myUrlConn.disconnect();
	
			if (responseCode == 200 || responseCode == 302 || responseCode == 303 || responseCode == 301)
				return true;
	
			else
				return false;
		} catch (ProtocolException e1) {
			e1.printStackTrace();
			return false;
		} catch (IOException e) {
			return false;
		}

	}
}
