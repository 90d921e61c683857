package tasks.message;

import controller.exceptions.TaskException;
import tasks.output.TaskOutputHandler;

/**
 * Base dos alertas: a tarefa que faz a mensagem de um alerta a partir do acontecimento que o dispara
 * (init e run, que escreve subject e body no resultado), e que e avisada quando o alerta ganha ou
 * perde subscricoes (ex: para criar ou apagar o trigger que gera os acontecimentos).
 */
public abstract class AlertBusinessLogic {

	private AlertTaskContext context = null;

	public AlertTaskContext getContext() {
		return context;
	}

	public void setContext(AlertTaskContext context) {
		this.context = context;
	}

	/**
	 * Le os dados do pedido.
	 * 
	 * @return false se o alerta nao pode correr
	 */
	public abstract boolean init();

	/**
	 * Faz a mensagem do alerta.
	 */
	public abstract boolean run();

	/**
	 * Um utilizador subscreveu o alerta no canal.
	 */
	public void subscriptionAdded(String alertId, String channelId, String userId) throws Exception {
	}

	/**
	 * Um utilizador deixou de subscrever o alerta no canal.
	 */
	public void subscriptionRemoved(String alertId, String channelId, String userId) throws Exception {
	}

	/**
	 * O alerta deixou de ter subscricoes no canal.
	 */
	public void allSubscriptionsRemoved(String alertId, String channelId) throws Exception {
	}

	/**
	 * Corre o alerta da classe indicada para o pedido.
	 * 
	 * @return o resultado do alerta
	 * @throws TaskException
	 *         se o alerta falhar
	 */
	public static TaskOutputHandler execute(String className, AlertRequest request) throws ReflectiveOperationException {
		AlertBusinessLogic alert = (AlertBusinessLogic) Class.forName(className).getDeclaredConstructor().newInstance();
		AlertTaskContext context = new AlertTaskContext(request);
		alert.setContext(context);
		if (!alert.init() || !alert.run()) {
			throw new TaskException("O alerta " + className + " nao fez a mensagem");
		}
		return context.getOutputHandler();
	}
}
