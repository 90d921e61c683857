package tasks.exportacao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.csenet.SituacaoAlunoTestData;

/**
 * The export of a student's data for the Socrates/Erasmus programme (SOCRATES): the student named by
 * socer_us/socer_pw, the course, the average and the subjects of the plan with the approved grades
 * (inscriptions in status 2).
 */
class SocratesErasmusTest {

	private static final String SOCRATES = "_AP_=3&_SR_=SOCRATES&_ST_=1";

	@BeforeAll
	static void insertRows() throws Exception {
		SituacaoAlunoTestData.insertRows();
		SituacaoAlunoTestData.netpa("update cse.t_inscri set cd_status = 2 where cd_curso = 56000 and cd_discip = 56000");
		DIFTasksClient.insertUser(906021, "situacao.erasmus", "pw", 3, "cd_aluno", "56000", "cd_curso", "56000");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		SituacaoAlunoTestData.deleteRows();
		DIFTasksClient.deleteUser(906021);
	}

	@Test
	void socratesErasmusExportsTheStudentsSubjectsAndGrades() throws Exception {
		Answer answer = new DIFTasksClient().get(SOCRATES + "&socer_us=situacao.erasmus&socer_pw=pw");
		assertEquals(200, answer.status, answer.body);
		assertEquals("15", answer.text("//disciplina[codigo='56000']/nota").replaceAll("\\.0+$", ""), answer.body);
		assertEquals("TIPO-20", answer.text("//disciplina[codigo='56000']/escala"));
		assertEquals("Matematica T56", answer.text("//disciplina[codigo='56000']/nome"));
		// 56001 is not in status 2: its plan line has no grade
		assertEquals("", answer.text("//disciplina[codigo='56001']/nota"));
		assertEquals("56000-56000", answer.text("//info-aluno/numero"));
	}

	@Test
	void theExportNeedsTheStudentsLogin() throws Exception {
		Answer answer = new DIFTasksClient().get(SOCRATES);
		assertTrue(answer.body.contains("Tem de fornecer os parametros socer_us e socer_pw"), answer.body);
		answer = new DIFTasksClient().get(SOCRATES + "&socer_us=situacao.erasmus&socer_pw=errada");
		assertTrue(answer.body.contains("o existe no netp@!"), answer.body);
	}
}
