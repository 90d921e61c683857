package model.exceptions;

/**
 * Erro no acesso aos dados da framework (ex: um grupo ou um utilizador que nao se pode gravar).
 */
public class DIFModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFModelException(String message) {
		super(message);
	}

	public DIFModelException(String message, Throwable cause) {
		super(message, cause);
	}

	public DIFModelException(Throwable cause) {
		super(cause);
	}
}
