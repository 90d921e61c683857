package pt.bratevex.siges.integration.sef.exceptions;

/**
 * Erro na comunicacao com o servico de certificacao do SEF.
 */
public class SEFException extends Exception {

	private static final long serialVersionUID = 1L;

	public SEFException(String message) {
		super(message);
	}

	public SEFException(String message, Throwable cause) {
		super(message, cause);
	}

	public SEFException(Throwable cause) {
		super(cause);
	}
}
