/*
 * Runs the alert processor end to end against the databases and an in-process GreenMail SMTP
 * server. Setup builds a mail channel T64001, alert 64001 on channels T64001 and "3", and two
 * subscribers that share cd_curso 64001 but differ in cd_aluno. It also adds one t_avaluno row
 * that every event points at through its rowid. Each test inserts siges.t_sigesalerts events, then
 * triggers processing through the EXALR stage or a pooled job. It then reads back the processed
 * flag, msg.useralert rows and received mail. Setup and teardown clear the same id ranges that
 * MsgTestData.deleteMsgRows covers.
 */
package tasks.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.job.DIFJobMandatoryProperties;
import tasks.job.DIFJobPool;

/**
 * The alerts' processing (AlertProcessor), run once through its stage (EXALR) and by a scheduled
 * job: an event of a grade change (NotaAlterada) reaches the subscriber whose details the alert's
 * detail_query gives, by mail (SMTP, GreenMail) and on the portal (personal alerts), and is then
 * processed; a subscriber with other details, or an event not yet due, gets nothing.
 */
class AlertProcessorTest {

	/**
	 * As a static extension field its SMTP server serves the whole class; waitForMail reads its
	 * received messages, and insertRows publishes its port.
	 */
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	/**
	 * Appended to stage requests to log in as user 914001, created in insertRows.
	 */
	private static final String LOGIN = "_US_=msg.admin&_PW_=pw";

