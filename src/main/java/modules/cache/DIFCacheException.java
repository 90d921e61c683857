package modules.cache;

/**
 * Erro no acesso a cache da framework.
 */
public class DIFCacheException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFCacheException(String message) {
		super(message);
	}

	public DIFCacheException(Throwable cause) {
		super(cause);
	}
}
