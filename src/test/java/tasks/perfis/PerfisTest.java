/*
 * Drives the portal controller over HTTP as a logged-in student to check the home-page menu and
 * the password change. Class setup deletes leftovers, then inserts a message, a HOME navbar
 * configuration with id 3 and one quick link pointing at that message. Teardown removes these rows
 * and the user. Before each test the user is inserted again with the password velha and a new
 * client logs in with it, so every test starts from that password.
 */
package tasks.perfis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.navbar.PortalRows;

/**
 * The student's home page menu (HOME/2, tasks.perfis.MenuHomePage) and the password change
 * (PERFIL/2, tasks.perfis.MudarPassword).
 */
class PerfisTest {

	/**
	 * Query string of PERFIL stage 2; the tests append the old, new and confirmation password
	 * fields to it.
	 */
	private static final String CHANGE = "_AP_=3&_MD_=1&_SR_=PERFIL&_ST_=2";

	private DIFTasksClient client;

	@BeforeAll
	static void insertRows() throws Exception {
		// Deleting first clears rows that an earlier run stopped before teardown may have left, so
		// the inserts below do not meet existing keys.
		deleteRows();
		PortalRows.message(60021, "Biblioteca T910");
		PortalRows.navbarConfig(32620, "HOME", "3");
		PortalRows.quickLink(32620, 1, "URL", 60021, "http://biblioteca");
		// Places quick link 32620 in the navbar order; the menu test reads it back as the menu's
		// single Item.
		PortalRows.repository("insert into navbar.quicklinksorder values (32620, 32620, 1, 1)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		PortalRows.deleteNavbar("HOME");
		PortalRows.deleteMessage(60021);
		DIFTasksClient.deleteUser(910002);
	}

	@BeforeEach
	void login() throws Exception {
		DIFTasksClient.insertUser(910002, "t910.aluno", "velha", 3, "cd_aluno", "60001", "cd_curso", "60001");
		client = new DIFTasksClient();
		// The login request opens the session on this client; later get calls on the same client
		// run inside it.
		client.get("_AP_=3&_SR_=HOME&_US_=t910.aluno&_PW_=velha");
	}

	@Test
	void aStudentGetsTheStudentsMenu() throws Exception {
		// The answer's Menu id is the navbar configuration inserted for HOME, and its Item takes
		// its name from message 60021.
		Answer answer = client.get("_AP_=3&_MD_=1&_SR_=HOME&_ST_=2");
		assertEquals(200, answer.status, answer.body);
		assertEquals("3", answer.text("//Menu/@id"));
		assertEquals("Biblioteca T910", answer.text("//Menu/Item/@name"));
		assertEquals("http://biblioteca", answer.text("//Menu/Item/@url"));
	}

	@Test
	void thePasswordIsChanged() throws Exception {
		// A matching old password and confirmation move the answer to application 2, service 123
		// instead of redisplaying PERFIL.
		Answer answer = client.get(CHANGE + "&oldPassword=velha&newPassword=nova&confirmPassword=nova");
		assertEquals(200, answer.status, answer.body);
		assertEquals("2", answer.text("/DIF/@application"));
		assertEquals("123", answer.text("/DIF/@service"));
		// A new client logs in with the new password; status 302 is what these tests take as a
		// successful login, so the change reached the user row.
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_US_=t910.aluno&_PW_=nova").status);
	}

	@Test
	void aWrongOldPasswordOrADifferentConfirmationChangesNothing() throws Exception {
		Answer answer = client.get(CHANGE + "&oldPassword=errada&newPassword=nova&confirmPassword=nova");
		assertEquals(200, answer.status, answer.body);
		// A rejected change redisplays the form: the answer stays on service PERFIL at stage 1.
		assertEquals("PERFIL", answer.text("/DIF/@service"));
		assertEquals("1", answer.text("/DIF/@stage"));
		answer = client.get(CHANGE + "&oldPassword=velha&newPassword=nova&confirmPassword=outra");
		assertEquals("1", answer.text("/DIF/@stage"));
		// Logging in with velha still answers 302, so neither rejected request changed the
		// password.
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_US_=t910.aluno&_PW_=velha").status);
	}

	@Test
	void anEmptyNewPasswordChangesNothing() throws Exception {
		// Empty new and confirmation fields match each other, yet the answer stays on PERFIL and
		// the old password still logs in.
		Answer answer = client.get(CHANGE + "&oldPassword=velha&newPassword=&confirmPassword=");
		assertEquals("PERFIL", answer.text("/DIF/@service"), answer.body);
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_US_=t910.aluno&_PW_=velha").status);
	}
}
