/*
 * Checks stage 2 of service HORDOC, which lists a teacher's classes for a school year. It uses the
 * timetable rows from CSHTestData and two group 7 users: one tied to employee 57001 and one with
 * no attributes.
 */
package tasks.cshnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The teacher's classes of a school year (stage 2 of the service HORDOC, ListaTurmasDocente).
 */
class ListaTurmasDocenteTest {

	/**
	 * Stage 2 query for user csh.docente3; each test appends the institution and year.
	 */
	private static final String TURMAS = "_AP_=11&_MD_=1&_SR_=HORDOC&_ST_=2&_US_=csh.docente3&_PW_=pw57";

	@BeforeAll
	static void insertRows() throws Exception {
		CSHTestData.insertTimetable();
		// Employee 57001 matches the teacher code of class T1 in t_turmas_unicas.
		DIFTasksClient.insertUser(907003, "csh.docente3", "pw57", 7, "cd_funcionario", "57001");
		DIFTasksClient.insertUser(907901, "csh.semdocente", "pw57", 7);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// The users are deleted before the rows they point to.
		DIFTasksClient.deleteUser(907003);
		DIFTasksClient.deleteUser(907901);
		CSHTestData.deleteRows();
	}

	@Test
	void listsTheTeachersClassesWithTheirCourse() throws Exception {
		Answer answer = new DIFTasksClient().get(TURMAS + "&cd_funcionario=57001&cdInstituic=57001&cdLectivo=57001");
		assertEquals(200, answer.status, answer.body);
		assertEquals("M. Docente", answer.text("//Output/nomeDocente"));
		assertEquals("2057/58", answer.text("//Output/descAnoLectivo"));
		// Exactly one class, T1, is inserted for this teacher and year.
		assertEquals("1", answer.text("count(//turmasUnicas/Rows/Row)"));
		assertEquals("T1", answer.text("//turmasUnicas/Rows/Row/Column[@header='turmaUnica']"));
		assertEquals("Curso CSH", answer.text("//turmasUnicas/Rows/Row/Column[@header='descCurso']"));
	}

	@Test
	void withoutTheTeachersCodeTheListIsRefused() throws Exception {
		Answer answer = new DIFTasksClient().get(TURMAS.replace("csh.docente3", "csh.semdocente") + "&cdInstituic=57001&cdLectivo=57001");
		// With no cd_funcionario, the request fails with status 500 and an error.
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").startsWith("Tipo de horario inv"), answer.body);
	}
}
