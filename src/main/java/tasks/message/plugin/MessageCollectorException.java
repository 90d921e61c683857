/*
 * Checked exception that message collectors throw, carrying a text and, optionally, the failure
 * that caused it.
 */
package tasks.message.plugin;

/**
 * Erro de um colector de mensagens.
 */
public class MessageCollectorException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessageCollectorException(String message) {
		super(message);
	}

	/**
	 * The cause stays reachable through getCause.
	 */
	public MessageCollectorException(String message, Throwable cause) {
		super(message, cause);
	}
}
