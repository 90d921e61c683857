package tasks.job;

/**
 * Quem acompanha um processo (o seu job): recebe as mensagens que o processo regista, cada item
 * processado e o fim do processo.
 */
public interface DIFJobProcessListener {

	public void logProcessError(DIFJobErrorMessage message);

	/**
	 * Mais um item processado.
	 */
	public void itemProcessed();

	/**
	 * O processo terminou (com ou sem erros).
	 */
	public void processFinished();

	/**
	 * @return true se foi pedido ao processo que pare
	 */
	public boolean isStopRequested();
}
