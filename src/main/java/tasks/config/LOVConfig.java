package tasks.config;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;

/**
 * Configuracao de uma lista de valores: list() escreve a lista pedida (pesquisa por codigo ou
 * descricao, paginada pelos atributos LovList_pageCounter e MAX_NUM_ROWS) e o resto da saida por
 * getConfigOutput(). O ConfigWrapper escolhe a configuracao pelo _CFG_ do pedido e corre-a como
 * tarefa: init, validator e run.
 */
public abstract class LOVConfig extends DIFBusinessLogic {

	private ConfigOutput configOutput = null;

	/**
	 * @return a saida desta configuracao, sobre o documento da resposta
	 */
	public ConfigOutput getConfigOutput() {
		if (configOutput == null) {
			configOutput = new ConfigOutput(getContext().getXMLDocument());
		}
		return configOutput;
	}

	public boolean init() {
		return true;
	}

	/**
	 * Corre a operacao da configuracao; um ConfigWrapperException passa a erro da tarefa.
	 */
	public boolean run() {
		try {
			execute();
		} catch (ConfigWrapperException e) {
			throw new TaskException(e.getMessage(), e);
		}
		return true;
	}

	/**
	 * A operacao de uma lista de valores e sempre a lista.
	 */
	protected void execute() throws ConfigWrapperException {
		list();
	}

	/**
	 * Escreve a lista.
	 */
	public abstract void list() throws ConfigWrapperException;
}
