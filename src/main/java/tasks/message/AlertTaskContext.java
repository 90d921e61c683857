package tasks.message;

import tasks.DIFTrace;
import tasks.output.TaskOutputHandler;

/**
 * O contexto de um alerta: o pedido, o registo e o resultado (a mensagem: subject e body, e
 * discard="true" para a nao enviar).
 */
public class AlertTaskContext {

	private final AlertRequest request;

	private final DIFTrace trace;

	private final TaskOutputHandler outputHandler = new TaskOutputHandler();

	public AlertTaskContext(AlertRequest request) {
		this.request = request;
		this.trace = new DIFTrace("tasks.message.alerta." + request.getAlertId());
	}

	public AlertRequest getDIFRequest() {
		return request;
	}

	public DIFTrace getDIFTrace() {
		return trace;
	}

	public TaskOutputHandler getOutputHandler() {
		return outputHandler;
	}
}
