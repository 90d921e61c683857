/*
 * Tests the course flow that keeps context in the session: a first get to service 105 with course,
 * plan and branch, on a given DIFTasksClient, lets later requests on that client to 108, 111, 106,
 * DISCAREA and MENUCURSO work without those parameters. A new client has no such context, which
 * some tests use to reach the missing-parameter errors. Setup adds a student user for MEUCURSO on
 * top of the CSETestData rows, and one test deletes the area totals it made the service write.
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
 * The course page: PaginaCurso (service 105) keeps the course, plan and branch in the session and
 * goes to the page its ctx_redirect names (the study plan by default); the pages of the course read
 * the context from the session: study plan, choice of plan and branch, scientific areas, the
 * subjects of an area, the prescription table and the course's navigation bar.
 */
class PaginaCursoTest {

	private static final String APP = "_AP_=3&_MD_=1&";

	/**
	 * Opens course 55000 at plan 1, branch 1; sent first on a client, it sets the context the
	 * later requests read from the session.
	 */
	private static final String CURSO = APP + "_SR_=105&_ST_=1&cod_curso=55000&cd_plano=1&cd_ramo=1";

	@BeforeAll
	static void insertRows() throws Exception {
		CSETestData.insertRows();
		// Student user tied by cd_aluno and cd_curso to student 55000 of course 55000; only
		// MEUCURSO logs in with it.
		DIFTasksClient.insertUser(905002, "cse.aluno2", "segredo", 3, "cd_aluno", "55000", "cd_curso", "55000");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CSETestData.deleteRows();
		DIFTasksClient.deleteUser(905002);
	}

	@Test
	void paginaCursoGoesToTheStudyPlanOfTheBranch() throws Exception {
		Answer answer = new DIFTasksClient().get(CURSO);
		assertEquals(200, answer.status, answer.body);
		// Service 105 answers as 108 because, without ctx_redirect, it goes on to the study plan.
		assertEquals("108", answer.text("/DIF/@service"), answer.body);
		// The branch's plan: the common subject and the branch's two, grouped by curricular year
		assertEquals("3", answer.text("count(//planoEstudos/Rows/Row[Column[@header='descricao']])"), answer.body);
		assertEquals("Matematica de Testes", answer.text("//planoEstudos/Rows/Row[@codDiscip='55000']/Column[@header='descricao']"));
		assertEquals("2", answer.text("//ListaAnosCurr/L[@id='2']/@ano"));
		assertEquals("Engenharia de Testes", answer.text("//InformacoesCurso/@nmCurso"));
	}

	@Test
	void paginaCursoNeedsAPlanAndABranch() throws Exception {
		// A course without plans
		Answer answer = new DIFTasksClient().get(APP + "_SR_=105&_ST_=1&cod_curso=55001");
		assertEquals(500, answer.status, answer.body);
		assertTrue(answer.text("/DIF/Error").contains("plano"), answer.body);
	}

