package pt.bratevex.dif.exception.security;

/**
 * Erro no gestor de identidades (os utilizadores e os grupos).
 */
public class IdentityManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public IdentityManagerException(String message) {
		super(message);
	}

	public IdentityManagerException(String message, Throwable cause) {
		super(message, cause);
	}

	public IdentityManagerException(Throwable cause) {
		super(cause);
	}
}
