package controller.exceptions;

import java.util.HashMap;
import java.util.Map;

import tasks.DIFRedirection;
import tasks.DIFRequest;

/**
 * Erro de uma tarefa. Unchecked, porque os metodos run() das tarefas a lancam sem a declarar. Uma
 * subclasse pode indicar, em inicializeRedirectParameters, o stage de erro para onde o controlador
 * redirecciona o pedido, com os parametros que esse stage recebe.
 */
public class TaskException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private transient DIFRequest request = null;

	private Short applicationId = null;
	private Short mediaId = null;
	private String serviceId = null;
	private Short stageId = null;
	private final HashMap<String, String> parameters = new HashMap<String, String>();

	public TaskException(String message) {
		super(message);
	}

	public TaskException(Throwable cause) {
		super(cause);
	}

	public TaskException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param request
	 *        o pedido em que o erro aconteceu
	 */
	public TaskException(String message, Throwable cause, DIFRequest request) {
		super(message, cause);
		this.request = request;
	}

	/**
	 * @param parameters
	 *        parametros que o stage de erro recebe
	 */
	public TaskException(String message, Throwable cause, DIFRequest request, HashMap<String, String> parameters) {
		this(message, cause, request);
		if (parameters != null) {
			this.parameters.putAll(parameters);
		}
	}

	public DIFRequest getRequest() {
		return request;
	}

	/**
	 * Indica o stage de erro e os seus parametros (setApplicationId, setMediaId, setServiceId,
	 * setStageId, addParameter).
	 * 
	 * @return true se o pedido deve ser redireccionado para o stage de erro
	 */
	protected boolean inicializeRedirectParameters() {
		return false;
	}

	/**
	 * @return o redireccionamento para o stage de erro, ou null se o erro nao tiver um
	 */
	public DIFRedirection getRedirection() {
		if (request == null || !inicializeRedirectParameters()) {
			return null;
		}
		DIFRedirection redirection = request.getDefaultRedirector();
		redirection.setApplication(applicationId);
		redirection.setMedia(mediaId);
		redirection.setService(serviceId);
		redirection.setStage(stageId);
		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
			redirection.addParameter(parameter.getKey(), parameter.getValue());
		}
		return redirection;
	}

	protected void setApplicationId(Short applicationId) {
		this.applicationId = applicationId;
	}

	protected void setMediaId(Short mediaId) {
		this.mediaId = mediaId;
	}

	protected void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	protected void setStageId(Short stageId) {
		this.stageId = stageId;
	}

	protected void addParameter(String name, String value) {
		parameters.put(name, value);
	}
}
