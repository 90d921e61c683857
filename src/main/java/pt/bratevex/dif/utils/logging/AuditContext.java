package pt.bratevex.dif.utils.logging;

/**
 * The user on whose behalf the current thread works, for the audit of the database operations.
 * The front controller sets it at the start of each request.
 */
public class AuditContext {

	private static final ThreadLocal<String> USER = new ThreadLocal<String>();

	/**
	 * The user id set for this thread, or null when none was set.
	 */
	public static String getUserForCurrentThread() {
		return USER.get();
	}

	/**
	 * Sets the user id for this thread. Threads are reused between requests, so it must be set on
	 * every request, with null when there is no user.
	 */
	public static void setUserForCurrentThread(String userId) {
		USER.set(userId);
	}
}
