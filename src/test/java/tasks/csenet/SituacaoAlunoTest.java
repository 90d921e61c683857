/*
 * Checks the student's situation service by sending queries through DIFTasksClient and reading the
 * XML answers, against rows that SituacaoAlunoTestData inserts once for the whole class. Three
 * users are set up: one tied to student 56000, one tied to student 56001 (who has no years), and
 * one with only a course. Stage 1 stores the course, plan and branch in the client's session, so
 * stages 6 to 8 are sent through consumer, which runs stage 1 first. Two tests rewrite the shared
 * totals and then put back the stored totals of year 1.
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
 * The student's situation (service 148, and 190 for PDA): the context initializer InitPageSituacao
 * and the tasks that consume it (years attended, enrolments, final average, evaluation periods), the
 * situation menu that recalculates the totals of the record, and the error stage 15 of CSENetException.
 */
class SituacaoAlunoTest {

	/**
	 * Query prefix for application 3 as user situacao.aluno, ending at cd_aluno= so each user
	 * appends the student's code.
	 */
	private static final String ALUNO = "_AP_=3&_US_=situacao.aluno&_PW_=pw&cd_curso=56000&cd_aluno=";

	/**
	 * Service 148 for student 56000; each test appends the stage number after _ST_=.
	 */
	private static final String SITUACAO = "_SR_=148&" + ALUNO + "56000&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		SituacaoAlunoTestData.insertRows();
		DIFTasksClient.insertUser(906001, "situacao.aluno", "pw", 3, "cd_aluno", "56000", "cd_curso", "56000");
		DIFTasksClient.insertUser(906903, "situacao.semanos", "pw", 3, "cd_aluno", "56001", "cd_curso", "56000");
		DIFTasksClient.insertUser(906904, "situacao.semaluno2", "pw", 3, "cd_curso", "56000");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		SituacaoAlunoTestData.deleteRows();
		DIFTasksClient.deleteUser(906001);
		DIFTasksClient.deleteUser(906903);
		DIFTasksClient.deleteUser(906904);
	}

	@Test
	void initPageSituacaoKeepsThePlanOfTheLastYearAndGoesToTheCourseRules() throws Exception {
		// The last year of the record (LECTIVO2) has plan 1 and branch 0, and the answer moves on
		// from service 148 to service 114.
		Answer answer = new DIFTasksClient().get(SITUACAO + "1");
		assertEquals("114", answer.text("/DIF/@service"), answer.body);
		assertEquals("1", answer.text("//TaskAttributes/@codPlano"));
		assertEquals("0", answer.text("//TaskAttributes/@codRamo"));
	}

	@Test
	void aStudentWithoutYearsGetsTheErrorStageOfTheSituation() throws Exception {
		// Swaps in the user tied to student 56001, who has no rows in t_histalun, and passes that
		// student's code.
		Answer answer = new DIFTasksClient().get("_SR_=148&_ST_=1&" + ALUNO.replace("situacao.aluno", "situacao.semanos") + "56001");
		assertEquals("15", answer.text("/DIF/@stage"), answer.body);
		assertTrue(answer.text("//TaskAtributes/@exceptionMsg").startsWith("Ainda n&atilde;o tem registos"));
		// Without the student: InvalidSigesUserException
		answer = new DIFTasksClient().get("_AP_=3&_SR_=148&_ST_=3&_US_=situacao.semaluno2&_PW_=pw&cd_curso=56000");
		// This user has no cd_aluno, so the answer comes from the EXCPT service rather than from
		// stage 15.
		assertEquals("EXCPT", answer.text("/DIF/@service"), answer.body);
	}

	@Test
	void menuMinhaSituacaoRecalculatesAndSavesTheTotalsOfTheRecord() throws Exception {
		Answer answer = new DIFTasksClient().get(SITUACAO + "2");
		assertEquals(200, answer.status, answer.body);
		// 56000 (grade 15, 6 ECTS) approved in year 1, 56001 (grade 9) failed in year 2
		assertEquals(" 1", answer.text("//OpcoesMenu/L/@discAprovadas"));
		// Parsed as a number, so both 6 and 6.0 pass; the 6 is nr_cre_eur of subject 56000 in
		// t_plandis.
		assertEquals(6, Double.parseDouble(answer.text("//OpcoesMenu/L/@credEurAprovados")));
		// The one failed subject, 56001 with grade 9, is saved as nr_dis_rep of year 2.
		assertEquals("1", SituacaoAlunoTestData.value("select nr_dis_rep from cse.t_histalun where cd_lectivo = ? and cd_curso = 56000 and cd_aluno = 56000",
				SituacaoAlunoTestData.LECTIVO2));
		// The menu rewrites the totals, so the inserted 3 enrolled and 2 approved for year 1 are
		// put back for listaMatriculas, which reads the stored 2.
		SituacaoAlunoTestData.netpa("update cse.t_histalun set nr_dis_ins = 3, nr_dis_apr = 2 where cd_lectivo = ? and cd_curso = 56000", SituacaoAlunoTestData.LECTIVO1);
	}

	@Test
	void initPageSituacaoPDAGoesToTheSituationMenu() throws Exception {
		// A second subject in the first year: two years attended, three enrolments
		SituacaoAlunoTestData.netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao) values (?, 56000, 56000, 71001, 'Z1')",
				SituacaoAlunoTestData.LECTIVO1);
		// Service 190 runs while the extra enrolment in year 1 is present.
		Answer answer = new DIFTasksClient().get("_SR_=190&_ST_=1&" + ALUNO + "56000");
		// Removed before the assertions, so a failing assertion does not leave the row behind for
		// other tests.
		SituacaoAlunoTestData.netpa("delete from cse.t_inscri where cd_curso = 56000 and cd_discip = 71001");
		assertEquals("190", answer.text("/DIF/@service"), answer.body);
		assertEquals("2", answer.text("/DIF/@stage"));
		// Years 565600 and 565700 both have enrolments, which gives 2.
		assertEquals("2", answer.text("//OpcoesMenu/L/@anosFrequentados"));
		assertEquals("2", answer.text("//OpcoesMenu/L/@anosDesdeMatr"));
		SituacaoAlunoTestData.netpa("update cse.t_histalun set nr_dis_ins = 3, nr_dis_apr = 2 where cd_lectivo = ? and cd_curso = 56000", SituacaoAlunoTestData.LECTIVO1);
	}

	@Test
	void anosFrequentadosListsTheYearsOfTheRecord() throws Exception {
		Answer answer = new DIFTasksClient().get(SITUACAO + "3");
		// The second row is year 565700, shown by its description, in curricular year 2.
		assertEquals("5657/58", answer.text("//AnosFrequentados/Rows/Row[2]/Column[@header='anoLect']"), answer.body);
		assertEquals("2 ${9}", answer.text("//AnosFrequentados/Rows/Row[2]/Column[@header='anoCurr']"));
	}

	@Test
	void anosPrimeiraInscricaoListsTheFirstYearOfEachCurricularYear() throws Exception {
		Answer answer = new DIFTasksClient().get(SITUACAO + "4");
		assertEquals("5656/57", answer.text("//AnosFrequentados/Rows/Row[1]/Column[@header='anoLect']"), answer.body);
	}

	@Test
	void listaMatriculasListsTheEnrolmentsOfThePlanAndYear() throws Exception {
		// Plan 1, branch 0 and curricular year 1 select the year 565600 row; that row's id is the
		// year code.
		Answer answer = new DIFTasksClient().get(SITUACAO + "5&cd_plano=1&cd_ramo=0&cd_a_s_cur=1");
		assertEquals("5656/57", answer.text("//listaMatriculas/Rows/Row[@id='" + SituacaoAlunoTestData.LECTIVO1 + "']/@cdLectivoFmt"), answer.body);
		assertEquals("2", answer.text("//listaMatriculas/Rows/Row/Column[@header='nrDisApr']"));
		// Same query without cd_plano, which must be refused.
		answer = new DIFTasksClient().get(SITUACAO + "5&cd_ramo=0&cd_a_s_cur=1");
		assertTrue(answer.text("/DIF/Error").contains("'cd_plano' nao indicado"), answer.body);
	}

	/** The course tasks read the course, plan and branch from the context InitPageSituacao keeps in the session. */
	private static Answer consumer(String query) throws Exception {
		// A single client is used for both requests, so the second request sees the context that
		// stage 1 stored in the session.
		DIFTasksClient client = new DIFTasksClient();
		client.get(SITUACAO + "1");
		return client.get(query);
	}

	@Test
	void calculoMediaFinalGivesTheAverageOfThePlan() throws Exception {
		Answer answer = consumer(SITUACAO + "6");
		assertEquals("15.0", answer.text("//MediaDados/L/@media"), answer.body);
		// Comes from ds_formula of plan 1 in t_planos.
		assertEquals("Media T56", answer.text("//MediaDados/L/@descFormula"));
	}

	@Test
	void listaEpocasAvaliacoesCursoListsTheEvaluationPeriodsOfTheCourse() throws Exception {
		Answer answer = consumer(SITUACAO + "7");
		// Group 56, evaluation 1, as inserted in t_tbepoava.
		assertEquals("Epoca Normal T56", answer.text("//EpocaAvalia/L[@cdGruAva='56']/@dsAvalia"), answer.body);
	}

	@Test
	void listaAvaliacoesCursoListsTheEvaluationsOfThePeriod() throws Exception {
		Answer answer = consumer(SITUACAO + "8&cdLectivo=" + SituacaoAlunoTestData.LECTIVO1 + "&cdGruAva=56&cdAvalia=1&dsAvalia=Normal");
		// dt_exame 5657-01-15 from t_avaturma, shown day first with dashes.
		assertEquals("15-01-5657", answer.text("//ListaAvaliacoesCurso/Rows/Row[Column[@header='dsDisciplina']='Matematica T56']"
				+ "/Column[@header='dtExame']"), answer.body);
	}
}
