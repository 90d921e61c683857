package tasks.message;

import controller.exceptions.TaskException;
import tasks.output.TaskOutputHandler;

/**
 * Base das consultas: a tarefa que responde a uma mensagem. Corre init e run no contexto da mensagem
 * e escreve a resposta no atributo body do resultado.
 */
public abstract class MessageBusinessLogic {

	private MessageTaskContext context = null;

	public MessageTaskContext getContext() {
		return context;
	}

	public void setContext(MessageTaskContext context) {
		this.context = context;
	}

	/**
	 * Le os dados do pedido.
	 * 
	 * @return false se a consulta nao pode responder
	 */
	public abstract boolean init();

	/**
	 * Faz a resposta.
	 */
	public abstract boolean run();

	/**
	 * Corre a consulta da classe indicada para o pedido.
	 * 
	 * @return o resultado da consulta
	 * @throws TaskException
	 *         se a consulta falhar
	 */
	public static TaskOutputHandler execute(String className, MessageDIFRequest request) throws ReflectiveOperationException {
		MessageBusinessLogic query = (MessageBusinessLogic) Class.forName(className).getDeclaredConstructor().newInstance();
		MessageTaskContext context = new MessageTaskContext(request);
		query.setContext(context);
		if (!query.init() || !query.run()) {
			throw new TaskException("A consulta " + className + " nao respondeu a mensagem");
		}
		return context.getOutputHandler();
	}
}
