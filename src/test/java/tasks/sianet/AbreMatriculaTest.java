/*
 * Checks the enrolment entry, stage 1 of INDSP in application 18, through the controller as a
 * student. Setup inserts a SIA configuration for year 629699, a school, a course, a plan and a
 * branch with their names, and the student's previous-year record pointing at them. The single
 * test logs in, calls stage 1 and reads back the enrolment row that the task created. Teardown
 * deletes the user and these rows, the enrolment first and the school last.
 */
package tasks.sianet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The enrolment's entry (INDSP stage 1, AbreMatricula) through the controller, as a student: it
 * creates the student's enrolment in the SIA configuration's school year, loads the session object
 * with the student's previous-year record (plan, branch and school by their names) and goes on to
 * the requirements (stage 4).
 */
class AbreMatriculaTest {

	@BeforeAll
	static void insertRows() throws Exception {
		// Deleting first clears rows left by a run that stopped before teardown, including an
		// enrolment the test would otherwise find already made.
		deleteRows();
		DIFTasksClient.insertUser(912960, "t12.abre", "segredo", 3, "cd_aluno", "62960", "cd_curso", "62961");
		// The SIA configuration names the school year 629699 and period S1 that the entry uses for
		// the new enrolment.
		SianetTest.netpa("insert into sia_optico.t_config_sia_optico (cd_lectivo, periodo, ects_modular) values ('629699', 'S1', 'N')");
		SianetTest.netpa("insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr) values (68000, 'Escola', 'E')");
		SianetTest.netpa("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic, cd_per_ins) values (62961, 'Curso', 68000, 'S')");
		SianetTest.netpa("insert into cse.t_planos (cd_curso, cd_plano, nm_plano) values (62961, 1, 'Plano')");
		SianetTest.netpa("insert into cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo) values (62961, 1, 0, 'Tronco comum')");
		// Previous-year record of student 62960 with plan 1 and branch 0 of course 62961; the
		// course row above links it to school 68000.
		SianetTest.netpa("insert into sia_optico.t_pre_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur, cd_plano, cd_ramo) "
				+ "values ('629699', 62961, 62960, 1, 1, 0)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteUser(912960);
		// Removes the enrolment the test creates, which setup never inserts.
		SianetTest.netpa("delete from sia_optico.t_matriculas where cd_lectivo = '629699'");
		SianetTest.netpa("delete from sia_optico.t_config_sia_optico where cd_lectivo = '629699'");
		SianetTest.netpa("delete from sia_optico.t_pre_histalun where cd_lectivo = '629699'");
		SianetTest.netpa("delete from cse.t_ramos where cd_curso = 62961");
		SianetTest.netpa("delete from cse.t_planos where cd_curso = 62961");
		SianetTest.netpa("delete from cse.t_cursos where cd_curso = 62961");
		SianetTest.netpa("delete from siges.t_tbinstituic where cd_instituic = 68000");
	}

	@Test
	void abreMatriculaCreatesTheStudentsEnrolment() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=18&_MD_=1&_SR_=INDSP&_ST_=1&_US_=t12.abre&_PW_=segredo");
		// State, period and attempt number are joined with semicolons in the query, so a new
		// enrolment reads P;S1;1: state P, the configured period S1 and attempt 1.
		assertEquals("P;S1;1", SianetTest.netpaValue("select cd_estado || ';' || periodo || ';' || nr_tentativa from sia_optico.t_matriculas "
				+ "where cd_lectivo = '629699' and cd_aluno = 62960 and cd_curso = 62961"), answer.body);
		// After opening the enrolment the controller goes on to stage 4.
		assertEquals("4", answer.text("/DIF/@stage"), answer.body);
	}
}
