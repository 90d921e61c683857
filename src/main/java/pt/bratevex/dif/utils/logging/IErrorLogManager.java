package pt.bratevex.dif.utils.logging;

/**
 * Regista os erros das aplicacoes, para o administrador.
 */
public interface IErrorLogManager {

	/**
	 * @param application a aplicacao
	 * @param source onde o erro aconteceu
	 * @param message o erro
	 */
	public void logError(String application, String source, String message);
}
