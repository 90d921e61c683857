package tasks.csenet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The rules of a course (plan 1, branch 1 of course 55000): to finish the course (service 114), to
 * move on to the next year (115, rules of type T) and to enrol in subjects (116, type I), for anyone
 * and, for the course's own student, with the student's values.
 */
class RegrasCursoTest {

	private static final String APP = "_AP_=3&_MD_=1&";

	private static final String CURSO = APP + "_SR_=105&_ST_=1&cod_curso=55000&cd_plano=1&cd_ramo=1";

	/** The course's own student: cod_curso_aluno and cd_aluno give the student's values. */
	private static final String ALUNO = CURSO + "&cod_curso_aluno=55000&cd_aluno=55000";

	@BeforeAll
	static void insertRows() throws Exception {
		CSETestData.insertRows();
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CSETestData.deleteRows();
	}

	@Test
	void listaRegrasTerminarCursoCountsTheCyclesWithRules() throws Exception {
		Answer answer = new DIFTasksClient().get(CURSO + "&ctx_redirect=regraTerminCurso");
		assertEquals("114", answer.text("/DIF/@service"), answer.body);
		assertEquals("1", answer.text("//Ciclos/L/@count"), answer.body);
		assertEquals("1", answer.text("//Ciclos/L/@codigoCiclo"));
	}

	@Test
	void ciclosTerminarCursoListsTheCycles() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(CURSO);
		Answer answer = client.get(APP + "_SR_=114&_ST_=2");
		assertEquals("1", answer.text("//Ciclos/L/@codCiclo"), answer.body);
		assertEquals("1. Ciclo", answer.text("//Ciclos/L/@descCiclo"));
	}

	@Test
	void regrasTerminarCursoShowsTheRuleAndTheStudentsShare() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(CURSO);
		Answer answer = client.get(APP + "_SR_=114&_ST_=3&cd_ciclo=1");
		assertEquals("@0{12}${300}", answer.text("//RegrasCiclos/Rows/Row/Column[@header='sitActual']"), answer.body);
		// The student has 6 of the minimum 12: half of it, not valid
		client.get(ALUNO);
		answer = client.get(APP + "_SR_=114&_ST_=3&cd_ciclo=1");
		assertEquals("@0{6}${300}", answer.text("//RegrasCiclos/Rows/Row/Column[@header='sitActual']"), answer.body);
		assertEquals("50%", answer.text("//RegrasCiclos/Rows/Row/Column[@header='img']"));
		// Without the cycle
		answer = client.get(APP + "_SR_=114&_ST_=3");
		assertTrue(answer.text("/DIF/Error").contains("Ciclo"), answer.body);
	}

	@Test
	void listaRegrasTransicaoAnoGivesTheFirstYearAndTheStudents() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(ALUNO + "&ctx_redirect=regraTransAnoCurso");
		assertEquals("115", answer.text("/DIF/@service"), answer.body);
		assertEquals("1", answer.text("//FirstAno/L/@count"), answer.body);
		assertEquals("X1", answer.text("//FirstAno/L/@duracao"));
		// The student is in year 2 of 5550/51
		assertEquals("5550/00", answer.text("//FirstAno/L/@anoLect"));
		assertEquals("2", answer.text("//FirstAno/L/@anoCur"));
	}

	@Test
	void itemsAnoPeriodoListsTheYearsAndPeriodsOfTheRulesType() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(CURSO);
		Answer answer = client.get(APP + "_SR_=115&_ST_=2");
		assertEquals("1", answer.text("count(//AnosPeriodos/L)"), answer.body);
		assertEquals("1o semestre de testes", answer.text("//AnosPeriodos/L/@duracaoForm"));
		answer = client.get(APP + "_SR_=116&_ST_=1");
		assertEquals("2", answer.text("//AnosPeriodos/L/@codAno"), answer.body);
	}

	@Test
	void itemsRegrasGivesTheRulesOfAYearAndPeriod() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(CURSO);
		Answer answer = client.get(APP + "_SR_=115&_ST_=3&cd_a_s_cur=1&cd_duracao=X1");
		assertEquals("ECTS a aprovar", answer.text("//Regras/L/@descItem"), answer.body);
		assertEquals("5", answer.text("//Regras/L/@valor").replaceAll("\\.0+$", ""));
		// For the student, with the student's value in the year of the record
		client.get(ALUNO);
		answer = client.get(APP + "_SR_=115&_ST_=3&cd_a_s_cur=1&cd_duracao=X1");
		assertEquals("6", answer.text("//RegrasAnoPerAluno/L/@valorItemAluno").replaceAll("\\.0+$", ""), answer.body);
		assertEquals("S", answer.text("//RegrasAnoPerAluno/L/@itemValido"));
		// Without the curricular year
		answer = client.get(APP + "_SR_=115&_ST_=3&cd_duracao=X1");
		assertTrue(answer.text("/DIF/Error").contains("Ano Curricular"), answer.body);
	}
}
