package pt.bratevex.siges;

/**
 * Erro no acesso ao modelo SIGES (a base de dados academica).
 */
public class SIGESException extends Exception {

	private static final long serialVersionUID = 1L;

	public SIGESException(String message) {
		super(message);
	}

	public SIGESException(String message, Throwable cause) {
		super(message, cause);
	}

	public SIGESException(Throwable cause) {
		super(cause);
	}
}
