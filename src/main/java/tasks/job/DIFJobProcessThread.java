package tasks.job;

import java.util.logging.Logger;

/**
 * O trabalho de um job: o metodo run faz o processamento, indica o estado (setProcessState: 1 em
 * execucao, 4 terminado) e informa o job (getDifProcessListener) das mensagens, dos itens
 * processados e do fim. Um processo corrido fora de um job regista as mensagens no log.
 */
public abstract class DIFJobProcessThread implements Runnable {

	/** Estados do processo. */
	public static final byte STATE_CREATED = 0;
	public static final byte STATE_RUNNING = 1;
	public static final byte STATE_SLEEPING = 2;
	public static final byte STATE_FINISHED = 4;

	private DIFJobProcessListener difProcessListener = null;

	private volatile byte processState = STATE_CREATED;

	public DIFJobProcessListener getDifProcessListener() {
		if (difProcessListener == null) {
			difProcessListener = new LogListener(getClass().getName());
		}
		return difProcessListener;
	}

	public void setDifProcessListener(DIFJobProcessListener difProcessListener) {
		this.difProcessListener = difProcessListener;
	}

	public byte getProcessState() {
		return processState;
	}

	public void setProcessState(byte processState) {
		this.processState = processState;
	}

	/**
	 * @return false quando foi pedido ao job que pare: o processo nao deve comecar (ou continuar) a
	 *         processar
	 */
	public boolean mayProcessData() {
		return !getDifProcessListener().isStopRequested();
	}

	public abstract void run();

	/**
	 * O acompanhamento de um processo corrido fora de um job: as mensagens vao para o log.
	 */
	private static class LogListener implements DIFJobProcessListener {

		private final Logger logger;

		LogListener(String name) {
			logger = Logger.getLogger(name);
		}

		public void logProcessError(DIFJobErrorMessage message) {
			logger.info(message.toString());
		}

		public void itemProcessed() {
		}

		public void processFinished() {
		}

		public boolean isStopRequested() {
			return false;
		}
	}
}
