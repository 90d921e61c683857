/*
 * Runs the student stages UTILIZADOR, ALUNOPUB, DIRALUNOS, NOTAS and DISCALUNO over one course
 * 58031 with one student. The student has two subjects in year 58000, graded 14 and 8. Setup also
 * adds staff member 58032 and an administrator; insertRows builds all of it and deleteRows removes
 * it, calling itself first in setup. Each test sends requests and checks XPath values in the XML
 * answer. User 908034 is a student without cd_curso and cd_aluno and covers the error paths.
 */
package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasks.netpa.NetpaData.netpa;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The student jobs of tasks/netpa over the CSE data: who the user is, a student's public data, the
 * student directory, the student's grades and subjects.
 */
class AlunoTest {

	/**
	 * Appended to requests: logs in as 908031 and passes the course and student codes.
	 */
	private static final String ALUNO = "&_US_=aluno.908031&_PW_=pw&cd_curso=58031&cd_aluno=58031";

	@BeforeAll
	static void insertRows() throws Exception {
		// Deletes first so rows that may remain in these ranges don't make the inserts fail.
		deleteRows();
		DIFTasksClient.insertUser(908031, "aluno.908031", "pw", 3, "cd_curso", "58031", "cd_aluno", "58031");
		// A staff user with cd_funcionario 58032, linked below to the staff row and individual
		// 58032.
		DIFTasksClient.insertUser(908032, "func.908032", "pw", 5, "cd_funcionario", "58032");
		DIFTasksClient.insertUser(908033, "admin.908033", "pw", 1);
		// a student user without his codes
		DIFTasksClient.insertUser(908034, "aluno.908034", "pw", 3);
		NetpaData.insertIndividuo(58031, "Tiago Aluno Teste");
		NetpaData.insertIndividuo(58032, "Sara Funcionaria Teste");
		netpa("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (58031, 'Engenharia de Teste', null)");
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (58031, 58031, 58031)");
		netpa("insert into cse.t_tblectivo (cd_lectivo, ds_lectivo) values ('58000', '5800/01')");
		// Enrolment for year 58000 in plan 58031, alongside the year row above.
		netpa("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur, cd_plano) values ('58000', 58031, 58031, 1, 58031)");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (58031, 'Fisica Teste')");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (58032, 'Quimica Teste')");
		// Same year and duration S1: grade 14 in subject 58031 and 8 in 58032; the tests expect
		// only the 14 to pass FILTRAR_APROV.
		netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, nr_nota_fim) values "
			+ "('58000', 58031, 58031, 58031, 'S1', 14)");
		netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, nr_nota_fim) values "
			+ "('58000', 58031, 58031, 58032, 'S1', 8)");
		// nr_bi is the value the UTILIZADOR answer shows as //Bi.
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_activo, cd_docente, nr_bi) values "
			+ "(58032, 58032, 'S', 'N', '12345678')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Removes the rows in roughly reverse order of insertion, the individuals and users last.
		netpa("delete from csp.t_funcionarios where cd_funcionario = 58032");
		netpa("delete from cse.t_inscri where cd_curso = 58031");
		netpa("delete from cse.t_tbdiscip where cd_discip in (58031, 58032)");
		netpa("delete from cse.t_histalun where cd_curso = 58031");
		netpa("delete from cse.t_tblectivo where cd_lectivo = '58000'");
		netpa("delete from cse.t_alunos where cd_curso = 58031");
		netpa("delete from cse.t_cursos where cd_curso = 58031");
		NetpaData.deleteIndividuos(58031, 58032);
		DIFTasksClient.deleteUser(908031);
		DIFTasksClient.deleteUser(908032);
		DIFTasksClient.deleteUser(908033);
		DIFTasksClient.deleteUser(908034);
	}

	@Test
	void dadosUtilizadorDescribeAStudentAStaffMemberAndOthers() throws Exception {
		// The three requests give the three //Tipo values expected: ALUNO for the student,
		// FUNCIONARIO for the staff member, OUTROS for the administrator.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=UTILIZADOR&_ST_=1" + ALUNO);
		assertEquals("ALUNO", answer.text("//Tipo"), answer.body);
		assertEquals("[58031] Tiago Aluno Teste", answer.text("//Nome"));
		assertEquals("[58031] Engenharia de Teste", answer.text("//Curso"));

		answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=UTILIZADOR&_ST_=1&_US_=func.908032&_PW_=pw&cd_funcionario=58032");
		assertEquals("FUNCIONARIO", answer.text("//Tipo"));
		assertEquals("[58032] Sara Funcionaria Teste", answer.text("//Nome"));
		assertEquals("12345678", answer.text("//Bi"));

		answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=UTILIZADOR&_ST_=1&_US_=admin.908033&_PW_=pw");
		assertEquals("OUTROS", answer.text("//Tipo"));
		// The administrator has no individual, so the name shows the user id 908033 and the name
		// insertUser gave the user.
		assertEquals("[908033] Test admin.908033", answer.text("//Nome"));
	}

	@Test
	void dadosPublicosShowTheStudentsNameAndCourse() throws Exception {
		// Sent without a login; the student is named by cdAluno, cod_curso and cdLectivo, and
		// photo viewing is expected to be off.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=ALUNOPUB&_ST_=1&cdAluno=58031&cod_curso=58031&cdLectivo=58000");
		assertEquals("Tiago Aluno Teste", answer.text("//Aluno/@nome"), answer.body);
		assertEquals("58031", answer.text("//Aluno/@cdAluno"));
		assertEquals("false", answer.text("//Aluno/@PodeVerPhoto"));
	}

	@Test
	void dadosPublicosWithoutTheStudentOrYearGiveTheirMessages() throws Exception {
		// A missing cdAluno yields an EXCPT answer carrying an alert, whereas a missing cdLectivo
		// yields a 500 error.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=ALUNOPUB&_ST_=1&cod_curso=58031&cdLectivo=58000");
		assertEquals("EXCPT", answer.text("/DIF/@service"));
		assertTrue(answer.text("/DIF/Alerts/Alert").contains("Parametro cdAluno"), answer.body);
		answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=ALUNOPUB&_ST_=1&cdAluno=58031&cod_curso=58031");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("Parametro cdLectivo"), answer.body);
	}

	@Test
	void directorioListsTheStudentsOfTheYearByName() throws Exception {
		// nomeAluno decodes to the LIKE pattern %Aluno Teste%, which only the student's name
		// matches; rows are identified as course-student, here 58031-58031.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=DIRALUNOS&_ST_=1&_US_=func.908032&_PW_=pw&cdLectivo=58000&nomeAluno=%25Aluno%20Teste%25");
		assertEquals("1", answer.text("count(//Alunos/Rows/Row)"), answer.body);
		assertEquals("58031-58031", answer.text("//Alunos/Rows/Row/@id"));
		assertEquals("58031 - Engenharia de Teste", answer.text("//Alunos/Rows/Row/Column[@header='dsCurso']"));
	}

	@Test
	void notasListTheGradesAndFilterTheApprovedOnes() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Unfiltered, both graded subjects appear.
		Answer answer = client.get("_AP_=3&_MD_=1&_SR_=NOTAS&_ST_=1" + ALUNO);
		assertEquals("2", answer.text("count(//NotasAluno/Rows/Row)"), answer.body);
		assertEquals("14", answer.text("//NotasAluno/Rows/Row[@cdDiscip='58031']/Column[@header='nota']"));

		// With FILTRAR_APROV only the subject graded 14 remains.
		answer = client.get("_AP_=3&_MD_=1&_SR_=NOTAS&_ST_=1&FILTRAR_APROV=true" + ALUNO);
		assertEquals("1", answer.text("count(//NotasAluno/Rows/Row)"));
		assertEquals("Fisica Teste", answer.text("//NotasAluno/Rows/Row/Column[@header='disciplina']"));

		// with the filters on, one a page: two pages of one row
		answer = client.get("_AP_=3&_MD_=1&_SR_=NOTAS&_ST_=1&filtrosOn=true&NUM_PAGS=1" + ALUNO);
		assertEquals("2", answer.text("//NotasAluno/@totalPages"), answer.body);
		assertEquals("1", answer.text("count(//NotasAluno/Rows/Row)"));

		// Without course and student codes, NOTAS fails with a 500 error naming them invalid.
		answer = client.get("_AP_=3&_MD_=1&_SR_=NOTAS&_ST_=1&_US_=aluno.908034&_PW_=pw");
		assertEquals(500, answer.status);
		assertEquals("Codigo de curso e de aluno invalidos.", answer.text("/DIF/Error"));
	}

	@Test
	void disciplinasListTheStudentsSubjectsOfTheYear() throws Exception {
		// Both subjects of year 58000 are listed, each identified by its cd_discip.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=DISCALUNO&_ST_=1&cdLectivo=58000" + ALUNO);
		assertEquals("2", answer.text("count(//Disciplinas/Rows/Row)"), answer.body);
		assertEquals("Quimica Teste", answer.text("//Disciplinas/Rows/Row[@id='58032']/@descricao"));

		// cd_curso is passed but the user has no cd_aluno, and the stage is expected to answer
		// 500.
		answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=DISCALUNO&_ST_=1&_US_=aluno.908034&_PW_=pw&cdLectivo=58000&cd_curso=58031");
		assertEquals(500, answer.status);
	}
}
