package modules.userpreferences;

/**
 * Erro a calcular ou a guardar as preferencias de um utilizador.
 */
public class UserPreferencesException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserPreferencesException(String message) {
		super(message);
	}

	public UserPreferencesException(Throwable cause) {
		super(cause);
	}
}
