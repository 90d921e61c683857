package tasks;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registo (log) das tarefas. O nivel vai de 0 (erro) a 4 (detalhe).
 */
public class DIFTrace {

	private static final Level[] LEVELS = { Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE, Level.FINER };

	private final Logger logger;

	/**
	 * @param name
	 *        nome do registo (o servico e o stage do pedido)
	 */
	public DIFTrace(String name) {
		this.logger = Logger.getLogger(name);
	}

	/**
	 * @return a mensagem da causa da excepcao, ou a da propria excepcao se nao tiver causa
	 */
	public static String causeMessage(Throwable e) {
		return e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
	}

	public void doTrace(String message) {
		doTrace(message, 2);
	}

	public void doTrace(String message, int level) {
		logger.log(LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))], message);
	}
}
