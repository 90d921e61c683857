/*
 * Tests the user and group administration of application 4: UTILIZ stage 1 searches users, stage 2
 * creates or changes one, and GRUPOS stage 1 searches groups. insertRows adds the administrator
 * and two users, maria in group 5 and mario in group 3, and removes NEW_LOGIN left by an earlier
 * run. deleteRows removes all four. A login to HOME that answers 302 is what these tests take as a
 * working password.
 */
package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * Users and groups (service UTILIZ and GRUPOS of application 4): the search of users, the user's
 * form that creates and changes a user through the identity manager, and the search of groups.
 */
class UsersAndGroupsTest {

	private static final String NEW_LOGIN = "adm.test.novo";

	@BeforeAll
	static void insertRows() throws Exception {
		AdminTestSupport.insertAdmin();
		DIFTasksClient.insertUser(911001, "adm.test.maria", "x", 5);
		DIFTasksClient.insertUser(911002, "adm.test.mario", "x", 3);
		AdminTestSupport.deleteUser(NEW_LOGIN);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		for (long id : new long[] { AdminTestSupport.ADMIN_ID, 911001, 911002 }) {
			DIFTasksClient.deleteUser(id);
		}
		AdminTestSupport.deleteUser(NEW_LOGIN);
	}

	@Test
	void consultaUtilizadoresListsTheUsersOfTheGroupWithTheLogin() throws Exception {
		// The login prefix adm.test.mar matches both maria and mario; grupo=5 keeps only maria,
		// whose default group is named funcionarios.
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=UTILIZ&_ST_=1&nome=Test&nomeAcesso=adm.test.mar&grupo=5" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("count(//ListUtilizadores/Rows/Row)"));
		assertEquals("adm.test.maria", answer.text("//ListUtilizadores/Rows/Row[@id='911001']/Column[@header='NomeAcesso']"));
		assertEquals("funcionarios", answer.text("//ListUtilizadores/Rows/Row/Column[@header='GrupoDefault']"));
		assertEquals("adm.test.mar", answer.text("//FilterData/@nomeAcesso"));
	}

	@Test
	void changeUtilizadoresCreatesAUserWhoLogsInAndShowsTheGroupsByBaseGroup() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// With no idUtilizador the form creates the user, in group 7, which the answer names
		// docentes.
		Answer answer = client.get("_AP_=4&_SR_=UTILIZ&_ST_=2&gravar=S&nomeAcesso=" + NEW_LOGIN
				+ "&nome=Rui%20Novo&email=rui@teste.example&grupo=7&password1=abc123&password2=abc123" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals(NEW_LOGIN, answer.text("//UserData/@nomeAcesso"));
		assertEquals("docentes", answer.text("//UserData/@nomeGrupo"));
		// Empty: no cd_funcionario yet
		assertEquals("empty", answer.text("//UserSigesDetail/@status"));
		assertEquals("alumni", answer.text("//OrderedGroups/Aluno/L[@id='4']/@name"));
		assertEquals("Rui Novo", AdminTestSupport.difdbValue("select name from dif.users where login = ?", NEW_LOGIN));
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + NEW_LOGIN + "&_PW_=abc123").status);

		// The same form changes the user: the name and the password
		String id = answer.text("//UserData/@idUtilizador");
		// Sending the idUtilizador returned by the create makes the form change that user rather
		// than create a new one.
		answer = client.get("_AP_=4&_SR_=UTILIZ&_ST_=2&gravar=S&idUtilizador=" + id + "&nomeAcesso=" + NEW_LOGIN
				+ "&nome=Rui%20Mudado&grupo=7&password1=xyz789&password2=xyz789" + AdminTestSupport.LOGIN);
		assertEquals("Rui Mudado", answer.text("//UserData/@nome"));
		// The new password now logs in, so the change reached the stored password.
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + NEW_LOGIN + "&_PW_=xyz789").status);
	}

	@Test
	void changeUtilizadoresRefusesAFormWithoutLoginOrWithDifferentPasswords() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get("_AP_=4&_SR_=UTILIZ&_ST_=2&gravar=S&grupo=7&password1=a&password2=a" + AdminTestSupport.LOGIN);
		assertEquals(500, answer.status);
		assertEquals("O nome de acesso do utilizador e obrigatorio.", answer.text("/DIF/Error"));
		// Same client and a login this time, but passwords a and b fail the password check.
		answer = client.get("_AP_=4&_SR_=UTILIZ&_ST_=2&gravar=S&nomeAcesso=adm.test.outro&grupo=7&password1=a&password2=b");
		assertEquals("As passwords nao sao iguais.", answer.text("/DIF/Error"));
	}

	@Test
	void consultaGruposFindsTheGroupByNameWithItsParent() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=GRUPOS&_ST_=1&nome=alumni" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("count(//ListGroups/Rows/Row)"));
		assertEquals("alunos", answer.text("//ListGroups/Rows/Row[@id='4']/Column[@header='GrupoPai']"));
		assertEquals("true", answer.text("//ListGroups/Rows/Row[@id='4']/@Internal"));
		// A lower bound, so the check holds while more groups exist, such as 899 from another
		// test.
		assertTrue(Double.parseDouble(answer.text("count(//Groups/L)")) >= 14);
	}

	@Test
	void administrationIsClosedToOtherUsers() throws Exception {
		// maria, an ordinary user of group 5, logs in with her own password and is refused with
		// 403.
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=GRUPOS&_ST_=1&_US_=adm.test.maria&_PW_=x");
		assertEquals(403, answer.status);
	}
}
