package pt.bratevex.dif.rules.exceptions;

/**
 * Faltam parametros do contexto de um grupo de regras.
 */
public class MissingContextException extends Exception {

	private static final long serialVersionUID = 1L;

	public MissingContextException(String message) {
		super(message);
	}

	public MissingContextException(String message, Throwable cause) {
		super(message, cause);
	}
}