	@Test
	void planoEstudosFiltersTheSubjectsByName() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// The answer is ignored; this call only sets the session context.
		client.get(CURSO);
		// filtrosOn=On turns the filters on, and desc_discip=Fisica keeps a single row, whose ect
		// value 8.0 is compared as 8.
		Answer answer = client.get(APP + "_SR_=108&_ST_=1&filtrosOn=On&desc_discip=Fisica");
		assertEquals("1", answer.text("count(//planoEstudos/Rows/Row)"), answer.body);
		assertEquals("8", answer.text("//planoEstudos/Rows/Row/Column[@header='ect']").replaceAll("\\.0+$", ""));
	}

	@Test
	void escolhaPlanoRamoListsThePlansAndBranches() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(CURSO);
		// Stage 2 of 108 lists the plans and branches of the course in the session.
		Answer answer = client.get(APP + "_SR_=108&_ST_=2");
		assertEquals("Plano de Testes", answer.text("//Planos/Plano[@cdPlano='1']/@dsPlano"), answer.body);
		// Branch 0, the common one, is not a choice
		assertEquals("Ramo de Testes", answer.text("//Planos/Plano/Ramos/Ramo/@dsRamo"));
		assertEquals("1", answer.text("count(//Planos/Plano/Ramos/Ramo)"));
	}

	@Test
	void areasCientificasListsTheAreasOfTheBranch() throws Exception {
		Answer answer = new DIFTasksClient().get(CURSO + "&ctx_redirect=areasCientificasCurso");
		assertEquals("111", answer.text("/DIF/@service"), answer.body);
		assertEquals("Ciencias de Testes", answer.text("//AreaCientificas/Rows/Row/Column[@header='areaCientifica']"), answer.body);
		// Two subjects of branch 1 belong to this area.
		assertEquals("2", answer.text("//AreaCientificas/Rows/Row/Column[@header='totalDisc']"));
	}

	@Test
	void areasCientificasCreditoAndDisciplinaShowOnlyTheirColumns() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(CURSO);
		// Stage 2 fills the credit column (max 20) and leaves totalDisc empty; stage 3 below does
		// the reverse.
		Answer answer = client.get(APP + "_SR_=111&_ST_=2");
		assertEquals("20", answer.text("//AreaCientificas/Rows/Row/Column[@header='max']").replaceAll("\\.0+$", ""), answer.body);
		assertEquals("", answer.text("//AreaCientificas/Rows/Row/Column[@header='totalDisc']"));
		answer = client.get(APP + "_SR_=111&_ST_=3");
		assertEquals("2", answer.text("//AreaCientificas/Rows/Row/Column[@header='totalDisc']"), answer.body);
		assertEquals("", answer.text("//AreaCientificas/Rows/Row/Column[@header='max']"));
	}

	@Test
	void theStudentsAreasUpdateTheTotalsOfTheStudentByArea() throws Exception {
		// The student of the course, plan and branch: CSEStoredProcedures.actualizarInfoArea sums the ECTS
		// approved in each area (55000: 6 ECTS; 55001 failed)
		DIFTasksClient client = new DIFTasksClient();
		// Adding cod_curso_aluno and cd_aluno puts the student in the session, so the areas page
		// works on the student's own totals.
		client.get(CURSO + "&cod_curso_aluno=55000&cd_aluno=55000");
		Answer answer = client.get(APP + "_SR_=111&_ST_=2");
		assertEquals(200, answer.status, answer.body);
		// String.valueOf turns a null from value into the text "null", so a missing row fails the
		// assertion with a message instead of a NullPointerException.
		assertEquals("6", String.valueOf(CSETestData.value("select total from cse.t_tot_ects_areas where cd_curso = 55000 and cd_aluno = 55000"
				+ " and cd_area = 55000 and automatico = 'S'")).replaceAll("\\.0+$", ""), answer.body);
		// and the student's areas table shows them, the area linked to its subjects
		assertEquals("Ciencias de Testes (55000)", answer.text("//AreaCientificas/Rows/Row/Column[@header='areaCientifica' and @link='true']"), answer.body);
		assertEquals("6", answer.text("//AreaCientificas/Rows/Row/Column[@header='totalECTS']"));
		// Removes the totals the service wrote for this course.
		CSETestData.netpa("delete from cse.t_tot_ects_areas where cd_curso = 55000");
	}

	@Test
	void listaDisciplinasAreaListsTheSubjectsOfTheArea() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(CURSO);
		// The area, cycle and plan are passed in the request here; the course context from CURSO
		// is also in the session.
		Answer answer = client.get(APP + "_SR_=DISCAREA&_ST_=1&cod_curso=55000&cd_plano=1&cd_area=55000&cd_ciclo=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Ciencias de Testes", answer.text("//InfoArea/L/@descArea"), answer.body);
		assertEquals("2", answer.text("count(//listaDiscArea/Rows/Row[Column[@header='dsDiscip']])"));
		// Each year's subtotal counts that year's credits alone
		assertEquals("8 ${27}", answer.text("(//listaDiscArea/Rows/BottomSeparator)[2]"), answer.body);
		// Without cd_area the error names that parameter.
		answer = client.get(APP + "_SR_=DISCAREA&_ST_=1&cod_curso=55000&cd_plano=1");
		assertTrue(answer.text("/DIF/Error").contains("cd_area"), answer.body);
		// The plan comes from the course's context in the session, or is missing
		answer = client.get(APP + "_SR_=DISCAREA&_ST_=1&cod_curso=55000&cd_area=55000&cd_ciclo=1");
		assertEquals("Ciencias de Testes", answer.text("//InfoArea/L/@descArea"), answer.body);
		// A new client has no plan in its session, so cd_plano is reported missing.
		answer = new DIFTasksClient().get(APP + "_SR_=DISCAREA&_ST_=1&cod_curso=55000&cd_area=55000");
		assertTrue(answer.text("/DIF/Error").contains("cd_plano"), answer.body);
	}

	@Test
	void prescricoesShowThePlansTableAndOrganization() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// ctx_redirect picks 106, the prescription table, instead of the study plan.
		Answer answer = client.get(CURSO + "&ctx_redirect=tabelaPrescrCurso");
		assertEquals("106", answer.text("/DIF/@service"), answer.body);
		assertEquals("3", answer.text("//prescricoes/Rows/Row/Column[@header='totalInscricaoes']"), answer.body);
		// Stage 2 needs the student type; with type 1 it shows the plan's organization code A.
		answer = client.get(APP + "_SR_=106&_ST_=2&cd_tipAluno=1");
		assertEquals("A", answer.text("//Plano/L/@cdOrgCurso"), answer.body);
		// Without the student type
		answer = client.get(APP + "_SR_=106&_ST_=2");
		assertTrue(answer.text("/DIF/Error").contains("Tipo de Aluno"), answer.body);
	}

	@Test
	void menuNavBarCursoIsTheMenuOfTheCourseInTheSession() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(CURSO);
		// Stage 2 of MENUCURSO takes the course from the session, not from the request.
		Answer answer = client.get(APP + "_SR_=MENUCURSO&_ST_=2");
		assertEquals("55000", answer.text("//Menu/@id"), answer.body);
	}

	@Test
	void meuCursoOpensTheStudentsPlanAndBranch() throws Exception {
		// MEUCURSO logs in as the student and goes to the study plan (108) of the student's plan
		// and branch, here branch 1.
		Answer answer = new DIFTasksClient().get(APP + "_SR_=MEUCURSO&_ST_=1&_US_=cse.aluno2&_PW_=segredo&cd_aluno=55000&cd_curso=55000");
		assertEquals(200, answer.status, answer.body);
		assertEquals("108", answer.text("/DIF/@service"), answer.body);
		assertEquals("1", answer.text("//TaskAttributes/@codRamo"));
	}
}
