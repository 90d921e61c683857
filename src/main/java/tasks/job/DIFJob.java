package tasks.job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Um job do pool: corre o seu processo numa thread propria, uma vez ou, com sleepTime, de sleepTime
 * em sleepTime milissegundos, ate ser parado. Acompanha o processo (DIFJobProcessListener): guarda as
 * mensagens que regista e conta os itens processados da execucao corrente.
 */
public class DIFJob implements DIFJobProcessListener, Runnable {

	private final String jobId;

	private final DIFJobMandatoryProperties props;

	private final List<DIFJobErrorMessage> errorMessages = Collections.synchronizedList(new ArrayList<DIFJobErrorMessage>());

	private volatile int processItemNum = 0;

	private volatile int executions = 0;

	private volatile boolean stopRequested = false;

	private volatile boolean finished = false;

	private volatile long finishedTime = 0;

	private Thread thread = null;

	public DIFJob(String jobId, DIFJobMandatoryProperties props) {
		this.jobId = jobId;
		this.props = props;
		props.getProcessJob().setDifProcessListener(this);
	}

	/**
	 * Arranca a thread do job.
	 */
	public synchronized void start() {
		if (thread == null) {
			thread = new Thread(this, "DIFJob-" + jobId);
			thread.setDaemon(true);
			thread.start();
		}
	}

	/**
	 * Corre o processo (uma vez, ou repetido de sleepTime em sleepTime) na thread que o chama.
	 */
	public void run() {
		DIFJobProcessThread process = props.getProcessJob();
		try {
			while (!stopRequested) {
				int runs = Math.max(1, props.getExecBeforeSleep());
				for (int i = 0; i < runs && !stopRequested; i++) {
					processItemNum = 0;
					try {
						process.run();
					} catch (RuntimeException e) {
						logProcessError(new DIFJobErrorMessage("Erro no processo do job " + jobId, e.toString()));
					}
					executions++;
				}
				if (props.getSleepTime() <= 0 || stopRequested) {
					break;
				}
				process.setProcessState(DIFJobProcessThread.STATE_SLEEPING);
				try {
					Thread.sleep(props.getSleepTime());
				} catch (InterruptedException e) {
					break;
				}
			}
		} catch (RuntimeException e) {
			logProcessError(new DIFJobErrorMessage("Erro no processo do job " + jobId, e.toString()));
		} finally {
			finished = true;
			finishedTime = System.currentTimeMillis();
		}
	}

	/**
	 * Pede ao job que pare: a execucao corrente acaba e nao ha mais repeticoes.
	 */
	public synchronized void stop() {
		stopRequested = true;
		if (thread != null) {
			thread.interrupt();
		}
	}

	public void logProcessError(DIFJobErrorMessage message) {
		errorMessages.add(message);
	}

	public void itemProcessed() {
		processItemNum++;
	}

	public void processFinished() {
		// O estado do processo (4) diz que terminou; nada mais a registar
	}

	public boolean isStopRequested() {
		return stopRequested;
	}

	/**
	 * @return true se o job terminou ha mais de timeToLive milissegundos (e pode sair do pool)
	 */
	public boolean isExpired() {
		return finished && props.getTimeToLive() > 0 && System.currentTimeMillis() - finishedTime > props.getTimeToLive();
	}

	public boolean isFinished() {
		return finished;
	}

	public String getJobId() {
		return jobId;
	}

	public String getTitle() {
		return props.getTitle();
	}

	public String getDesc() {
		return props.getDesc();
	}

	public DIFJobMandatoryServiceParams getSuccessServ() {
		return props.getSuccessServ();
	}

	public DIFJobMandatoryServiceParams getFailServ() {
		return props.getFailServ();
	}

	public long getSleepTime() {
		return props.getSleepTime();
	}

	public long getTotalItem() {
		return props.getTotalItem();
	}

	/**
	 * @return os itens processados na execucao corrente (ou na ultima)
	 */
	public int getProcessItemNum() {
		return processItemNum;
	}

	/**
	 * @return quantas vezes o processo ja correu
	 */
	public int getExecutions() {
		return executions;
	}

	public byte getProcessStatus() {
		return props.getProcessJob().getProcessState();
	}

	public DIFJobProcessThread getProcessJob() {
		return props.getProcessJob();
	}

	/**
	 * @return copia das mensagens registadas pelo processo
	 */
	public List<DIFJobErrorMessage> getErrorMessages() {
		synchronized (errorMessages) {
			return new ArrayList<DIFJobErrorMessage>(errorMessages);
		}
	}
}
