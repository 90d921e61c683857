package pt.bratevex.utils.reporting.exception;

/**
 * Error while compiling, filling or exporting a report.
 */
public class ReportingException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReportingException(String message) {
		super(message);
	}

	public ReportingException(Throwable cause) {
		super(cause);
	}

	public ReportingException(String message, Throwable cause) {
		super(message, cause);
	}
}
