package pt.bratevex.dif.rgpd.api.exceptions;

/**
 * Erro ao ler ou gravar os consentimentos do RGPD (a base de dados de configuracao nao respondeu).
 */
public class RGPDException extends Exception {

	private static final long serialVersionUID = 1L;

	public RGPDException(String message, Throwable cause) {
		super(message, cause);
	}
}
