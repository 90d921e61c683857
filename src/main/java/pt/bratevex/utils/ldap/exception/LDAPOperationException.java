package pt.bratevex.utils.ldap.exception;

/**
 * Erro numa operacao sobre o directorio de utilizadores (LDAP).
 */
public class LDAPOperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public LDAPOperationException(String message) {
		super(message);
	}

	public LDAPOperationException(Throwable cause) {
		super(cause);
	}

	public LDAPOperationException(String message, Throwable cause) {
		super(message, cause);
	}
}
