package tasks;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;
import model.exceptions.DIFModelException;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.StageData;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.combobox.ComboBoxData;
import tasks.taglibs.transferobjects.datatable.Datatable;
import util.xml.XMLUtil;

/**
 * Contexto das tarefas de um stage: o pedido, a sessao, o utilizador e o documento XML em que as
 * tarefas escrevem o resultado (elemento raiz Output), mais os alertas para o utilizador.
 */
public class TaskContext implements DIFContext {

	/** Nome do elemento raiz do resultado das tarefas. */
	public static final String OUTPUT_ELEMENT = "Output";

	private final DIFRequest request;
	private final DIFSession session;
	private final DIFUser user;
	private final HttpServletResponse response;
	private final StageData stage;
	private final DIFTrace trace;
	private final Document document;
	private final ArrayList<String> alerts;
	private CaseInsensitiveHashMap<String> stageMessages = null;

	/**
	 * @param stage
	 *        o stage que as tarefas correm
	 * @param alerts
	 *        lista onde ficam os alertas
	 */
	public TaskContext(DIFRequest request, DIFSession session, DIFUser user, HttpServletResponse response, StageData stage,
			ArrayList<String> alerts) {
		this.request = request;
		this.session = session;
		this.user = user;
		this.response = response;
		this.stage = stage;
		this.alerts = alerts;
		this.trace = new DIFTrace("tasks." + request.getService() + "." + request.getStage());
		try {
			this.document = XMLUtil.getNewDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		this.document.appendChild(document.createElement(OUTPUT_ELEMENT));
	}

	public DIFRequest getDIFRequest() {
		return request;
	}

	public DIFSession getDIFSession() {
		return session;
	}

	public DIFUser getDIFUser() {
		return user;
	}

	public DIFTrace getDIFTrace() {
		return trace;
	}

	public HttpServletRequest getHTTPRequest() {
		return request.getHTTPRequest();
	}

	public HttpServletResponse getHTTPResponse() {
		return response;
	}

	/**
	 * @return a password com que o utilizador do pedido se autenticou (guardada na sessao HTTP no
	 *         login), ou null
	 */
	public String getUserPassword() {
		javax.servlet.http.HttpSession httpSession = getHTTPRequest() == null ? null : getHTTPRequest().getSession(false);
		return httpSession == null ? null : (String) httpSession.getAttribute(controller.DIFTasksServlet.PASSWORD_PARAMETER);
	}

	/**
	 * @return o stage que as tarefas correm, com a aplicacao e o servico do pedido
	 */
	public Stage getStage() throws DIFException {
		return new Stage(request.getApplication(), request.getService(), stage);
	}

	/**
	 * O stage de um contexto: a aplicacao, o servico e os dados do stage na configuracao.
	 */
	public static class Stage {

		private final Short applicationId;
		private final String serviceId;
		private final StageData stageData;

		Stage(Short applicationId, String serviceId, StageData stageData) {
			this.applicationId = applicationId;
			this.serviceId = serviceId;
			this.stageData = stageData;
		}

		public Short getApplicationId() {
			return applicationId;
		}

		public String getServiceId() {
			return serviceId;
		}

		public StageData getStageData() throws DIFModelException {
			return stageData;
		}
	}

	/**
	 * @return o documento do resultado; as tarefas juntam elementos a sua raiz (Output)
	 */
	public Document getXMLDocument() {
		return document;
	}

	/**
	 * Junta ao resultado um elemento com o nome e o texto indicados.
	 */
	public void putResponse(String name, String value) {
		Element element = document.createElement(name);
		if (value != null) {
			element.setTextContent(value);
		}
		document.getDocumentElement().appendChild(element);
	}

	public void putResponse(String name, Integer value) {
		putResponse(name, value == null ? null : value.toString());
	}

	public void putResponse(String name, Datatable value) {
		document.getDocumentElement().appendChild(value.toXML(document, name));
	}

	public void putResponse(String name, SelectInputValues value) {
		document.getDocumentElement().appendChild(value.toXML(document, name));
	}

	public void putResponse(String name, InformationHeader value) {
		document.getDocumentElement().appendChild(value.toXML(document, name));
	}

	public void putResponse(String name, ComboBoxData value) {
		document.getDocumentElement().appendChild(value.toXML(document, name));
	}

	/**
	 * Responde com um ficheiro (por exemplo um PDF gerado): o conteudo vai directamente para a
	 * resposta HTTP, que fica assim respondida e o controlador ja nao escreve o XML.
	 */
	public void putResponse(java.io.InputStream value) {
		try {
			response.setContentType("application/pdf");
			value.transferTo(response.getOutputStream());
			response.flushBuffer();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Junta um alerta para o utilizador: a mensagem do stage com essa chave, ou o proprio texto.
	 */
	public void putAlert(String message) {
		String text = getStageMessages().get(message);
		alerts.add(text != null ? text : message);
	}

	/**
	 * @return as mensagens do stage na lingua do pedido, pela chave
	 */
	public CaseInsensitiveHashMap<String> getStageMessages() {
		if (stageMessages == null) {
			try {
				stageMessages = MessageSessionUtil.getLocalHome().create().getStageMessages(stage.getServiceConfigurationId(),
						stage.getStage(), request.getProvider(), request.getLanguage());
			} catch (Exception e) {
				throw new TaskException("Nao foi possivel ler as mensagens do stage", e);
			}
		}
		return stageMessages;
	}

	/**
	 * Muda a password do utilizador do pedido no gestor de identidades, se a password antiga for a
	 * sua.
	 */
	public void changeUserPassword(String oldPassword, String newPassword) throws Exception {
		modules.identitymanager.interfaces.UserService users = tasks.modules.DIFModules.identityManager().user();
		if (users.getByLoginnameAndPassword(user.getLogin(), oldPassword) == null) {
			throw new DIFException("A password antiga do utilizador " + user.getLogin() + " nao esta certa", null);
		}
		users.updatePassword(user.getId(), newPassword);
	}
}
