/*
 * Checked exception for the application registration manager; RegistrationManagerImpl throws it on
 * every registration request.
 */
package pt.bratevex.dif.exception.manager;

/**
 * Erro no gestor do registo das aplicacoes.
 */
public class RegistrationManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public RegistrationManagerException(String message) {
		super(message);
	}

	public RegistrationManagerException(String message, Throwable cause) {
		super(message, cause);
	}

	public RegistrationManagerException(Throwable cause) {
		super(cause);
	}
}
