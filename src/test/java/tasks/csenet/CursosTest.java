/*
 * Exercises the public course and subject services over HTTP through DIFTasksClient, on rows that
 * CSETestData inserts once before all tests and deletes after them. Each test appends a service
 * code (_SR_) and its parameters to APP, sends the query with get, and checks the status and XPath
 * values of the XML answer, passing the body as the failure message. Each test makes its own
 * client, so no test depends on a session left by another; only the database rows are shared.
 */
package tasks.csenet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The public course and subject pages that need no student context: the course directory, the
 * course and subject menus, the subject directory and the exports of courses and subjects.
 */
class CursosTest {

	/**
	 * Common prefix of every request in this class; it already fixes _ST_=1 and ends with an
	 * ampersand, so tests append _SR_ and their own parameters directly.
	 */
	private static final String APP = "_AP_=3&_MD_=1&_ST_=1&";

	/**
	 * Runs once for the whole class, so the rows exist before any request; if it throws, JUnit
	 * runs none of the tests.
	 */
	@BeforeAll
	static void insertRows() throws Exception {
		CSETestData.insertRows();
	}

	/**
	 * Runs after the last test whether the tests passed or failed, undoing insertRows.
	 */
	@AfterAll
	static void deleteRows() throws Exception {
		CSETestData.deleteRows();
	}

	@Test
	void directorioCursosListsTheActiveCoursesWithTheName() throws Exception {
		// The name filter is URL-encoded (%20 for the space); the count of 1 below shows that a
		// single active course matches it.
		Answer answer = new DIFTasksClient().get(APP + "_SR_=DIRCURSOS&nomeCurso=de%20Testes");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("count(//directorioCursos/Rows/Row)"), answer.body);
		assertEquals("Engenharia de Testes", answer.text("//directorioCursos/Rows/Row/Column[@header='descricao']"));
		assertEquals("Licenciatura de Testes", answer.text("//directorioCursos/Rows/Row/Column[@header='descGrau']"));
		assertEquals("IT", answer.text("//directorioCursos/Rows/Row/Column[@header='descInstAbr']"));
	}

	@Test
	void exportaCursosWritesTheActiveOrInactiveCourses() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(APP + "_SR_=EXPCURSOS");
		// The export's result is XML carried as a string in the xmlOutput attribute, so it is
		// checked with contains rather than XPath; without cod_activo only course 55000 appears,
		// not 55001.
		assertTrue(answer.text("//TaskAtributes/@xmlOutput").contains("<page title=\"CUR_55000\"/>"), answer.body);
		assertFalse(answer.text("//TaskAtributes/@xmlOutput").contains("CUR_55001"));
		// cod_activo=N switches the export to the inactive courses, where 55001 appears.
		answer = client.get(APP + "_SR_=EXPCURSOS&cod_activo=N");
		assertTrue(answer.text("//TaskAtributes/@xmlOutput").contains("<page title=\"CUR_55001\"/>"), answer.body);
		// Only S or N
		answer = client.get(APP + "_SR_=EXPCURSOS&cod_activo=X");
		// Any value other than S or N is refused, and the message is looked for in the raw body.
		assertTrue(answer.body.contains("Undetermined cod_activo"), answer.body);
	}

	@Test
	void exportaDisciplinasWritesTheSubjectsOfThePlanBranch() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Plan 1, branch 1 yields both subjects; asking for branch 0 below drops 55001, so that
		// subject is tied to branch 1.
		Answer answer = client.get(APP + "_SR_=EXPDISCIP&cod_curso=55000&cd_plano=1&cd_ramo=1");
		String xml = answer.text("//TaskAtributes/@xmlOutput");
		assertTrue(xml.contains("DIS_55000") && xml.contains("DIS_55001"), answer.body);
		answer = client.get(APP + "_SR_=EXPDISCIP&cod_curso=55000&cd_plano=1&cd_ramo=0");
		assertFalse(answer.text("//TaskAtributes/@xmlOutput").contains("DIS_55001"), answer.body);
		// A plan without its course
		answer = client.get(APP + "_SR_=EXPDISCIP&cd_plano=1");
		assertTrue(answer.body.contains("Undetermined cd_plano"), answer.body);
	}

	@Test
	void menuCursoEnablesTheOptionsTheCourseHasDataFor() throws Exception {
		Answer answer = new DIFTasksClient().get(APP + "_SR_=MENUCURSO&cod_curso=55000");
		assertEquals(200, answer.status, answer.body);
		// The default plan and branch: the first active ones
		assertEquals("1", answer.text("//Menu/L/@cdPlano"), answer.body);
		assertEquals("0", answer.text("//Menu/L/@cdRamo"));
		assertEquals("enable", answer.text("//Menu/L/@tabelaPresc"));
		assertEquals("disable", answer.text("//Menu/L/@regraTerminarCurso"));
		// Passing plan 1 and branch 1 overrides those defaults; the scientific-area option is
		// checked only in this branch.
		answer = new DIFTasksClient().get(APP + "_SR_=MENUCURSO&cod_curso=55000&cd_plano=1&cd_ramo=1");
		assertEquals("enable", answer.text("//Menu/L/@areaCientifica"), answer.body);
	}

	@Test
	void menuDisciplinaEnablesTheOptionsTheSubjectHasDataFor() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Each flag is enable or disable by whether subject 55000 has that data for this course,
		// plan and branch: equivalences, timetables and the sheet yes, precedences and options no.
		Answer answer = client.get(APP + "_SR_=MENUDISCIP&cd_discip=55000&cod_curso=55000&cd_plano=1&cd_ramo=0");
		assertEquals(200, answer.status, answer.body);
		assertEquals("enable", answer.text("//Menu/L/@equivalencias"), answer.body);
		assertEquals("disable", answer.text("//Menu/L/@precedencias"));
		assertEquals("enable", answer.text("//Menu/L/@horarios"));
		assertEquals("enable", answer.text("//Menu/L/@fichaDisciplina"));
		assertEquals("disable", answer.text("//Menu/L/@lequeOpcoes"));
		answer = client.get(APP + "_SR_=MENUDISCIP&cod_curso=55000");
		// Without cd_discip the service answers with an Error element naming the missing
		// parameter.
		assertTrue(answer.text("/DIF/Error").contains("Undetermined cd_discip"), answer.body);
	}

	@Test
	void directorioDisciplinasListsTheSubjectsWithClassesInTheYear() throws Exception {
		// The year comes from CSETestData.LECTIVO, the year in which the test subject has classes.
		Answer answer = new DIFTasksClient().get(APP + "_SR_=DIRDISCIP&cdLectivo=" + CSETestData.LECTIVO + "&dsDiscip=de%20Testes");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("count(//directorioDisciplinas/Rows/Row)"), answer.body);
		assertEquals("Matematica de Testes", answer.text("//directorioDisciplinas/Rows/Row[@id='55000']/Column[@header='descricao']"));
		// Period descriptions come in a separate list keyed by codDuracao, not inside the
		// subject's row.
		assertEquals("1o semestre de testes", answer.text("//Periodos/L[@codDuracao='X1']/@descDuracao"));
	}
}
