package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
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
import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanager.implementation.util.LDAPDirectory;

/**
 * Self-registration of a student (service ATREG, then ATACT), as the guest: the profiles open to
 * registration, the student found by his SIGES login, the answers to the questions of his group, the
 * activation code mailed (SMTP, GreenMail), and the activation that creates the user in difdb and in
 * the directory, who then logs in; a user whose registration is incomplete completes it.
 */
class AutoRegistoActivacaoTest {

	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	private static final String LOGIN = "adm.test.ana";

	private static final String MAIL = "ana@t61.localhost";

	private static final String INCOMPLETO = "adm.test.incompleto";

	/** The student's SIGES login and the answers to the questions of group 3 */
	private static final String DADOS = "usernm=" + LOGIN + "&passwd=sig61&perfis=3&TELEMOVEL=912345678";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		System.setProperty("mail.smtp.port", Integer.toString(ServerSetupTest.SMTP.getPort()));
		DIFTasksClient.difdb("insert into dif.configuration values ('Netpa', 'Config/General', 'permiteAutoRegistoAlunos', 'true') on conflict do nothing");
		AdminTestSupport.repository("insert into sigesnet.loginformula values (3, 'a_CD_ALUNO', 'true', 'false', 'N')");
		AdminTestSupport.repository("insert into sigesnet.registrationquestion values ('TELEMOVEL', 3, null, 1), ('NIF', 3, null, 2)");
		AdminTestSupport.netpa("insert into siges.t_individuo (id_individuo, nm_completo, email) values (61000, 'Ana Registo Teste', 'ana.siges@t61.localhost')");
		AdminTestSupport.netpa("insert into cse.t_cursos (cd_curso, nm_curso) values (61000, 'Curso T61')");
		AdminTestSupport.netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_situacao, nr_telemovel, username_netpa, ds_password)"
				+ " values (61000, 61000, 61000, 1, '912345678', '" + LOGIN + "', 'sig61')");
		AdminTestSupport.netpa("insert into cse.t_alunos (cd_curso, cd_aluno, cd_situacao, username_netpa, ds_password)"
				+ " values (61000, 61002, 1, '" + INCOMPLETO + "', 'inc61')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		System.clearProperty("mail.smtp.port");
		AdminTestSupport.deleteUser(LOGIN);
		DIFTasksClient.deleteUser(911030);
		DIFTasksClient.difdb("delete from dif.configuration where configid = 'Netpa' and key = 'permiteAutoRegistoAlunos'");
		AdminTestSupport.repository("delete from sigesnet.loginformula where groupid = 3");
		AdminTestSupport.repository("delete from sigesnet.registrationquestion where groupid = 3");
		AdminTestSupport.repository("delete from sigesnet.registrationactivation where cd_curso = 61000");
		AdminTestSupport.netpa("delete from cse.t_alunos where cd_curso = 61000");
		AdminTestSupport.netpa("delete from cse.t_cursos where cd_curso = 61000");
		AdminTestSupport.netpa("delete from siges.t_individuo where id_individuo = 61000");
	}

	@Test
	void aStudentRegistersAndActivatesTheAccountWithTheMailedCode() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get("_AP_=4&_SR_=ATREG&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("alunos", answer.text("//SelectablePerfis/L[@groupId='3']/@groupName"));

		// ARUtilizadoresRepetidos finds the one student with the login, ARValidaRespostas checks the answers
		answer = client.get("_AP_=4&_SR_=ATREG&_ST_=6&" + DADOS);
		assertEquals(200, answer.status, answer.body);
		assertEquals("3", answer.text("/DIF/@stage"));
		assertEquals("1", answer.text("count(//TaskAtributes)"));

		answer = client.get("_AP_=4&_SR_=ATREG&_ST_=4&dsemail=" + MAIL);
		assertEquals(200, answer.status, answer.body);
		String code = AdminTestSupport.repositoryValue("select activacaoid from sigesnet.registrationactivation where login = ? and cd_aluno = 61000", LOGIN);
		waitForMail(MAIL, "o seguinte: " + code + ",");

		answer = client.get("_AP_=4&_SR_=ATACT&_ST_=1&VALCOD=" + code);
		assertEquals(200, answer.status, answer.body);
		assertEquals("2", answer.text("/DIF/@stage"));
		waitForMail(MAIL, "Utilizador : " + LOGIN + "<br />Password : sig61");
		assertNull(AdminTestSupport.repositoryValue("select login from sigesnet.registrationactivation where activacaoid = ?", code));
		// A student in situation 1 is in leccionamento (group 8), with his codes, in difdb and in the directory
		assertEquals("8|Ana Teste", AdminTestSupport.difdbValue("select groupid || '|' || name from dif.users where login = ?", LOGIN));
		assertEquals("61000", AdminTestSupport.difdbValue(
				"select d.value from dif.userdetails d join dif.users u on u.userid = d.userid where u.login = ? and d.key = 'cd_aluno'", LOGIN));
		LDAPDirectory.Entry entry = LDAPDirectory.read(LDAPDirectory.buildDN("uid", LOGIN, LDAPConfigurations.getUsersBaseDN()));
		assertEquals("61000", entry.get("cdCurso"));
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=sig61").status);

		// A second activation of the same student, with no login chosen, creates no user
		AdminTestSupport.repository("insert into sigesnet.registrationactivation (activacaoid, groupid, reaproveitamento, cd_aluno, cd_curso)"
				+ " values ('adm-test-2', 3, 'false', 61000, 61000)");
		answer = client.get("_AP_=4&_SR_=ATACT&_ST_=1&VALCOD=adm-test-2");
		assertEquals("N&atilde;o foi possivel criar o utilizador.", answer.text("//Alerts/Alert"), answer.body);
	}

	@Test
	void aUserWithAnIncompleteRegistrationCompletesItWithHisLoginPassword() throws Exception {
		// Group 11: registoIncompleto; the registration takes his name and the password of his login
		DIFTasksClient.insertUser(911030, INCOMPLETO, "inc61", 11);
		DIFTasksClient.difdb("update dif.users set name = login where userid = 911030");
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get("_AP_=4&_SR_=ATREG&_ST_=1&_US_=" + INCOMPLETO + "&_PW_=inc61");
		assertEquals("difuser", answer.text("//SelectablePerfis/L[@groupId='2']/@groupName"));
		// He already has a login: the student is chosen by his code among those of the login
		answer = client.get("_AP_=4&_SR_=ATREG&_ST_=6&perfis=3");
		assertEquals("S", answer.text("//autentica"));
		answer = client.get("_AP_=4&_SR_=ATREG&_ST_=6&codigo=61000.61002");
		assertEquals("5", answer.text("/DIF/@stage"));
		client.get("_AP_=4&_SR_=ATREG&_ST_=4&dsemail=incompleto@t61.localhost");
		String code = AdminTestSupport.repositoryValue(
				"select activacaoid from sigesnet.registrationactivation where login = ? and passwd = 'inc61' and reaproveitamento = 'true'", INCOMPLETO);
		answer = client.get("_AP_=4&_SR_=ATACT&_ST_=1&VALCOD=" + code);
		assertEquals("2", answer.text("/DIF/@stage"));
		assertEquals("8|61002", AdminTestSupport.difdbValue("select u.groupid || '|' || d.value from dif.users u"
				+ " join dif.userdetails d on d.userid = u.userid and d.key = 'cd_aluno' where u.userid = 911030"));
	}

	@Test
	void wrongAnswersMissingMailsAndUnknownLoginsAreRefused() throws Exception {
		AdminTestSupport.deleteUser(LOGIN);
		DIFTasksClient client = new DIFTasksClient();
		// A wrong answer goes back to the questions
		Answer answer = client.get("_AP_=4&_SR_=ATREG&_ST_=6&" + DADOS.replace("912345678", "910000000"));
		assertEquals("2", answer.text("/DIF/@stage"));
		// The activation mail needs the address
		answer = client.get("_AP_=4&_SR_=ATREG&_ST_=4");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").startsWith("O Email tem de estar preenchido"));
		// A login SIGES doesn't know
		answer = client.get("_AP_=4&_SR_=ATREG&_ST_=6&usernm=adm.test.ninguem&passwd=x&perfis=3");
		assertEquals("S", answer.text("//naoExiste"));
	}

	/** Waits up to ten seconds for a mail to the address whose body has the text. */
	static void waitForMail(String address, String text) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (MimeMessage message : greenMail.getReceivedMessages()) {
				if (address.equals(message.getAllRecipients()[0].toString()) && message.getContent().toString().contains(text)) {
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No mail to " + address + " with " + text);
	}
}
