package tasks.message;

import tasks.DIFTrace;
import tasks.output.TaskOutputHandler;

/**
 * O contexto de uma consulta: o pedido, o registo e o resultado (a resposta, no atributo body).
 */
public class MessageTaskContext {

	private final MessageDIFRequest request;

	private final DIFTrace trace;

	private final TaskOutputHandler outputHandler = new TaskOutputHandler();

	public MessageTaskContext(MessageDIFRequest request) {
		this.request = request;
		this.trace = new DIFTrace("tasks.message.consulta." + request.getMessageRequestCode());
	}

	public MessageDIFRequest getDIFRequest() {
		return request;
	}

	public DIFTrace getDIFTrace() {
		return trace;
	}

	public TaskOutputHandler getOutputHandler() {
		return outputHandler;
	}
}
