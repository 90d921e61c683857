package pt.bratevex.dif.rules.exceptions;

/**
 * O contexto de um grupo de regras tem parametros a mais.
 */
public class TooManyContextParamsException extends Exception {

	private static final long serialVersionUID = 1L;

	public TooManyContextParamsException(String message) {
		super(message);
	}

	public TooManyContextParamsException(String message, Throwable cause) {
		super(message, cause);
	}
}
