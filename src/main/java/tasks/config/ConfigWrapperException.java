package tasks.config;

/**
 * Erro de uma configuracao (LOVConfig, TabelaGenericaConfig) ao listar, inserir, actualizar ou
 * apagar. O ConfigWrapper entrega-o ao controlador como erro da tarefa.
 */
public class ConfigWrapperException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigWrapperException(String message) {
		super(message);
	}

	public ConfigWrapperException(Throwable cause) {
		super(cause);
	}

	public ConfigWrapperException(String message, Throwable cause) {
		super(message, cause);
	}
}
