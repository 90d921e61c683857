/*
 * Tests the administrator's password change through the running task server. Setup seeds an
 * employee user in group 5 with a mail address, a registration password pattern that needs a
 * digit, and a student row. Each test then sends requests through DIFTasksClient and checks one of
 * three things: the XML answer, a login with the resulting password, or the mail GreenMail
 * captured. The mail.smtp.port property must match the GreenMail port so outgoing mail reaches the
 * in-process server. All tests share one setup, so the change test and the refusal test both act
 * on user 911020.
 */
package tasks.sigesnet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.mail.internet.MimeMessage;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.transferobjects.IMUser;
import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanager.implementation.util.LDAPDirectory;
import tasks.modules.DIFModules;
import tasks.sigesadmin.AdminTestSupport;

/**
 * The administrator changes a user's password (service CHPWD): the list of the users of the groups
 * it covers, the new password saved and mailed to the user (SMTP, GreenMail), and the password policy
 * of the registration configuration.
 */
class ChangePasswordTest {

	/**
	 * GreenMail receives mail for the whole class and keeps every message, so the mail check
	 * matches by recipient and content rather than by count.
	 */
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	private static final String LOGIN = "adm.test.func";

	private static final String ALUNO = "adm.test.aluno61";

	@BeforeAll
	static void insertRows() throws Exception {
		// Cleaning first removes rows that an earlier run left when it never reached the AfterAll
		// cleanup.
		deleteRows();
		// The mailer reads this port, so it has to be set before any request that sends mail.
		System.setProperty("mail.smtp.port", Integer.toString(ServerSetupTest.SMTP.getPort()));
		AdminTestSupport.insertAdmin();
		// This user in group 5 is the row the list test expects under "funcionarios" and the user
		// whose password the other tests change.
		DIFTasksClient.insertUser(911020, LOGIN, "velha1", 5);
		DIFTasksClient.difdb("update dif.users set email = 'func@t61.localhost' where userid = 911020");
		// "on conflict do nothing" leaves rows that already exist untouched instead of failing.
		// The pattern '.*[0-9].*' accepts any password with a digit: "nova<61" passes, while
		// "semnumero" fails with the warning text the refusal test expects.
		DIFTasksClient.difdb("insert into dif.configuration values ('dif2', 'Registration', 'passwordPattern', '.*[0-9].*'),"
				+ " ('dif2', 'Registration', 'passwordPatternWarning', 'A password tem de ter um algarismo') on conflict do nothing");
		// The last test points the directory user's cd_curso and cd_aluno details at this student
		// in situation 1.
		AdminTestSupport.netpa("insert into cse.t_alunos (cd_curso, cd_aluno, cd_situacao) values (61001, 61001, 1)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Clearing the property stops later test classes in the same JVM from sending to this
		// port.
		System.clearProperty("mail.smtp.port");
		DIFTasksClient.deleteUser(911020);
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
		AdminTestSupport.deleteUser(ALUNO);
		// This deletes every Registration setting of dif2, not only the two rows inserted above.
		DIFTasksClient.difdb("delete from dif.configuration where configid = 'dif2' and sectionid = 'Registration'");
		AdminTestSupport.netpa("delete from cse.t_alunos where cd_curso = 61001");
	}

	@Test
	void usersListListsTheUsersOfTheCoveredGroups() throws Exception {
		// The group and access-name filters narrow the list to the seeded user.
		// AdminTestSupport.LOGIN is appended as on every administrator request here.
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=CHPWD&_ST_=1&grupo=5&nomeAcesso=" + LOGIN + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		// Rows are keyed by user id, so the XPath finds the seeded user whatever other users the
		// list holds.
		assertEquals(LOGIN, answer.text("//UserList/Rows/Row[@id='911020']/Column[@header='NomeAcesso']"));
		assertEquals("funcionarios", answer.text("//UserList/Rows/Row[@id='911020']/Column[@header='Grupo']"));
		// GRUPOS_ABRANGIDOS: 3, 5, 6 and 7
		assertEquals("4", answer.text("count(//Groups/*)"));
	}

	@Test
	void changeUserPasswordSavesAndMailsTheNewPassword() throws Exception {
		// %3C is the URL encoding of '<', so the new password is "nova<61". It has a digit for the
		// policy, and the '<' lets the mail check see it escaped as &lt;.
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=CHPWD&_ST_=2&userId=911020&savePassword=true&newPassword=nova%3C61&confirmPassword=nova%3C61"
				+ AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("funcionarios", answer.text("//grupo"));
		assertEquals("SUCCESS", answer.text("//action"));
		// In these tests 302 is a successful login and 401 a refused one.
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=nova%3C61").status);
		boolean mailed = false;
		// The mail may arrive after the answer, so the loop polls up to 100 times at 100 ms, about
		// ten seconds, rescanning all received messages each round.
		for (int i = 0; i < 100 && !mailed; i++) {
			Thread.sleep(100);
			for (MimeMessage mail : greenMail.getReceivedMessages()) {
				// Only the first recipient is compared, and |= keeps mailed true once any message
				// has matched.
				mailed |= "func@t61.localhost".equals(mail.getAllRecipients()[0].toString())
						&& mail.getContent().toString().contains("Nova palavra-chave:nova&lt;61");
			}
		}
		assertEquals(true, mailed);
	}

	@Test
	void changeUserPasswordRefusesDifferentPasswordsAndOnesOutOfThePolicy() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get("_AP_=3&_SR_=CHPWD&_ST_=2&userId=911020&savePassword=true&newPassword=abc1&confirmPassword=abc2"
				+ AdminTestSupport.LOGIN);
		// Both passwords contain a digit, so the mismatch is the only fault reported.
		assertEquals("PASSWORD_DONT_MATCH", answer.text("//Alerts/Alert"));
		// This request sends no AdminTestSupport.LOGIN and reuses the same client, so it relies on
		// the session the first request opened.
		answer = client.get("_AP_=3&_SR_=CHPWD&_ST_=2&userId=911020&savePassword=true&newPassword=semnumero&confirmPassword=semnumero");
		assertEquals("A password tem de ter um algarismo", answer.text("//Alerts/Alert"));
		// The refused password must not have been saved, so logging in with it gives 401.
		assertEquals(401, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=semnumero").status);
	}

	@Test
	void theGroupOfADirectoryUserWithoutProfileComesFromHisStudentCodes() throws Exception {
		// IdentityManagerUserPersonalizedInfoImpl: a student in situation 1 is in leccionamento (8)
		IMUser user = DIFModules.identityManager().user().create(new IMUser(null, (short) 3, ALUNO, "Aluno T61", false, false, null), "x1");
		DIFModules.identityManager().user().updateDetail(user.getUserId(), "cd_curso", "61001");
		DIFModules.identityManager().user().updateDetail(user.getUserId(), "cd_aluno", "61001");
		// Removing the profile DN attribute from the user's LDAP entry leaves him without a
		// profile. The service must then find the group from the student codes.
		LDAPDirectory.modify(LDAPDirectory.buildDN("uid", ALUNO, LDAPConfigurations.getUsersBaseDN()), new ModificationItem[] {
				new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(LDAPConfigurations.getUserProfileDnAttribute())) });
		// No savePassword is sent; the test checks only the group the answer reports.
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=CHPWD&_ST_=2&userId=" + user.getUserId() + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("alunosLeccionamento", answer.text("//grupo"));
	}
}
