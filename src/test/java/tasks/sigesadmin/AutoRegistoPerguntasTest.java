/*
 * Drives a student's self-registration by his codes through the HTTP service calls of
 * DIFTasksClient and checks the XML each stage returns. The setup seeds difdb with the
 * registration flag and the question text 920030, the repository with group 3's login formula and
 * questions, and SIGES with student 70030. The cleanup deletes those rows and the user a_70030.
 * GreenMail catches the activation mails. The one test runs stages 2, 3 and 4 and then ATACT in
 * one client session, interleaves a second session, and changes the NetpaConfiguration singleton
 * only inside try/finally.
 */
package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import pt.bratevex.siges.model.rules.netpa.config.NetpaConfiguration;

/**
 * Self-registration of a student by his codes (ATREG 2, 3, 4, then ATACT): the questions of his group
 * he can answer, a wrong answer, the tries used up, the activation mail (GreenMail) and, once he has a
 * user, the way back to stage 1 with his login.
 */
class AutoRegistoPerguntasTest {

	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	private static final String ATREG = "_AP_=4&_SR_=ATREG&_ST_=";

	private static final String CODIGOS = "&perfis=3&cd_aluno=70030&cd_curso=70030";

	@BeforeAll
	static void insertRows() throws Exception {
		// Cleans first, so rows left by an aborted run don't make the plain inserts below fail;
		// only the configuration insert tolerates a conflict.
		deleteRows();
		// Points the mail port at GreenMail's test SMTP server, so the activation mails reach the
		// extension registered above.
		System.setProperty("mail.smtp.port", Integer.toString(ServerSetupTest.SMTP.getPort()));
		// The configuration is read once, by the first test that uses it: the same as AutoRegistoActivacaoTest's
		DIFTasksClient.difdb("insert into dif.configuration values ('Netpa', 'Config/General', 'permiteAutoRegistoAlunos', 'true') on conflict do nothing");
		DIFTasksClient.difdb("insert into dif.message values (920030, 1, 1, 'Qual o seu telemovel?')");
		AdminTestSupport.repository("insert into sigesnet.loginformula values (3, 'a_CD_ALUNO', 'true', 'false', 'N')");
		// TELEMOVEL takes its text from message 920030 and comes first; NIF has no message and
		// comes second.
		AdminTestSupport.repository("insert into sigesnet.registrationquestion values ('TELEMOVEL', 3, 920030, 1), ('NIF', 3, null, 2)");
		AdminTestSupport.netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (70030, 'Rui Perguntas')");
		AdminTestSupport.netpa("insert into cse.t_cursos (cd_curso, nm_curso) values (70030, 'Curso T70')");
		// 917030030 is the right answer to TELEMOVEL; the test answers 910000000 to fail.
		AdminTestSupport.netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_situacao, nr_telemovel) values (70030, 70030, 70030, 1,"
				+ " '917030030')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		System.clearProperty("mail.smtp.port");
		// The formula 'a_CD_ALUNO' with cd_aluno 70030 gives the login a_70030, the user the
		// activation creates, as the last assertion shows.
		AdminTestSupport.deleteUser("a_70030");
		DIFTasksClient.difdb("delete from dif.message where messageid = 920030");
		DIFTasksClient.difdb("delete from dif.configuration where configid = 'Netpa' and key = 'permiteAutoRegistoAlunos'");
		AdminTestSupport.repository("delete from sigesnet.loginformula where groupid = 3");
		AdminTestSupport.repository("delete from sigesnet.registrationquestion where groupid = 3");
		// Here cd_curso is matched as text, unlike the SIGES deletes below.
		AdminTestSupport.repository("delete from sigesnet.registrationactivation where cd_curso = '70030'");
		AdminTestSupport.netpa("delete from cse.t_alunos where cd_curso = 70030");
		AdminTestSupport.netpa("delete from cse.t_cursos where cd_curso = 70030");
		AdminTestSupport.netpa("delete from siges.t_individuo where id_individuo = 70030");
	}

	@Test
	void aStudentAnswersTheQuestionsOfHisGroupAndOnceRegisteredIsSentBackWithHisLogin() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(ATREG + "2" + CODIGOS);
		assertEquals(200, answer.status, answer.body);
		// He has no NIF: only the mobile phone is asked
		assertEquals("1", answer.text("//Perguntas/@count"));
		assertEquals("Qual o seu telemovel?", answer.text("//Perguntas/L[@questionId='TELEMOVEL']/@pergunta"));
		assertEquals("1", answer.text("//tentativas"));
		// The client echoes the try count: one wrong answer at try 1 stays on the questions with
		// the count raised to 2.
		answer = client.get(ATREG + "3&TELEMOVEL=910000000&tentativas=1");
		assertEquals("2", answer.text("/DIF/@stage"), answer.body);
		assertEquals("2", answer.text("//tentativas"));
		// The third wrong answer (AUTOREG_TENTATIVAS) ends the tries
		answer = client.get(ATREG + "3&TELEMOVEL=910000000&tentativas=3");
		assertEquals("1", answer.text("/DIF/@stage"), answer.body);
		assertEquals("TENTATIVAS", answer.text("//errorMessageId"));

		// Goes back to stage 2 so the right answer is given from a fresh first try.
		client.get(ATREG + "2" + CODIGOS);
		answer = client.get(ATREG + "3&TELEMOVEL=917030030&tentativas=1");
		assertEquals("3", answer.text("/DIF/@stage"), answer.body);
		// Stage 4 sends the activation mail to the given address.
		answer = client.get(ATREG + "4&dsemail=rui@t70.localhost");
		assertEquals(200, answer.status, answer.body);
		// A second registration, answered before the first is activated, asks for the mail after it
		DIFTasksClient segundo = new DIFTasksClient();
		segundo.get(ATREG + "2" + CODIGOS);
		assertEquals("3", segundo.get(ATREG + "3&TELEMOVEL=917030030&tentativas=1").text("/DIF/@stage"));
		// The code is taken from the repository and must appear in the first mail received.
		String code = AdminTestSupport.repositoryValue("select activacaoid from sigesnet.registrationactivation where cd_aluno = '70030'");
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		assertTrue(GreenMailUtil.getBody(greenMail.getReceivedMessages()[0]).contains(code));
		// Activating with the first session creates a_70030.
		assertEquals("2", client.get("_AP_=4&_SR_=ATACT&_ST_=1&VALCOD=" + code).text("/DIF/@stage"));
		// The second session, still at stage 3, can send its mail after the first is activated.
		answer = segundo.get(ATREG + "4&dsemail=rui@t70.localhost");
		assertEquals(200, answer.status, answer.body);

		// The singleton outlives this test, so its value is kept and restored in finally, even
		// when an assertion fails.
		String redirect = NetpaConfiguration.getInstance().getRedirectRecuperacaoPasswordQuandoUserJaExiste();
		NetpaConfiguration.getInstance().setRedirectRecuperacaoPasswordQuandoUserJaExiste("true");
		try {
			// A new session with the same codes now finds a_70030, so stage 2 sends it back to
			// stage 1 naming that login.
			answer = new DIFTasksClient().get(ATREG + "2" + CODIGOS);
			assertEquals("1", answer.text("/DIF/@stage"), answer.body);
			assertEquals("a_70030", answer.text("//detectadosUtilizadoresExistentes"));
		} finally {
			NetpaConfiguration.getInstance().setRedirectRecuperacaoPasswordQuandoUserJaExiste(redirect);
		}
	}
}
