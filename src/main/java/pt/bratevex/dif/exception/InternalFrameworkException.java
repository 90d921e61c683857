/*
 * Checked exception for internal framework failures, built from a message, a cause, or both.
 */
package pt.bratevex.dif.exception;

/**
 * Erro interno da framework.
 */
public class InternalFrameworkException extends Exception {

	private static final long serialVersionUID = 1L;

	public InternalFrameworkException(String message) {
		super(message);
	}

	public InternalFrameworkException(String message, Throwable cause) {
		super(message, cause);
	}

	public InternalFrameworkException(Throwable cause) {
		super(cause);
	}
}
