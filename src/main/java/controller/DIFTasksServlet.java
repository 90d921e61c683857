package controller;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import annotations.AjaxMethod;
import controller.exceptions.DIFException;
import controller.exceptions.TaskException;
import model.ejb.session.CredentialSessionUtil;
import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.ejb.session.ParameterSessionLocal;
import model.ejb.session.ParameterSessionUtil;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.LanguageData;
import model.interfaces.ParameterData;
import model.interfaces.ServiceConfigurationData;
import model.interfaces.ServiceCredentialData;
import model.interfaces.StageData;
import pt.bratevex.dif.utils.logging.AuditContext;
import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUser;
import tasks.TaskContext;
import util.xml.XMLUtil;

/**
 * Controlador frontal (/DIFTasks). Autentica o utilizador (_US_ e _PW_; o utilizador fica na sessao),
 * encontra o stage pedido (_PR_, _AP_, _MD_, _SR_, _ST_) na base de dados de configuracao, corre as
 * suas tarefas por ordem (init, validator, run), segue os redireccionamentos que as tarefas pedem e
 * responde em XML: o elemento DIF com o utilizador, o resultado das tarefas (Output), os alertas e,
 * se houver, o erro. Um pedido com _AJAX_ chama o metodo @AjaxMethod com esse nome de uma tarefa do stage em
 * vez de correr as tarefas.
 */
