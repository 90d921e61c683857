/*
 * Tests the guest password recovery service RECPW end to end. Stage 1 takes a login and queues a
 * mail with a new password and a link to stage 2. The test reads that mail from GreenMail, follows
 * the link, and checks logins before and after. A separate test points the mailer at a dead port
 * and reads the attempt counters in dif.mailaction. It checks that a new mail's failed attempt
 * does not raise an older queued mail's count.
 */
package tasks.sigesnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.dao.DataUtil;
import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;

/**
 * Password recovery as the guest (service RECPW): the user gives his login, a mail (SMTP, GreenMail)
 * brings the new password and the link to stage 2, which sets it; an unknown login or recovery id
 * gives the stage's message; while the mail server is down, the new mail spends only its own attempt.
 */
class PasswordRecoveryTest {

	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	private static final String LOGIN = "rec.test.func";

	private static final String MAIL = "rec@t61.localhost";

	@BeforeAll
	static void insertRows() throws Exception {
		// Cleaning first removes rows that an earlier run left behind.
		deleteRows();
		// The mailer reads this port, so mail from stage 1 reaches GreenMail.
		System.setProperty("mail.smtp.port", Integer.toString(ServerSetupTest.SMTP.getPort()));
		DIFTasksClient.insertUser(911900, LOGIN, "velha1", 5);
		DIFTasksClient.difdb("update dif.users set email = ? where userid = 911900", MAIL);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		System.clearProperty("mail.smtp.port");
		// Only the queued mails of the dead-server test are deleted, matched by the domain of
		// their address.
		DIFTasksClient.difdb("delete from dif.mailaction where addressto like '%@t920.localhost'");
		DIFTasksClient.deleteUser(911900);
	}

	@Test
	void theMailedLinkSetsTheMailedPassword() throws Exception {
		// Stage 1 only queues the mail. The password is not changed until the mailed link is
		// followed.
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=RECPW&_ST_=1&nome=" + LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("SUCCESS", answer.text("//action"));
		String body = null;
		// Polls up to 100 times at 100 ms for a message whose first recipient is the user. The
		// last matching message read wins.
		for (int i = 0; i < 100 && body == null; i++) {
			Thread.sleep(100);
			for (MimeMessage mail : greenMail.getReceivedMessages()) {
				if (MAIL.equals(mail.getAllRecipients()[0].toString())) {
					body = mail.getContent().toString();
				}
			}
		}
		assertNotNull(body);
		// The password is captured as the letters and digits after "palavra-chave:". The link is
		// captured as the query string of the href to stage 2, so the test client can replay it.
		Matcher password = Pattern.compile("palavra-chave:([A-Za-z0-9]+)").matcher(body);
		Matcher link = Pattern.compile("href=\"[^\"]*\\?(_AP_=3&_MD_=1&_SR_=RECPW&_ST_=2&id=[^\"]+)\"").matcher(body);
		// The mail body is the assertion message, so a failed match shows what arrived.
		assertEquals(true, password.find() && link.find(), body);
		// the password changes only when the link is followed
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=velha1").status);

		// Following the link is what applies the mailed password; after it the old password gives
		// 401.
		answer = new DIFTasksClient().get(link.group(1));
		assertEquals(200, answer.status, answer.body);
		assertEquals("SUCCESS", answer.text("//action"));
		assertEquals("A password foi alterada", answer.text("//Alerts/Alert"));
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=" + password.group(1)).status);
		assertEquals(401, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=velha1").status);
		// the link serves once
		assertEquals("PROBLEM_INVALID_ID", new DIFTasksClient().get(link.group(1)).text("//action"));
	}

	@Test
	void anUnknownLoginOrRecoveryIdGivesTheMessage() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=RECPW&_ST_=1&nome=rec.test.ninguem");
		assertEquals(200, answer.status, answer.body);
		assertEquals("O utilizador indicado não existe", answer.text("//Alerts/Alert"));
		// This id belongs to no pending recovery, so stage 2 answers PROBLEM_INVALID_ID with the
		// expiry message.
		answer = new DIFTasksClient().get("_AP_=3&_SR_=RECPW&_ST_=2&id=abc0.5-123");
		assertEquals(200, answer.status, answer.body);
		assertEquals("PROBLEM_INVALID_ID", answer.text("//action"));
		assertEquals("O pedido de recuperação da password não é válido ou expirou", answer.text("//Alerts/Alert"));
	}

	@Test
	void whileTheServerIsDownANewMailLeavesTheOlderOnesAttempts() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// No SMTP server answers on port 1, so each send attempt fails and is counted in the
		// mail's row.
		System.setProperty("mail.smtp.port", "1");
		try {
			// waits for a run of the pool the program's start began
			MailPersistentPool.getPool().sendPending();
			// The older mail is queued directly in the table with no attempts column given. The
			// expected end state has it at 0.
			DIFTasksClient.difdb("insert into dif.mailaction (pool, addressto, subject, body, type) values ('mail', 'velho@t920.localhost', 'Velho', '', 'TEXT')");
			// Moving the user's mail into the cleaned-up domain lets the query below see both
			// rows.
			DIFTasksClient.difdb("update dif.users set email = 'novo@t920.localhost' where userid = 911900");
			assertEquals("SUCCESS", client.get("_AP_=3&_SR_=RECPW&_ST_=1&nome=" + LOGIN).text("//action"));
			String attempts = null;
			// Polls until the new mail shows one failed attempt and the older one none. string_agg
			// orders by address, so "novo" comes before "velho", as in "novo:1|velho:0".
			for (int i = 0; i < 100 && !"novo:1|velho:0".equals(attempts); i++) {
				Thread.sleep(100);
				try (Connection conn = DataUtil.getDIFdbConnection(); ResultSet rs = conn.createStatement().executeQuery(
						"select string_agg(split_part(addressto, '@', 1) || ':' || attempts, '|' order by addressto) from dif.mailaction where addressto like '%@t920.localhost'")) {
					rs.next();
					attempts = rs.getString(1);
				}
			}
			assertEquals("novo:1|velho:0", attempts);
		} finally {
			System.setProperty("mail.smtp.port", Integer.toString(ServerSetupTest.SMTP.getPort()));
			DIFTasksClient.difdb("update dif.users set email = ? where userid = 911900", MAIL);
		}
	}
}
