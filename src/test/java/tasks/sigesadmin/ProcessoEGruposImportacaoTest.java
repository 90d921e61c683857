/*
 * Checks two pages of application 4: PROCESSO stage 1, which reports a job of the shared
 * DIFJobPool, and IMPUT stage 1, which lists the groups that can be imported. Jobs are created
 * directly in the pool with a process thread that does nothing, so the test sets progress and
 * errors by hand. insertRows first runs deleteRows to drop jobs and group 899 left by an earlier
 * run, then adds the administrator and the group.
 */
package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.job.DIFJob;
import tasks.job.DIFJobErrorMessage;
import tasks.job.DIFJobMandatoryProperties;
import tasks.job.DIFJobMandatoryServiceParams;
import tasks.job.DIFJobPool;
import tasks.job.DIFJobProcessThread;

/**
 * The progress of a job of the job pool (PROCESSO) and the groups that can be imported into the
 * directory (IMPUT stage 1), as the administrator.
 */
class ProcessoEGruposImportacaoTest {

	/**
	 * Job ids in the pool, which outlives each test; deleteRows removes both.
	 */
	private static final String JOB = "adm.test.job61";

	private static final String BIG_JOB = "adm.test.job62";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		AdminTestSupport.insertAdmin();
		// A 38-character name, longer than the group list shows.
		DIFTasksClient.difdb("insert into dif.groups (groupid, name, parentgroupid) values (899, 'adm.test.grupo.com.um.nome.muito.longo', 2)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFJobPool.getInstance().removeJob(JOB);
		DIFJobPool.getInstance().removeJob(BIG_JOB);
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
		DIFTasksClient.difdb("delete from dif.groups where groupid = 899");
	}

	@Test
	void leitorProcessoShowsTheProgressAndTheErrorsOfTheJob() throws Exception {
		DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
		props.setTitle("Importacao 61");
		// Not started: the test counts the items and logs the error itself
		props.setProcessJob(new DIFJobProcessThread() {
			public void run() {
			}
		});
		props.setTotalItem(3);
		props.setSuccessServ(new DIFJobMandatoryServiceParams("4", "1", "IMPUT", "1"));
		props.setFailServ(new DIFJobMandatoryServiceParams("4", "1", "IMPUT", "3"));
		DIFJob job = DIFJobPool.getInstance().createJob(JOB, props, false);
		// One item of three done: 1 / 3 * 100 = 33.333..., shown as 33.33.
		job.itemProcessed();
		job.logProcessError(new DIFJobErrorMessage("Utilizador sem login", "E61"));

		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=PROCESSO&_ST_=1&jobId=" + JOB + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("Importacao 61", answer.text("//ProcessData/L/@titulo"));
		assertEquals("33.33", answer.text("//ProcessData/L/@percent"));
		// The first logged error is row 0, and its code E61 shows in the ex column.
		assertEquals("E61", answer.text("//ErrorMessages/Rows/Row[@id='0']/Column[@header='ex']"));
		// Stage 3 of the second page link matches the stage given in the fail service above.
		assertEquals("3", answer.text("//Page/L[2]/@stage"));

		// 1 of 300000 is 0.00033%, written plainly, not cut from 3.3333334E-4
		props.setTotalItem(300000);
		// The same properties, now with 300000 items, make a second job under its own id; one item
		// processed then shows as 0.000.
		DIFJobPool.getInstance().createJob(BIG_JOB, props, false).itemProcessed();
		answer = new DIFTasksClient().get("_AP_=4&_SR_=PROCESSO&_ST_=1&jobId=" + BIG_JOB + AdminTestSupport.LOGIN);
		assertEquals("0.000", answer.text("//ProcessData/L/@percent"), answer.body);
	}

	@Test
	void mostraGruposImportacaoListsTheGroupsNotInTheDirectory() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=IMPUT&_ST_=1" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("false", answer.text("//TaskAtributes/@HasHierarchyStructure"));
		// The name cut to 30 characters
		assertEquals("adm.test.grupo.com.um.nome.mui", answer.text("//Groups/L[@groupId='899']/@groupName"));
	}
}
