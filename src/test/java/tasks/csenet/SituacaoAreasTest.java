package tasks.csenet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The student's scientific areas in the situation service (148): the credits and the subjects the
 * student has approved in each area of the plan and branch of the last year of the record.
 */
class SituacaoAreasTest {

	private static final String SITUACAO = "_AP_=3&_MD_=1&_SR_=148&_US_=cse.aluno&_PW_=segredo&cd_curso=55000";

	@BeforeAll
	static void insertRows() throws Exception {
		CSETestData.insertRows();
		DIFTasksClient.insertUser(905001, "cse.aluno", "segredo", 3, "cd_aluno", "55000", "cd_curso", "55000");
		DIFTasksClient.insertUser(905901, "cse.semaluno", "segredo", 3);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CSETestData.deleteRows();
		DIFTasksClient.deleteUser(905001);
		DIFTasksClient.deleteUser(905901);
	}

	@Test
	void creditoAreasSumsTheApprovedCreditsOfEachArea() throws Exception {
		Answer answer = new DIFTasksClient().get(SITUACAO + "&_ST_=20&cd_aluno=55000");
		assertEquals(200, answer.status, answer.body);
		// Only subject 55000 (6 ECTS) is approved; 55001 has grade 8
		assertEquals("6", answer.text("//CreditoAreas/L[@cdAreaForm='Ciencias de Testes']/@totalCredAprov"), answer.body);
		assertEquals("10", answer.text("//CreditoAreas/L/@nrMinCre").replaceAll("\\.0+$", ""));
	}

	@Test
	void disciplinasAreasCountsTheApprovedSubjectsOfEachArea() throws Exception {
		Answer answer = new DIFTasksClient().get(SITUACAO + "&_ST_=21&cd_aluno=55000");
		assertEquals("2", answer.text("//DisciplinasAreas/L/@totalDiscip"), answer.body);
		assertEquals("1", answer.text("//DisciplinasAreas/L/@totalDiscipAprov"));
	}

	@Test
	void theAreasNeedTheStudentAndTheCourse() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Without cd_aluno: InvalidSigesUserException goes to the error stage EXCPT
		Answer answer = client.get(SITUACAO.replace("cse.aluno", "cse.semaluno") + "&_ST_=22");
		assertEquals("EXCPT", answer.text("/DIF/@service"), answer.body);
		assertTrue(answer.text("/DIF/Alerts/Alert").contains("digo do Aluno"));
		answer = client.get("_AP_=3&_MD_=1&_SR_=148&_ST_=22&cd_aluno=55000");
		assertTrue(answer.text("/DIF/Error").contains("digo do Curso"), answer.body);
		answer = client.get(SITUACAO + "&_ST_=22&cd_aluno=55000");
		assertEquals(200, answer.status, answer.body);
	}
}
