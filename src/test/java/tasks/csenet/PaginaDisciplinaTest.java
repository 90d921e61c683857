/*
 * Tests the subject flow: a get to service 117 with course, plan, branch and subject puts them in
 * the client's session and goes on to another service, 118 by default, and later calls on that
 * client to 118 or MENUDISCIP use that context. The other stages of 117 list the courses, plans
 * and branches that have subject 55001, and are given their codes in each request. The CSETestData
 * rows are inserted before all tests and deleted after them.
 */
package tasks.csenet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The subject page: PaginaDisciplina (service 117) keeps the subject, course, plan and branch in the
 * session and goes to the page its ctx_redirect names (the subject's sheet by default); the pages of
 * the subject read the context from the session: sheet, options, equivalences, precedences, the
 * courses, plans and branches that have the subject, and its navigation bar.
 */
class PaginaDisciplinaTest {

	private static final String APP = "_AP_=3&_MD_=1&";

	/**
	 * Lacks cd_ramo and cd_discip, which each test appends because the branch differs between
	 * subjects.
	 */
	private static final String DISCIPLINA = APP + "_SR_=117&_ST_=1&cod_curso=55000&cd_plano=1";

	@BeforeAll
	static void insertRows() throws Exception {
		CSETestData.insertRows();
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CSETestData.deleteRows();
	}

	@Test
	void paginaDisciplinaGoesToTheSubjectsSheet() throws Exception {
		Answer answer = new DIFTasksClient().get(DISCIPLINA + "&cd_ramo=0&cd_discip=55000");
		assertEquals(200, answer.status, answer.body);
		assertEquals("118", answer.text("/DIF/@service"), answer.body);
		// Subject 55000 sits in curricular year 1 of the plan, with 6 credits once the trailing .0
		// is stripped.
		assertEquals("1", answer.text("//PlanDiscip/L/@cdASCur"), answer.body);
		assertEquals("6", answer.text("//PlanDiscip/L/@nrCredEur").replaceAll("\\.0+$", ""));
		assertEquals("Matematica de Testes", answer.text("//InformacoesDisciplina/@dsDiscip"));
	}

	@Test
	void fichaDisciplinaNeedsTheSubjectContext() throws Exception {
		// A new session without the subject's context
		Answer answer = new DIFTasksClient().get(APP + "_SR_=118&_ST_=1");
		assertEquals(500, answer.status, answer.body);
		assertTrue(answer.text("/DIF/Error").contains("cod_curso"), answer.body);
	}

	@Test
	void lequeOpcoesListsTheOptionsOfTheSubjectsGroup() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Subject 55002 in branch 1 is an option, and stage 2 of 118 lists the other options of
		// its group from the session.
		client.get(DISCIPLINA + "&cd_ramo=1&cd_discip=55002");
		Answer answer = client.get(APP + "_SR_=118&_ST_=2");
		assertEquals("Quimica de Testes", answer.text("//DisciplinasOpcao/Rows/Row/Column[@header='dsDiscip']"), answer.body);
		assertEquals("2o semestre de testes", answer.text("//DisciplinasOpcao/Rows/Row/Column[@header='duracao']"));
	}

	@Test
	void equivalenciaDisciplinaListsTheEquivalentSubjects() throws Exception {
		// ctx_redirect sends 117 on to 119, where 55001 is listed as equivalent and multiConjuntos
		// is false.
		Answer answer = new DIFTasksClient().get(DISCIPLINA + "&cd_ramo=0&cd_discip=55000&ctx_redirect=equivalenciasDiscip");
		assertEquals("119", answer.text("/DIF/@service"), answer.body);
		assertEquals("Fisica de Testes", answer.text("//Equivalencias/Rows/Row[@id='55001']/Column[@header='dsDiscip']"), answer.body);
		assertEquals("false", answer.text("//TaskAtributes/@multiConjuntos"));
	}

	@Test
	void precedenciasDisciplinaListsThePrecedingSubjects() throws Exception {
		// In branch 1, subject 55000 must precede 55001.
		Answer answer = new DIFTasksClient().get(DISCIPLINA + "&cd_ramo=1&cd_discip=55001&ctx_redirect=precedenciasDiscip");
		assertEquals("120", answer.text("/DIF/@service"), answer.body);
		assertEquals("Matematica de Testes", answer.text("//precedencias/Rows/Row/Column[@header='dsDiscip']"), answer.body);
	}

	@Test
	void theCoursesPlansAndBranchesOfTheSubject() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// All the courses (ListaCursoPlanoRamo), the plans of a course (ListaPlanoRamo) and the branches
		// of a plan (ListaRamo) that have subject 55001
		Answer answer = client.get(APP + "_SR_=117&_ST_=4&cd_discip=55001");
		assertEquals("Engenharia de Testes", answer.text("//Cursos/Curso[@cdCurso='55000']/@dsCurso"), answer.body);
		assertEquals("Ramo de Testes", answer.text("//Cursos/Curso/Planos/Plano/Ramos/Ramo/@dsRamo"));
		answer = client.get(APP + "_SR_=117&_ST_=2&cod_curso=55000&cd_plano=1&cd_discip=55001");
		assertEquals("Plano de Testes", answer.text("//Planos/Plano/@dsPlano"), answer.body);
		answer = client.get(APP + "_SR_=117&_ST_=3&cod_curso=55000&cd_plano=1&cd_discip=55001");
		assertEquals("1", answer.text("//Ramos/Ramo/@cdRamo"), answer.body);
		// Stage 3 needs cd_plano in the request even though earlier calls on this client passed
		// it.
		answer = client.get(APP + "_SR_=117&_ST_=3&cod_curso=55000&cd_discip=55001");
		assertTrue(answer.text("/DIF/Error").contains("cd_plano"), answer.body);
		// A non-numeric cd_discip is rejected, with the error naming the parameter.
		answer = client.get(APP + "_SR_=117&_ST_=3&cod_curso=55000&cd_plano=1&cd_discip=x");
		assertTrue(answer.text("/DIF/Error").contains("cd_discip"), answer.body);
	}

	@Test
	void menuNavBarDisciplinaIsTheMenuOfTheSubjectInTheSession() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(DISCIPLINA + "&cd_ramo=0&cd_discip=55000");
		// Stage 2 of MENUDISCIP takes the subject from the session.
		Answer answer = client.get(APP + "_SR_=MENUDISCIP&_ST_=2");
		assertEquals("55000", answer.text("//Menu/@id"), answer.body);
	}
}
