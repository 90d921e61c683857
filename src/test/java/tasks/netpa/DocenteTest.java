/*
 * Tests a teacher's subject list as that teacher: setup inserts the teacher, two subjects and, for
 * each subject, one unique class and one class, the first in period S1 and the second in S2, all
 * in one test year. Tests read the list, narrow it by period or by class, search the teacher list
 * of values by year and period, and log in as a second teacher user with no staff code to see the
 * task fail.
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
 * A teacher's subjects and classes (ListaDisciplinasDocentes over the CSD homes), as the teacher.
 */
class DocenteTest {

	/**
	 * Carries the test year; each test appends the teacher code or swaps the user.
	 */
	private static final String SERVICE = "_AP_=3&_MD_=1&_SR_=DISCDOC&_ST_=1&_US_=doc.908041&_PW_=pw&cdLectivo=58000";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(908041, "doc.908041", "pw", 7, "cd_funcionario", "58041");
		// This user has no cd_funcionario, and the failure test depends on that.
		DIFTasksClient.insertUser(908042, "doc.908042", "pw", 7);
		NetpaData.insertIndividuo(58041, "Luis Docente Disciplinas");
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_activo, cd_docente) values (58041, 58041, 'S', 'S')");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (58041, 'Algebra Teste')");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (58042, 'Analise Teste')");
		// Each array holds period, subject, unique class and class; the first gives unique class
		// TU58A in S1 for subject 58041, with class T58A inside it.
		for (Object[] turma : new Object[][] { { "S1", 58041, "TU58A", "T58A" }, { "S2", 58042, "TU58B", "T58B" } }) {
			// The parameters are passed out of array order to match the column list: period,
			// unique class, subject.
			netpa("insert into cse.t_turmas_unicas (cd_lectivo, cd_duracao, turma_unica, cd_discip, cd_docente) values ('58000', ?, ?, ?, 58041)",
				turma[0], turma[2], turma[1]);
			netpa("insert into cse.t_turmas (cd_lectivo, cd_duracao, cd_discip, cd_turma, turma_unica) values ('58000', ?, ?, ?, ?)", turma[0],
				turma[1], turma[3], turma[2]);
		}
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Classes go before the unique classes they name, then the subjects and the teacher.
		netpa("delete from cse.t_turmas where cd_lectivo = '58000'");
		netpa("delete from cse.t_turmas_unicas where cd_lectivo = '58000'");
		netpa("delete from cse.t_tbdiscip where cd_discip in (58041, 58042)");
		netpa("delete from csp.t_funcionarios where cd_funcionario = 58041");
		NetpaData.deleteIndividuos(58041, 58041);
		DIFTasksClient.deleteUser(908041);
		DIFTasksClient.deleteUser(908042);
	}

	@Test
	void disciplinasListTheTeachersSubjectsAndClasses() throws Exception {
		Answer answer = new DIFTasksClient().get(SERVICE + "&cd_funcionario=58041");
		assertEquals("2", answer.text("count(//Disciplinas/Rows/Row)"), answer.body);
		// A row id joins the subject code and the period with a hyphen.
		assertEquals("Algebra Teste", answer.text("//Disciplinas/Rows/Row[@id='58041-S1']/@descricao"));
		assertEquals("3", answer.text("//Turmas/@count"));
		assertEquals("T58B", answer.text("//Turmas/L[3]/@cdTurma"));
	}

	@Test
	void disciplinasAreFilteredByPeriodAndClass() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Only the subject taught in S2 remains.
		Answer answer = client.get(SERVICE + "&cd_funcionario=58041&cdDuracao=S2");
		assertEquals("1", answer.text("count(//Disciplinas/Rows/Row)"));
		assertEquals("58042", answer.text("//Disciplinas/Rows/Row/@cdDiscip"));

		// Filtering by class keeps only the subject whose class is T58A.
		answer = client.get(SERVICE + "&cd_funcionario=58041&cdTurma=T58A");
		assertEquals("1", answer.text("count(//Disciplinas/Rows/Row)"));
		assertEquals("58041", answer.text("//Disciplinas/Rows/Row/@cdDiscip"));
	}

	@Test
	void listOfValuesFindsTheTeachersOfTheYearAndPeriod() throws Exception {
		String lov = "_AP_=3&_MD_=1&_SR_=LOVFUNC&_ST_=1&_CFG_=2&anoLectivo=58000&codigo=&descricao=Docente%20Disciplinas";
		Answer answer = new DIFTasksClient().get(lov + "&periodo=S2");
		assertEquals("58041", answer.text("//LovList/Rows/Row/@id"), answer.body);
		assertEquals("Luis Docente Disciplinas", answer.text("//LovList/Rows/Row/@descricao"));
		// The teacher has no classes in period A, so the same search finds nobody.
		assertEquals("0", new DIFTasksClient().get(lov + "&periodo=A").text("count(//LovList/Rows/Row)"));
	}

	@Test
	void withoutTheTeacherCodeTheTaskDoesNotRun() throws Exception {
		// Only the user changes, so the request keeps the year but no longer has a teacher code;
		// the answer is a server error naming the task.
		Answer answer = new DIFTasksClient().get(SERVICE.replace("doc.908041", "doc.908042"));
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("ListaDisciplinasDocentes"), answer.body);
	}
}
