package controller.exceptions;

/**
 * Checked exception raised by the framework services (user, session, context) that the tasks call.
 * Callers catch it around calls such as getUserDetail and carry on with a default value.
 */
public class DIFException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFException(String message, Throwable cause) {
		super(message, cause);
	}
}
