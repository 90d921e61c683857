package tasks;

import controller.exceptions.TaskException;

/**
 * Base das tarefas. O controlador corre, por cada tarefa de um stage e por esta ordem: init (false
 * para o stage), validator (uma TaskException para o stage) e run (false para o stage).
 */
public abstract class DIFBusinessLogic {

	private TaskContext context = null;

	/** O mesmo contexto que getContext devolve, para as tarefas que o usam directamente. */
	protected TaskContext ctx = null;

	public TaskContext getContext() {
		return context;
	}

	public void setContext(TaskContext context) {
		this.context = context;
		this.ctx = context;
	}

	/**
	 * Le os dados do pedido.
	 * 
	 * @return false se a tarefa nao pode correr
	 */
	public abstract boolean init();

	/**
	 * Valida os dados lidos; uma TaskException diz o que esta errado.
	 */
	public void validator() throws TaskException {
	}

	/**
	 * Faz o trabalho da tarefa e escreve o resultado no contexto.
	 * 
	 * @return false se as tarefas seguintes do stage nao devem correr
	 */
	public abstract boolean run();
}
