/*
 * Builds the self-registration page where the user picks a profile. run first clears the
 * self-registration session keys. It then writes to the response XML the profiles the
 * configuration allows, a task-attributes element, the configuration flags, any alert and the list
 * of asynchronous methods. The AJAX method loadFormulaOptions answers the page's profile choice
 * with that group's new-user handling. Both paths use checksIfItsIncomplete: a logged-in user in
 * the incomplete-registration group is also offered the DIFUSER profile and always gets NEW_USER.
 */
package tasks.sigesadmin.autoregisto;

import annotations.AjaxMethod;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;
import model.transferobjects.IMGroup;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.http.HTTPControllerConfiguration;
import pt.bratevex.siges.model.rules.netpa.config.NetpaConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.core.GroupConstants;
import tasks.modules.DIFModules;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

public class ARInsereDadosUtilizador extends DIFBusinessLogic {
	
	/**
	 * Guarda a mensagem a ser exibida.
	 */
	private String alertMessage 	= null;

	/**
	 * Guarda o Identificador da Mensagem de Erro a ser exibida.
	 */
	private String errorMessageId 	= null;
	
	/**
	 * Written to the XML as util_existente only when not null; nothing in this class calls its
	 * setter.
	 */
	private String		utilExistente					= null;
	/**
	 * Read from the request attribute named by ARPerguntasVerificacao.UTILIZADORES_EXISTENTES;
	 * writeAlertMessage sends it to the page when it is not blank.
	 */
	private String utilizadoresExistentes = null;	

	
	/**
	 * Devolve um XML elencando os métodos que se pretende executar obter de forma Assíncrona.
	 * 
	 * @param dom	Objeto XML em construção
	 */
	private void buildListAjaxMethodsAvailable(Document dom){
		Element root 				= null;
		org.w3c.dom.Element rootElement = null;
		
		root 		= dom.getDocumentElement();
		// Each asynchronous method becomes one attribute on the AjaxMethods element, with both
		// name and value set to the method name; only loadFormulaOptions is listed.
		rootElement = dom.createElement("AjaxMethods");
		root.appendChild(rootElement);
		
		rootElement.setAttribute("loadFormulaOptions","loadFormulaOptions");
	}

	/**
	 * Devolve o elemento XML com os perfis disponíveis para autoregisto.
	 * 
	 * @param dom	Objeto XML em construção
	 */
	public void buildSelectableOptions(Document dom) {
		Element root 				= null;
		org.w3c.dom.Element rootElement = null;
		org.w3c.dom.Element elementLine = null;
		root 		= dom.getDocumentElement();
		rootElement = dom.createElement("SelectablePerfis");
		root.appendChild(rootElement);
		try {
			// A login formula becomes an L element only if its group is enabled for
			// self-registration in the Netpa configuration.
			ArrayList<LoginFormulaData> listFormula = this.getAllLoginFormulas();
			for(int i=0; i<listFormula.size();i++){
				LoginFormulaData lfd = listFormula.get(i);
				// Because && binds tighter than ||, each clause pairs one configuration flag with
				// one group id: Alunos with 3, Funcionarios with 6, Docentes with 7, Candidatos
				// with 5. For example, a formula for group 6 is listed only when
				// getPermiteAutoRegistoFuncionarios returns exactly "true"; any other value,
				// including null, hides it.
				if("true".equals(NetpaConfiguration.getInstance().getPermiteAutoRegistoAlunos()) && lfd.getGroupID().equals("3") || 
						"true".equals(NetpaConfiguration.getInstance().getPermiteAutoRegistoFuncionarios()) && lfd.getGroupID().equals("6")
						|| "true".equals(NetpaConfiguration.getInstance().getPermiteAutoRegistoDocentes()) && lfd.getGroupID().equals("7")
						|| "true".equals(NetpaConfiguration.getInstance().getPermiteAutoRegistoCandidatos()) && lfd.getGroupID().equals("5")){
					elementLine = dom.createElement("L");
					rootElement.appendChild(elementLine);
					elementLine.setAttribute("groupName", lfd.getGroupName());
					elementLine.setAttribute("groupId", lfd.getGroupID());
				}
			}
			// Utilizador com registo incompleto: acrescenta a opção do perfil DIFUSER
			if ( checksIfItsIncomplete() ) {
				// The DIFUSER group comes from the identity manager, not from the login formulas.
				// Its option is added after the configured ones, whatever the configuration flags
				// say.
				IMGroup imGroup = DIFModules.identityManager().group().getById(GroupConstants.DIFUSER_IDENTIFIER);
				elementLine = dom.createElement("L");
				rootElement.appendChild(elementLine);
				elementLine.setAttribute("groupName", imGroup.getName());
				elementLine.setAttribute("groupId", imGroup.getGroupId().toString());
			}
			
		} catch (Exception e) {
			// Any failure in this method, including SQL and configuration errors, is rethrown
			// unchecked as AutoRegistoException, so run's ConfigurationException handler never
			// sees errors raised here.
			throw new AutoRegistoException(e.getMessage(), e, this
					.getContext().getDIFRequest());
		}
	}
	
