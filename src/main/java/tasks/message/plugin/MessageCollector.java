package tasks.message.plugin;

import java.util.List;

import tasks.job.DIFJobProcessThread;

/**
 * Um colector de mensagens: um processo do pool de jobs que, de intervalo em intervalo (getInterval,
 * em milissegundos), recolhe as mensagens recebidas por um canal (retreaveMessages) e regista-as para
 * serem respondidas (registerMessage). O programa arranca os colectores das definicoes.
 */
public abstract class MessageCollector<T> extends DIFJobProcessThread {

	/**
	 * Prepara o colector (ligacoes, configuracao).
	 */
	protected abstract void initialize() throws MessageCollectorException;

	/**
	 * @return as mensagens recebidas desde a ultima recolha
	 */
	protected abstract List<T> retreaveMessages() throws MessageCollectorException;

	/**
	 * Regista as mensagens para serem respondidas.
	 */
	protected abstract void registerMessage(List<T> messages) throws MessageCollectorException;

	/**
	 * @return os milissegundos entre recolhas
	 */
	public abstract long getInterval();

	public abstract void setInterval(long interval);
}
