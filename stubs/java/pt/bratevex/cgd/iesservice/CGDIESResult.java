package pt.bratevex.cgd.iesservice;

/**
 * Stand-in for the result class of CGD's IES (higher-education institutions) web-service client:
 * whether CGD accepted a student's record and, when not, why. The client library itself can't be
 * had; this replacement keeps only the members the program calls.
 */
public class CGDIESResult {

	private final boolean success;

	private final String message;

	public CGDIESResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	/**
	 * @return true when CGD accepted the record
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @return the reason for a refusal (null on success)
	 */
	public String getMessage() {
		return message;
	}
}