	private boolean checksIfItsIncomplete() {
		boolean res = false;
		// True only when there is a user, that user is logged in, and the group id equals
		// USER_REGISTO_INCOMPLETO_IDENTIFIER; an anonymous visitor gives false.
		if ( (this.getContext().getDIFUser() != null) && (this.getContext().getDIFUser().isUserLogged()) && (this.getContext().getDIFUser().getGroupId().equals(GroupConstants.USER_REGISTO_INCOMPLETO_IDENTIFIER)) ){
			res = true;
		}
		return res;
	}


	/**
	 * Limpa as variáveis de sessão do autoregisto.
	 */
	private void cleanSessionValues() {
		//reset às variáveis de sessão
		DIFSession objSession = this.getContext().getDIFSession();
		// Removes the AR_ session keys listed here, so a new visit does not carry over the
		// previous attempt's student, course, candidate, group or login data.
		objSession.removeValue(SigesNetSessionKeys.AR_CD_ALUNO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_CURSO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_CANDIDATO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_LECTIVO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_FUNCIONARIO);
		objSession.removeValue(SigesNetSessionKeys.AR_GROUP_ID);
		objSession.removeValue(SigesNetSessionKeys.AR_USERNAME);
		objSession.removeValue(SigesNetSessionKeys.AR_PASSWORD);
		objSession.removeValue(SigesNetSessionKeys.AR_MORADAS_DECOY);
	}

	
	/**
	 * @return the alertMessage
	 */
	public String getAlertMessage() {
		return alertMessage;
	}

	
	/**
	 * @return the allLoginFormulas
	 */
	public ArrayList<LoginFormulaData> getAllLoginFormulas() throws SQLException{
		 AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();
		 return registoFact.getAllLoginFormulas();
	}
	

	/**
	 * @return the errorMessageId
	 */
	public String getErrorMessageId() {
		return errorMessageId;
	}


