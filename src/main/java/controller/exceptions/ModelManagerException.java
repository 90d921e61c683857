package controller.exceptions;

/**
 * Raised by the cache managers of the model when neither the cache nor the database could give
 * the data. It wraps the cache or SQL error that caused it.
 */
public class ModelManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelManagerException(Throwable cause) {
		super(cause);
	}
}
