/*
 * Integration tests that call the LOVCSE service through DIFTasksClient, one configuration number
 * per test, and check the rows of the returned LovList by XPath. The shared test rows are inserted
 * once before all tests and removed once after them, so every test depends on CSETestData and none
 * depends on another test's writes. Each request goes through lov, which fails the test on any
 * status other than 200.
 */
package config.cse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.csenet.CSETestData;

/**
 * The lists of values of config/cse, run by tasks.config.ConfigWrapper in service LOVCSE (_CFG_ is
 * the configuration): courses, plans, branches, subjects, students, students with exams and single
 * classes, and the subjects of a timetable.
 */
class CSELovConfigTest {

	/**
	 * This is the prefix of every request, and the configuration number and its parameters are
	 * appended after _CFG_=. For example, lov("2&codCurso=55000") sends _CFG_=2&codCurso=55000.
	 */
	private static final String LOV = "_AP_=3&_MD_=1&_SR_=LOVCSE&_ST_=1&_CFG_=";

	@BeforeAll
	static void insertRows() throws Exception {
		CSETestData.insertRows();
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CSETestData.deleteRows();
	}

	/**
	 * Passing answer.body as the assertion message puts the service's reply in the failure report,
	 * so a wrong status can be diagnosed without sending another request.
	 */
	private static Answer lov(String config) throws Exception {
		Answer answer = new DIFTasksClient().get(LOV + config);
		assertEquals(200, answer.status, answer.body);
		return answer;
	}

	@Test
	void cursoLovConfigListsTheDepartmentsValidCourses() throws Exception {
		Answer answer = lov("1&cdDepart=55000&descricao=Testes");
		assertEquals("55000", answer.text("//LovList/Rows/Row/Column[@header='codigo']"), answer.body);
		// The XPath count is read back as text, so the assertion compares "1" as a string rather
		// than as a number.
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"));
		// A typed code that is not a number finds no course
		assertEquals("0", lov("1&cdDepart=55000&codigo=abc").text("count(//LovList/Rows/Row)"));
	}

	@Test
	void planoLovConfigListsTheCoursesPlans() throws Exception {
		Answer answer = lov("2&codCurso=55000&descricao=Testes");
		assertEquals("Plano de Testes", answer.text("//LovList/Rows/Row[@id='1']/Column[@header='descricao']"), answer.body);
	}

	@Test
	void ramoLovConfigListsThePlansBranches() throws Exception {
		Answer answer = lov("3&codCurso=55000&codPlano=1&descricao=Ramo");
		assertEquals("Ramo de Testes", answer.text("//LovList/Rows/Row[@id='1']/Column[@header='descricao']"), answer.body);
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"));
	}

	@Test
	void disciplinaLovConfigListsTheBranchsSubjects() throws Exception {
		// Branch 0 has only the common subject; branch 1 has it and its own two
		Answer answer = lov("4&codCurso=55000&codPlano=1&codRamo=0&descricao=de%20Testes");
		// The same course and plan give one row for branch 0 and three rows for branch 1, so only
		// codRamo changes the count.
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"), answer.body);
		answer = lov("4&codCurso=55000&codPlano=1&codRamo=1&descricao=de%20Testes");
		assertEquals("3", answer.text("count(//LovList/Rows/Row)"), answer.body);
	}

	@Test
	void alunosLovConfigFindsTheStudentByName() throws Exception {
		Answer answer = lov("5&codCurso=55000&nmAluno=Aluno%20de%20Testes");
		assertEquals("Aluno de Testes", answer.text("//LovList/Rows/Row/Column[@header='nmAluno']"), answer.body);
	}

	@Test
	void alunosInscricaoExamesLovConfigListsTheStudentsWithGrades() throws Exception {
		Answer answer = lov("6&codCurso=55000&cdLectivo=" + CSETestData.LECTIVO + "&cdDuracao=X1");
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"), answer.body);
	}

	@Test
	void turmaUnicaCursoLovConfigListsTheSingleClasses() throws Exception {
		Answer answer = lov("7&cdLectivo=" + CSETestData.LECTIVO + "&cdInstituic=55000&codigo=Engenharia");
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"), answer.body);
	}

	@Test
	void disciplinaSumariosLovConfigListsTheTeachersSubjects() throws Exception {
		Answer answer = lov("8&cdDocente=55000&anoLectivo=" + CSETestData.LECTIVO + "&periodo=X1");
		assertEquals("55000", answer.text("//LovList/Rows/Row/Column[@header='codigo']"), answer.body);
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"));
	}
}