	@BeforeAll
	static void insertRows() throws Exception {
		// Sets the standard JavaMail key mail.smtp.port to GreenMail's test port before
		// startProgram runs; deleteRows clears it again.
		System.setProperty("mail.smtp.port", Integer.toString(ServerSetupTest.SMTP.getPort()));
		// startProgram waits for the program's own alertas job to run once, so events inserted
		// later wait for this class's runs; deleteMsgRows then removes rows that may remain in the
		// tests' ranges, so the inserts below don't collide.
		MsgTestData.startProgram();
		MsgTestData.deleteMsgRows();
		DIFTasksClient.insertUser(914001, "msg.admin", "pw", 1);
		// 914002 and 914003 differ only in cd_aluno (64001 against 64002), which is what decides
		// who receives the alert.
		DIFTasksClient.insertUser(914002, "msg.aluno", "pw", 3, "cd_aluno", "64001", "cd_curso", "64001");
		DIFTasksClient.insertUser(914003, "msg.outro", "pw", 3, "cd_aluno", "64002", "cd_curso", "64001");
		MsgTestData.insertChannel("T64001", "2", "mail", null);
		MsgTestData.insertAlert(64001, "NotaAlterada", "tasks.alertas.cse.NotaAlterada", "T64001", "3");
		// The query takes the event's rowid as its only parameter; for T64-ROW-1 it yields
		// cd_curso 64001 and cd_aluno 64001, matching 914002 only, so 914003 ends with no
		// useralert row.
		DIFTasksClient.difdb("insert into msg.alertdetail values (64001, 'detail_query', 'select cd_curso, cd_aluno from cse.t_avaluno where rowid = ?')");
		// Both users register an address on T64001 and subscribe on both channels, so
		// subscriptions alone don't separate them; only the detail match does.
		for (long user : new long[] { 914002, 914003 }) {
			MsgTestData.register(user, "T64001", user + "@t64.localhost");
			for (String channel : new String[] { "T64001", "3" }) {
				DIFTasksClient.difdb("insert into msg.alertsubscription values (64001, ?, ?)", channel, user);
			}
		}
		// t_avaluno and t_tbdiscip are outside deleteMsgRows' reach, so they are cleared here;
		// merge keyed on cd_discip lets the subject row exist already.
		MsgTestData.netpa("delete from cse.t_avaluno where cd_curso = 64001");
		MsgTestData.netpa("merge into cse.t_tbdiscip (cd_discip, ds_discip) key (cd_discip) values (64001, 'Algebra T64')");
		MsgTestData.netpa("insert into cse.t_avaluno (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_gru_ava, cd_avalia, nr_avalia, rowid)"
				+ " values ('202425', 64001, 64001, 64001, 'A', 1, 1, 14, 'T64-ROW-1')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		System.clearProperty("mail.smtp.port");
		MsgTestData.deleteMsgRows();
		MsgTestData.netpa("delete from cse.t_avaluno where cd_curso = 64001");
		MsgTestData.netpa("delete from cse.t_tbdiscip where cd_discip = 64001");
		for (long user : new long[] { 914001, 914002, 914003 }) {
			DIFTasksClient.deleteUser(user);
		}
	}

	@Test
	void stageRunsTheAlertAndTheSubscriberReceivesIt() throws Exception {
		// minutes -1 gives sysdate - 1/1440, one minute ago, so event 64001 is due; 64002 at +60
		// lies an hour ahead.
		MsgTestData.insertEvent(64001, 64001, "CSE.T_AVALUNO", "T64-ROW-1", -1);
		MsgTestData.insertEvent(64002, 64001, "CSE.T_AVALUNO", "T64-ROW-1", 60);
		// One run of the EXALR stage as the administrator; the answer describes the alert it sent.
		Answer answer = new DIFTasksClient().get("_AP_=15&_SR_=EXALR&_ST_=1&" + LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("64001", answer.text("//Alertas/Alerta/@acontecimento"));
		assertEquals("2", answer.text("//Alertas/Alerta/@destinatarios"));
		assertTrue(answer.text("//Alertas/Alerta/Mensagem").startsWith("A nota da disciplina Algebra T64 (64001) foi alterada em "),
				answer.body);
		// The due event is flagged T once processed.
		assertEquals("T", MsgTestData.netpaValue("select processed from siges.t_sigesalerts where sigesalertid = 64001"));
		// the event dated an hour from now waits for its time
		assertEquals("F", MsgTestData.netpaValue("select processed from siges.t_sigesalerts where sigesalertid = 64002"));
		// The personal alert row exists only for the matching user 914002.
		assertEquals("Nota alterada", MsgTestData.difdbValue("select subject from msg.useralert where userid = 914002 and alertid = 64001"));
		assertEquals("0", MsgTestData.difdbValue("select count(*) from msg.useralert where userid = 914003"));
		MimeMessage mail = waitForMail("914002@t64.localhost");
		assertEquals("Nota alterada", mail.getSubject());
		// The content is cast to String, so a single-part text mail is expected.
		assertTrue(((String) mail.getContent()).contains("Algebra T64"));
	}

	@Test
	void scheduledJobProcessesTheDueEvents() throws Exception {
		// A separate due event, so this test doesn't rely on what the stage test processed.
		MsgTestData.insertEvent(64003, 64001, "CSE.T_AVALUNO", "T64-ROW-1", -1);
		DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
		props.setTitle("Alertas");
		props.setProcessJob(new AlertProcessor());
		props.setSleepTime(200);
		// The job name differs from the program's own alertas job; it runs a fresh AlertProcessor
		// with a sleep time of 200.
		DIFJobPool.getInstance().createJob("teste-alertas-64", props, true);
		try {
			String processed = "F";
			// Polls up to 50 times at 200 ms, about ten seconds, stopping as soon as event 64003
			// reads T.
			for (int i = 0; i < 50 && !"T".equals(processed); i++) {
				Thread.sleep(200);
				processed = MsgTestData.netpaValue("select processed from siges.t_sigesalerts where sigesalertid = 64003");
			}
			assertEquals("T", processed);
			assertTrue(DIFJobPool.getInstance().getJob("teste-alertas-64").getExecutions() >= 1);
		} finally {
			// Removed in finally so the job doesn't keep running into later tests, even when an
			// assertion fails.
			DIFJobPool.getInstance().removeJob("teste-alertas-64");
		}
	}

	@Test
	void stageWithoutTheAlertClassIsAnError() throws Exception {
		// The service is bound to ExecutarAlerta but given no classeAlerta parameter, so the stage
		// is expected to answer 500 naming that parameter.
		DIFTasksClient.insertService(914001, "T64EXALR", "tasks.message.ExecutarAlerta");
		try {
			Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=T64EXALR&_ST_=1");
			assertEquals(500, answer.status);
			assertEquals("Falta parametro obrigatorio: classeAlerta.", answer.text("/DIF/Error"));
		} finally {
			DIFTasksClient.deleteService(914001);
		}
	}

	/** @return the first mail to the address, waiting for it up to ten seconds */
	static MimeMessage waitForMail(String address) throws Exception {
		// 100 tries at 100 ms give the ten-second wait; only each message's first recipient is
		// compared, and mail to other addresses is skipped.
		for (int i = 0; i < 100; i++) {
			for (MimeMessage message : greenMail.getReceivedMessages()) {
				if (address.equals(message.getAllRecipients()[0].toString())) {
					return message;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No mail to " + address);
	}
}
