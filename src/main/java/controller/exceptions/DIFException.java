package controller.exceptions;

/**
 * Exception raised by the framework services (user, session, context) that the tasks call. Callers
 * catch it around calls such as getUserDetail and carry on with a default value; it is unchecked, so
 * that they may catch it where the service they call cannot raise it.
 */
public class DIFException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DIFException(String message, Throwable cause) {
		super(message, cause);
	}
}
