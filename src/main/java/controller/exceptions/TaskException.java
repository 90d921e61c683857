package controller.exceptions;

/**
 * Error raised by a task (init, run or validator) to stop the request. It is unchecked, so run
 * methods throw it without declaring it.
 */
public class TaskException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TaskException(String message) {
		super(message);
	}

	public TaskException(Throwable cause) {
		super(cause);
	}

	public TaskException(String message, Throwable cause) {
		super(message, cause);
	}
}
