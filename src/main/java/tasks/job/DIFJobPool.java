package tasks.job;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * O pool de jobs do programa: os jobs por identificador. Os que o programa corre de forma agendada
 * sao criados no arranque (DIFJobPoolListener); as tarefas criam os seus (ex: a marcacao de faltas)
 * e consultam o seu estado pelo identificador. Um job terminado sai do pool passado o seu
 * timeToLive.
 */
public class DIFJobPool {

	private static final DIFJobPool instance = new DIFJobPool();

	private final Map<String, DIFJob> jobs = new LinkedHashMap<String, DIFJob>();

	private DIFJobPool() {
	}

	public static DIFJobPool getInstance() {
		return instance;
	}

	/**
	 * Cria um job e, se start, arranca-o.
	 * 
	 * @throws DIFJobAlreadyExistException
	 *         se o pool ja tem um job com esse identificador
	 */
	public synchronized DIFJob createJob(String jobId, DIFJobMandatoryProperties props, boolean start) throws DIFJobAlreadyExistException {
		removeExpired();
		if (jobs.containsKey(jobId)) {
			throw new DIFJobAlreadyExistException(jobId);
		}
		DIFJob job = new DIFJob(jobId, props);
		jobs.put(jobId, job);
		if (start) {
			job.start();
		}
		return job;
	}

	/**
	 * @return o job com o identificador, ou null
	 */
	public synchronized DIFJob getJob(String jobId) {
		removeExpired();
		return jobId == null ? null : jobs.get(jobId);
	}

	/**
	 * @return os jobs do pool
	 */
	public synchronized List<DIFJob> getJobs() {
		removeExpired();
		return new ArrayList<DIFJob>(jobs.values());
	}

	/**
	 * Para o job e retira-o do pool.
	 */
	public synchronized void removeJob(String jobId) {
		DIFJob job = jobs.remove(jobId);
		if (job != null) {
			job.stop();
		}
	}

	/**
	 * Para e retira todos os jobs (no fim do programa).
	 */
	public synchronized void stopAll() {
		for (DIFJob job : jobs.values()) {
			job.stop();
		}
		jobs.clear();
	}

	private void removeExpired() {
		for (Iterator<DIFJob> it = jobs.values().iterator(); it.hasNext();) {
			if (it.next().isExpired()) {
				it.remove();
			}
		}
	}
}
