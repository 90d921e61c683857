package pt.bratevex.dif.utils.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * O log da framework (java.util.logging, logger "DIF"). Cada metodo aceita uma mensagem ou uma
 * excepcao; de uma excepcao escreve tambem a pilha.
 */
public class DIFLogger {

	private static final DIFLogger LOGGER = new DIFLogger(Logger.getLogger("DIF"));

	private final Logger logger;

	private DIFLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * @return o log da framework
	 */
	public static DIFLogger getLogger() {
		return LOGGER;
	}

	private void log(Level level, Object message) {
		if (message instanceof Throwable) {
			logger.log(level, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
		} else {
			logger.log(level, String.valueOf(message));
		}
	}

	public void debug(Object message) {
		log(Level.FINE, message);
	}

	public void info(Object message) {
		log(Level.INFO, message);
	}

	public void warn(Object message) {
		log(Level.WARNING, message);
	}

	public void error(Object message) {
		log(Level.SEVERE, message);
	}
}
