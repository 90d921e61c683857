package tasks.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;

/**
 * The job pool: the program starts its scheduled jobs (the alerts, the SMS collector and the mail
 * still to send), and a job with a sleep time runs its process again and again until it is removed.
 */
class DIFJobPoolTest {

	@Test
	void programStartsItsScheduledJobs() throws Exception {
		new DIFTasksClient();
		for (String jobId : new String[] { "alertas", "colector-OptimusMsgCollector", "correio" }) {
			DIFJob job = DIFJobPool.getInstance().getJob(jobId);
			assertEquals(300000, job.getSleepTime(), jobId);
			for (int i = 0; i < 50 && job.getExecutions() == 0; i++) {
				Thread.sleep(100);
			}
			assertTrue(job.getExecutions() >= 1, jobId);
		}
	}

	@Test
	void jobRunsAgainAfterItsSleepTimeUntilRemoved() throws Exception {
		DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
		props.setTitle("Contador");
		props.setSleepTime(20);
		props.setProcessJob(new DIFJobProcessThread() {
			public void run() {
				getDifProcessListener().itemProcessed();
			}
		});
		DIFJob job = DIFJobPool.getInstance().createJob("teste-64001", props, true);
		assertThrows(DIFJobAlreadyExistException.class, () -> DIFJobPool.getInstance().createJob("teste-64001", props, true));
		for (int i = 0; i < 100 && job.getExecutions() < 3; i++) {
			Thread.sleep(20);
		}
		assertTrue(job.getExecutions() >= 3);
		DIFJobPool.getInstance().removeJob("teste-64001");
		for (int i = 0; i < 100 && !job.isFinished(); i++) {
			Thread.sleep(20);
		}
		assertTrue(job.isFinished());
		assertEquals(null, DIFJobPool.getInstance().getJob("teste-64001"));
	}
}
