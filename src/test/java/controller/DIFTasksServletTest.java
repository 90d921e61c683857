/*
 * Drives the /DIFTasks front controller over HTTP through DIFTasksClient, which starts the web
 * application in Jetty once and keeps cookies in a default CookieManager. User 9001 and services
 * 9001 (TESTCRED, with one servicecredential row) and 9002 (TESTERR) are inserted once before all
 * tests and removed after them. Each test builds a new client, whose constructor installs a fresh
 * CookieManager, so a test starts with no session, while successive get calls of one client share
 * the session cookie. Assertions read the status, the Location header and XPath values of the XML
 * answer.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient.Answer;

/**
 * The front controller: login, the stage's tasks, credentials and the error answers.
 */
class DIFTasksServletTest {

	/**
	 * insertUser and insertService delete their id first, so rows left by an aborted run do not
	 * make these inserts collide.
	 */
	@BeforeAll
	static void insertRows() throws Exception {
		DIFTasksClient.insertUser(9001, "test.aluno", "segredo", 3);
		DIFTasksClient.insertService(9001, "TESTCRED", "tasks.perfis.Homepage");
		// The credential row's second value is 4, not the user's group 3, which is what lets the
		// 403 test find a known user without a credential for TESTCRED.
		DIFTasksClient.difdb("insert into dif.servicecredential values (9001, 4, 'R')");
		// TESTERR's only stage-1 task is ListaCreditosRamo; the last test omits its parameters one
		// at a time.
		DIFTasksClient.insertService(9002, "TESTERR", "tasks.csenet.ListaCreditosRamo");
	}

	/**
	 * deleteService clears stagetask, stagemessage, stage and servicecredential before
	 * serviceconfiguration.
	 */
	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteService(9001);
		DIFTasksClient.deleteService(9002);
		DIFTasksClient.deleteUser(9001);
	}

	@Test
	void homepageStageRedirectsTheLoggedUserToThePage() throws Exception {
		// The client does not follow redirects, so the 302 and its Location are visible to the
		// test.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=HOME&_ST_=1&_US_=test.aluno&_PW_=segredo&_OFORMAT_=XML");
		assertEquals(302, answer.status);
		assertTrue(answer.location.endsWith("/page"), answer.location);
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		// The same login with a wrong password must give 401, an XML user with logged="false" and
		// a non-empty Error.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=HOME&_ST_=1&_US_=test.aluno&_PW_=errada&_OFORMAT_=XML");
		assertEquals(401, answer.status);
		assertEquals("false", answer.text("/DIF/User/@logged"));
		assertFalse(answer.text("/DIF/Error").isEmpty());
	}

	@Test
	void unknownServiceOrStageIsAnErrorAnswer() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get("_AP_=3&_MD_=1&_SR_=NOSUCH&_ST_=1");
		assertEquals(404, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("NOSUCH"));
		// A known service with a stage that does not exist also gives 404, and the body must not
		// carry an exception text.
		answer = client.get("_AP_=3&_MD_=1&_SR_=HOME&_ST_=9");
		assertEquals(404, answer.status);
		assertFalse(answer.body.contains("Exception"));
	}

	@Test
	void serviceWithCredentialsIsClosedToOtherGroups() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		assertEquals(401, client.get("_AP_=3&_MD_=1&_SR_=TESTCRED&_ST_=1").status);
		// The cast holds because the DIFTasksClient constructor just set a CookieManager as the
		// default handler.
		CookieStore cookies = ((CookieManager) CookieHandler.getDefault()).getCookieStore();
		String guestSession = cookies.getCookies().toString();
		// The login stays in the session, under a new session id: the student (group 3) is known but has no credential
		assertEquals(302, client.get("_AP_=3&_MD_=1&_SR_=HOME&_ST_=1&_US_=test.aluno&_PW_=segredo").status);
		// The cookie list must change after the login, showing a new session id.
		assertNotEquals(guestSession, cookies.getCookies().toString());
		Answer answer = client.get("_AP_=3&_MD_=1&_SR_=TESTCRED&_ST_=1");
		assertEquals(403, answer.status);
		assertEquals("test.aluno", answer.text("/DIF/User/@login"));
	}

	@Test
	void taskExceptionGoesToItsErrorStageOrIsReported() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// No cd_aluno: InvalidSigesUserException names the error stage EXCPT of application 2
		Answer answer = client.get("_AP_=3&_MD_=1&_SR_=TESTERR&_ST_=1&cd_curso=1");
		// Status 200 with the EXCPT service in the answer means the request was moved to the
		// exception's error stage.
		assertEquals(200, answer.status);
		assertEquals("EXCPT", answer.text("/DIF/@service"));
		assertTrue(answer.text("/DIF/Alerts/Alert").contains("digo do Aluno"));
		// No cd_curso: a plain TaskException is the answer's error
		answer = client.get("_AP_=3&_MD_=1&_SR_=TESTERR&_ST_=1&cd_aluno=5");
		// Without cd_curso the exception has no error stage, so the request ends with 500 and the
		// message in Error.
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("digo do Curso"));
	}
}