	/**
	 * FormulaAutoreg, SQLException .
	 * 
	 * @param cdGrupo
	 *            código do grupo
	 * @return a fórmula de login do grupo
	 * @throws SQLException
	 *             exception a ser gerida
	 */
	private LoginFormulaData getLoginFormula(String cdGrupo) throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();
		return registoFact.getLoginFormulaById(Integer.parseInt(cdGrupo));
	}

	
	/**
	 * @return the utilExistente
	 */
	public String getUtilExistente() {
		return this.utilExistente;
	}
	
		public String getUtilizadoresExistentes() {
			return utilizadoresExistentes;
		}

	/* (non-Javadoc)
	 * @see tasks.DIFTask#init()
	 */
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();
		
		// Missing attributes leave these fields null. init always returns true, so
		// loadFormulaOptions always goes on to call validator.
		this.setErrorMessageId( request.getStringAttribute("errorMessageId") );
		this.setAlertMessage(request.getStringAttribute("alertMsg"));
		this.setUtilizadoresExistentes(request.getStringAttribute(ARPerguntasVerificacao.UTILIZADORES_EXISTENTES));
		
		return true;
	}

	/**
	 * @param request
	 *            HttpServletRequest - objeto que representa a requisição que o servidor HTTP está a executar
	 * @param dom
	 *            Document - objeto que representa o XML a construir
	 */
	@AjaxMethod(resultType = "XML")
	public void loadFormulaOptions(HttpServletRequest request, Document dom) {
		/* Inicializa e valida os parâmetros */
		if (this.init()) {
			this.validator();
		}
		try {
			Element root = dom.getDocumentElement();
			// group_id is read as a request attribute, not a parameter. Outside the
			// incomplete-registration case, a missing or non-numeric value makes Short.parseShort
			// throw NumberFormatException, which the SQLException handler below does not catch.
			String groupid = (String) request.getAttribute("group_id");
			String newUsers = null;
			if ( checksIfItsIncomplete() ) {
				// A user with an incomplete registration always gets NEW_USER, whatever group was
				// chosen, and no formula is read.
				newUsers = FormulasOptions.NEW_USER;
			} else {
				//Para perfis diferentes de DIFUSER obtém-se a forma de tratamento dos novos utilizadores da fórmula do grupo
				if ( Short.parseShort(groupid) != GroupConstants.DIFUSER_IDENTIFIER.shortValue() ) {
					// A formula is looked up only for groups other than DIFUSER; for DIFUSER,
					// newUsers stays null when it is written below.
					LoginFormulaData lfd = this.getLoginFormula(groupid);
					newUsers = lfd.getNewusers();
				}
			}
			Element formulaElement = dom.createElement("Formula");
			root.appendChild(formulaElement);
			formulaElement.setAttribute("formulaGroupId", groupid);
			formulaElement.setAttribute("formulaNewUsers", newUsers);
		} catch (SQLException e) {
			throw new AutoRegistoException(e.getMessage(), e, this
					.getContext().getDIFRequest());
		}
	}

	/* (non-Javadoc)
	 * @see tasks.DIFTask#run()
	 */
	public boolean run() {
		boolean res = true;
		Document dom = this.getContext().getXMLDocument();
		
		try {	
			// Session values are cleared before the page is built, so entering this stage discards
			// any registration data gathered earlier in the session.
			this.cleanSessionValues();
			this.buildSelectableOptions(dom);
			this.writeFilterDataToXML(dom);
			this.writeTaskAttributes();
			this.writeAlertMessage();
			this.buildListAjaxMethodsAvailable(dom);
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return false;
		} 
		
		return res;
	}
	
	
	/**
	 * Sets the alertMessage.
	 * 
	 * @param alertMessage	alertMessage
	 */
	public void setAlertMessage(final String alertMessage) {
		this.alertMessage = alertMessage;
	}


	/**
	 * Sets the errorMessageId.
	 * 
	 * @param errorMessageId	errorMessageId
	 */
	public void setErrorMessageId(final String errorMessageId) {
		this.errorMessageId = errorMessageId;
	}

	/**
	 * @param utilExistente
	 *            the utilExistente
	 */
	public void setUtilExistente(String utilExistente) {
		this.utilExistente = utilExistente;
	}

		public void setUtilizadoresExistentes(String utilizadoresExistentes) {
			this.utilizadoresExistentes = utilizadoresExistentes;
		}

	/**
	 * Mensagem de alerta ao utilizador.
	 * @throws ConfigurationException 
	 */
	private void writeAlertMessage() throws ConfigurationException {
			if (getAlertMessage() != null) {
				// The page receives detectadosUtilizadoresExistentes instead of an alert only when
				// three things hold: the alert is ALLREADY_REGISTERED, the configuration flag is
				// exactly "true", and utilizadoresExistentes is not blank. In every other case the
				// alert text is passed on unchanged.
				if(getAlertMessage().equals(ARPerguntasVerificacao.ALLREADY_REGISTERED) && "true".equals(NetpaConfiguration.getInstance().getRedirectRecuperacaoPasswordQuandoUserJaExiste()) && StringUtils.isNotBlank(utilizadoresExistentes)){
					getContext().putResponse("detectadosUtilizadoresExistentes", utilizadoresExistentes);
				} else {
					getContext().putAlert(getAlertMessage());
				}
			}
	}
	
	/**
	 * Escreve o XML de valores a serem apresentados ao utilizador
	 * 
	 * @param dom
	 *            Objeto XML em construção
	 */
	private void writeFilterDataToXML(Document dom){
		Element root 				= null;
		org.w3c.dom.Element rootElement = null;
		root 		= dom.getDocumentElement();
		rootElement = dom.createElement("TaskAtributes");
		
		root.appendChild(rootElement);
		// The TaskAtributes element is always written, but it stays empty when utilExistente is
		// null.
		if (getUtilExistente() != null){
			rootElement.setAttribute("util_existente",getUtilExistente());
		}
		
	}
	
	/**
	 * Write task attributes.
	 */
	private void writeTaskAttributes() throws ConfigurationException{
		// A missing errorMessageId is sent as an empty string, so the page always receives the
		// key.
		this.getContext().putResponse("errorMessageId", (this.getErrorMessageId() != null) ? this.getErrorMessageId() : "");
		this.getContext().putResponse("permiteAutoRegistoAlunos", NetpaConfiguration.getInstance().getPermiteAutoRegistoAlunos());
		this.getContext().putResponse("permiteAutoRegistoDocentes", NetpaConfiguration.getInstance().getPermiteAutoRegistoDocentes());
		this.getContext().putResponse("permiteAutoRegistoFuncionarios", NetpaConfiguration.getInstance().getPermiteAutoRegistoFuncionarios());
		this.getContext().putResponse("permiteAutoRegistoCandidatos", NetpaConfiguration.getInstance().getPermiteAutoRegistoCandidatos());
		this.getContext().putResponse("redirectRecuperacaoPasswordQuandoUserJaExiste", NetpaConfiguration.getInstance().getRedirectRecuperacaoPasswordQuandoUserJaExiste());
		// The configured recovery URL is used only when it is not blank and contains DIFTasks;
		// "&nome=" is appended so the user name can follow it. Otherwise the built-in
		// passwordrecoverystage URL is sent, ending in userName=.
		if ( StringUtils.isNotBlank(HTTPControllerConfiguration.getInstance().getRecoveryPasswordURL()) && HTTPControllerConfiguration.getInstance().getRecoveryPasswordURL().contains("DIFTasks")) {
			this.getContext().putResponse("recoveryPasswordStageUrl", HTTPControllerConfiguration.getInstance().getRecoveryPasswordURL() + "&nome=");
		} else {
			this.getContext().putResponse("recoveryPasswordStageUrl", "page?stage=passwordrecoverystage&followupstage=difhomestage&userName=");
		}
	}

}