public class DIFTasksServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** Atributo da sessao HTTP com o utilizador autenticado. */
	public static final String USER_SESSION_ATTRIBUTE = "DIF_USER";

	public static final String USER_PARAMETER = "_US_";
	public static final String PASSWORD_PARAMETER = "_PW_";

	/** O metodo @AjaxMethod a chamar (ex: loadDisciplinas, o nome que a tarefa anuncia a pagina em AjaxMethods). */
	public static final String AJAX_PARAMETER = "_AJAX_";

	/** Numero maximo de redireccionamentos num pedido. */
	private static final int MAX_REDIRECTIONS = 10;

	/**
	 * Erro que termina o pedido com o estado HTTP indicado.
	 */
	private static class RequestError extends Exception {

		private static final long serialVersionUID = 1L;

		private final int status;

		RequestError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest httpRequest, HttpServletResponse response) throws ServletException, IOException {
		httpRequest.setCharacterEncoding("UTF-8");
		ArrayList<String> alerts = new ArrayList<String>();
		DIFUser user = DIFUser.getGuest();
		DIFRequest request = null;
		Element output = null;
		int status = HttpServletResponse.SC_OK;
		String error = null;
		try {
			user = getUser(httpRequest);
			AuditContext.setUserForCurrentThread(user.getLogin());
			request = new DIFRequest(httpRequest, true);
			request.setLanguageId(getLanguageId(request.getLanguage()));
			TaskContext context = null;
			DIFRedirection next = null;
			TaskException taskError = null;
			for (int redirections = 0;; redirections++) {
				if (redirections > MAX_REDIRECTIONS) {
					throw new RequestError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Demasiados redireccionamentos");
				}
				if (next != null) {
					request.redirect(next);
				}
				try {
					context = runStage(request, user, response, alerts);
				} catch (TaskException e) {
					// O stage de erro que a excepcao indica mostra o erro; um erro nele ja nao e redireccionado
					next = taskError != null ? null : e.getRedirection();
					if (next == null) {
						throw e;
					}
					log("Erro numa tarefa, redireccionado para o stage de erro", e);
					alerts.add(e.getMessage());
					taskError = e;
					continue;
				} catch (RequestError e) {
					// Um stage de erro que nao existe deixa ver o erro original
					if (taskError != null) {
						throw taskError;
					}
					throw e;
				}
				next = request.getRedirection();
				if (next == null) {
					break;
				}
			}
			output = context.getXMLDocument().getDocumentElement();
		} catch (RequestError e) {
			status = e.status;
			error = e.getMessage();
		} catch (TaskException e) {
			status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			error = e.getMessage();
			log("Erro numa tarefa", e);
		} catch (Exception e) {
			status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			error = "Erro interno: " + e.getMessage();
			log("Erro no pedido", e);
		} finally {
			AuditContext.setUserForCurrentThread(null);
		}
		// Uma tarefa que ja respondeu (redireccionamento HTTP, ficheiro) fica com a resposta
		if (!response.isCommitted()) {
			writeAnswer(response, status, request, user, output, alerts, error);
		}
	}

	/**
	 * @return o utilizador do pedido: o que se autentica com _US_ e _PW_, o da sessao ou o visitante
	 */
	private DIFUser getUser(HttpServletRequest httpRequest) throws RequestError, DIFException {
		String login = httpRequest.getParameter(USER_PARAMETER);
		HttpSession httpSession = httpRequest.getSession(true);
		if (login != null && login.length() > 0) {
			DIFUser user = DIFUser.authenticate(login, httpRequest.getParameter(PASSWORD_PARAMETER));
			if (user == null) {
				httpSession.removeAttribute(USER_SESSION_ATTRIBUTE);
				throw new RequestError(HttpServletResponse.SC_UNAUTHORIZED, "Utilizador ou password errados");
			}
			// Novo identificador de sessao no login, com os atributos da anterior
			httpRequest.changeSessionId();
			httpSession.setAttribute(USER_SESSION_ATTRIBUTE, user);
			// A password do login, para as tarefas que a pedem (TaskContext.getUserPassword)
			httpSession.setAttribute(PASSWORD_PARAMETER, httpRequest.getParameter(PASSWORD_PARAMETER));
			return user;
		}
		DIFUser user = (DIFUser) httpSession.getAttribute(USER_SESSION_ATTRIBUTE);
		return user != null ? user : DIFUser.getGuest();
	}

	private static Short getLanguageId(String language) throws Exception {
		MessageSessionLocal session = MessageSessionUtil.getLocalHome().create();
		for (LanguageData languageData : session.getAllLanguages()) {
			if (languageData.getName().equals(language)) {
				return languageData.getLanguageId();
			}
		}
		return null;
	}

	/**
	 * Corre as tarefas do stage pedido.
	 * 
	 * @return o contexto em que as tarefas correram
	 */
	private TaskContext runStage(DIFRequest request, DIFUser user, HttpServletResponse response, ArrayList<String> alerts)
			throws Exception {
		ServiceSessionLocal serviceSession = ServiceSessionUtil.getLocalHome().create();
		ServiceConfigurationData service = request.getApplication() == null || request.getService() == null ? null
				: serviceSession.getServiceConfiguration(request.getProvider(), request.getApplication(), request.getMedia(),
						request.getService());
		if (service == null) {
			throw new RequestError(HttpServletResponse.SC_NOT_FOUND, "Servico desconhecido: " + request.getService());
		}
		StageData stage = null;
		for (StageData stageData : serviceSession.getStages(service.getServiceConfigurationId())) {
			if (stageData.getStage().equals(request.getStage())) {
				stage = stageData;
			}
		}
		if (stage == null) {
			throw new RequestError(HttpServletResponse.SC_NOT_FOUND, "Stage desconhecido: " + request.getService() + "/" + request.getStage());
		}
		checkCredentials(service.getServiceConfigurationId(), serviceSession.getServiceCredentials(service.getServiceConfigurationId()), user);

		// Parametros configurados, do mais geral ao mais particular; os do pedido HTTP prevalecem
		ParameterSessionLocal parameterSession = ParameterSessionUtil.getLocalHome().create();
		for (Short parameterGroup : new Short[] { service.getParameterGroupId(), stage.getParameterGroupId() }) {
			if (parameterGroup != null) {
				for (ParameterData parameter : parameterSession.getAllParameters(parameterGroup)) {
					if (parameter.getProviderId().equals(request.getProvider())) {
						request.getAttributes().put(parameter.getKey(), parameter.getValue());
					}
				}
			}
		}
		request.addHTTPParameters();
		// Os detalhes do utilizador autenticado (cd_aluno, cd_curso, cd_funcionario, ...), que as tarefas leem
		// como atributos do pedido, sobrepoem-se aos parametros
		request.getAttributes().putAll(user.getUserDetails());

		TaskContext context = new TaskContext(request, new DIFSession(request), user, response, stage, alerts);
		String ajaxMethod = request.getHTTPRequest().getParameter(AJAX_PARAMETER);
		if (ajaxMethod != null) {
			runAjaxMethod(ajaxMethod, serviceSession.getStageTasks(service.getServiceConfigurationId(), stage.getStage()), context);
			return context;
		}
		for (String className : serviceSession.getStageTasks(service.getServiceConfigurationId(), stage.getStage())) {
			DIFBusinessLogic task = (DIFBusinessLogic) Class.forName(className).getDeclaredConstructor().newInstance();
			task.setContext(context);
			if (!task.init()) {
				// Uma tarefa que pediu um redireccionamento (ex: voltar ao formulario) nao falhou
				if (request.getRedirection() != null) {
					break;
				}
				throw new TaskException("A tarefa " + className + " nao pode correr com os dados do pedido");
			}
			task.validator();
			if (!task.run() || request.getRedirection() != null || response.isCommitted()) {
				break;
			}
		}
		return context;
	}

	/**
	 * Chama o metodo @AjaxMethod da primeira tarefa do stage que o tem, com o pedido HTTP (cujos atributos
	 * passam a ser os do pedido DIF, que os metodos leem) e o documento do resultado. O texto que um metodo
	 * devolve (resultType JSON) e a resposta; senao responde-se com o documento.
	 */
	private static void runAjaxMethod(String methodName, ArrayList<String> classNames, TaskContext context) throws Exception {
		HttpServletRequest httpRequest = context.getHTTPRequest();
		for (String className : classNames) {
			Class<?> taskClass = Class.forName(className);
			for (Method method : taskClass.getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				if (!method.getName().equals(methodName) || method.getAnnotation(AjaxMethod.class) == null || types.length == 0
						|| types.length > 2 || types[0] != HttpServletRequest.class || (types.length == 2 && types[1] != Document.class)) {
					continue;
				}
				DIFBusinessLogic task = (DIFBusinessLogic) taskClass.getDeclaredConstructor().newInstance();
				task.setContext(context);
				for (Map.Entry<String, Object> attribute : context.getDIFRequest().getAttributes().entrySet()) {
					httpRequest.setAttribute(attribute.getKey(), attribute.getValue());
				}
				Object result;
				try {
					result = types.length == 1 ? method.invoke(task, httpRequest) : method.invoke(task, httpRequest, context.getXMLDocument());
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
				if (result instanceof String) {
					HttpServletResponse response = context.getHTTPResponse();
					response.setContentType("application/json;charset=UTF-8");
					response.setHeader("Cache-Control", "no-cache");
					response.getWriter().write((String) result);
					response.flushBuffer();
				}
				return;
			}
		}
		throw new RequestError(HttpServletResponse.SC_NOT_FOUND, "Metodo desconhecido: " + methodName);
	}

	/**
	 * Um servico com credenciais so pode ser usado pelos grupos que as tem e pelos utilizadores a quem
	 * foram dadas operacoes dele (dif.usercredential, ex: o administrador da importacao).
	 */
	private static void checkCredentials(Integer serviceConfigurationId, ArrayList<ServiceCredentialData> credentials, DIFUser user)
			throws Exception {
		if (credentials.isEmpty()) {
			return;
		}
		for (ServiceCredentialData credential : credentials) {
			if (user.hasGroup(credential.getGroupId())) {
				return;
			}
		}
		if (user.isUserLogged()) {
			for (ServiceCredentialData credential : CredentialSessionUtil.getLocalHome().create().getUserCredentials(user.getId())) {
				if (credential.getServiceConfigurationId().equals(serviceConfigurationId)) {
					return;
				}
			}
		}
		if (!user.isUserLogged()) {
			throw new RequestError(HttpServletResponse.SC_UNAUTHORIZED, "O servico exige autenticacao");
		}
		throw new RequestError(HttpServletResponse.SC_FORBIDDEN, "O utilizador nao tem acesso ao servico");
	}

	/**
	 * Escreve a resposta em XML.
	 */
	private static void writeAnswer(HttpServletResponse response, int status, DIFRequest request, DIFUser user, Element output,
			ArrayList<String> alerts, String error) throws IOException {
		try {
			Document answer = XMLUtil.getNewDocument();
			Element root = answer.createElement("DIF");
			answer.appendChild(root);
			if (request != null) {
				root.setAttribute("provider", String.valueOf(request.getProvider()));
				root.setAttribute("application", String.valueOf(request.getApplication()));
				root.setAttribute("media", String.valueOf(request.getMedia()));
				root.setAttribute("service", String.valueOf(request.getService()));
				root.setAttribute("stage", String.valueOf(request.getStage()));
				root.setAttribute("language", request.getLanguage());
			}
			Element userElement = answer.createElement("User");
			userElement.setAttribute("logged", String.valueOf(user.isUserLogged()));
			userElement.setAttribute("group", String.valueOf(user.getGroupId()));
			if (user.isUserLogged()) {
				userElement.setAttribute("id", String.valueOf(user.getId()));
				userElement.setAttribute("login", user.getLogin());
				userElement.setAttribute("name", user.getName() == null ? "" : user.getName());
			}
			root.appendChild(userElement);
			root.appendChild(output != null ? answer.importNode(output, true) : answer.createElement(TaskContext.OUTPUT_ELEMENT));
			Element alertsElement = answer.createElement("Alerts");
			for (String alert : alerts) {
				Element alertElement = answer.createElement("Alert");
				alertElement.setTextContent(alert);
				alertsElement.appendChild(alertElement);
			}
			root.appendChild(alertsElement);
			if (error != null) {
				Element errorElement = answer.createElement("Error");
				errorElement.setTextContent(error);
				root.appendChild(errorElement);
			}
			response.setStatus(status);
			response.setContentType("text/xml;charset=UTF-8");
			response.setHeader("Cache-Control", "no-cache");
			response.getWriter().write(XMLUtil.toString(answer, "UTF-8"));
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new IOException(e);
		}
	}
}
