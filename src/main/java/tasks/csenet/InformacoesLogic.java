package tasks.csenet;

import tasks.TaskContext;

/**
 * As informacoes que as paginas de um curso ou de uma disciplina mostram no topo, junto com o que a
 * tarefa escreve (ver BaseInformacoesLogic): inicializadas no init da tarefa, validadas no seu
 * validator e escritas no resultado no seu run.
 */
public abstract class InformacoesLogic {

	/**
	 * @return false se as informacoes nao puderem ser preparadas
	 */
	public abstract boolean inicialize(TaskContext context);

	/**
	 * Escreve as informacoes no documento XML do contexto.
	 * 
	 * @return false se nao foi possivel obte-las
	 */
	public abstract boolean execute(TaskContext context);

	public abstract void validate(TaskContext context);
}
