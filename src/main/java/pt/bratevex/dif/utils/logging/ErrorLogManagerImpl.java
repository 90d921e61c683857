package pt.bratevex.dif.utils.logging;

/**
 * Regista os erros das aplicacoes no log da framework (DIFLogger).
 */
public class ErrorLogManagerImpl implements IErrorLogManager {

	public void logError(String application, String source, String message) {
		DIFLogger.getLogger().error("[" + application + "] " + source + ": " + message);
	}
}
