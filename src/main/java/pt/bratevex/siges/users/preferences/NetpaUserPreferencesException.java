package pt.bratevex.siges.users.preferences;

/**
 * Erro a calcular as preferencias de um utilizador.
 */
public class NetpaUserPreferencesException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetpaUserPreferencesException(String message) {
		super(message);
	}

	public NetpaUserPreferencesException(Throwable cause) {
		super(cause);
	}
}
