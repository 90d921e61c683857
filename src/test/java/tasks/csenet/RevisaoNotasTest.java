/*
 * Drives the grade review services as student, teacher and administrator users created before all
 * tests, on the SituacaoAlunoTestData rows plus three review requests in year LECTIVO2. The
 * student's new request uses the evaluation in AVALIACAO (year LECTIVO1), the teacher answers
 * request 56001, and the expiry job is run on demand, after which the request states are read back
 * from the database. One test changes shared year data and restores it in a finally block so the
 * later tests see the original rows.
 */
package tasks.csenet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.job.DIFJobPool;
import tasks.job.DIFJobPoolListener;

/**
 * Requests to review a grade: the student asks (REVNOTAS), the teacher answers (REVDOC) and the job
 * that marks the requests left under appreciation past the deadline as expired (PEDEXP, 10 working
 * days in the shipped parameter REV_NOTAS_DIASPEDIDO).
 */
class RevisaoNotasTest {

	/**
	 * Every code that identifies one evaluation; one test removes cdDiscip to check that all of
	 * them are required.
	 */
	private static final String AVALIACAO = "&cdLectivo=" + SituacaoAlunoTestData.LECTIVO1
			+ "&cdAluno=56000&cdCurso=56000&cdDiscip=56000&cdDuracao=Z1&cdGruAva=56&cdAvalia=1";

	/**
	 * Logs in as the student; each test appends the stage and its parameters.
	 */
	private static final String ALUNO = "_AP_=3&_SR_=REVNOTAS&_US_=situacao.aluno&_PW_=pw";

	private static final String DOCENTE = "_AP_=3&_SR_=REVDOC&_US_=situacao.docente&_PW_=pw";

	/**
	 * The %s is the column to read; a request is found by its number and year together, so both
	 * are bound.
	 */
	private static final String PEDIDO = "select %s from web_cse.t_pedidos_revisao where nr_pedido = ? and cd_lectivo = ?";

	@BeforeAll
	static void insertRows() throws Exception {
		SituacaoAlunoTestData.insertRows();
		DIFTasksClient.insertUser(906001, "situacao.aluno", "pw", 3, "cd_aluno", "56000", "cd_curso", "56000");
		DIFTasksClient.insertUser(906002, "situacao.docente", "pw", 7, "cd_funcionario", "56000");
		DIFTasksClient.insertUser(906004, "situacao.admin", "pw", 1);
		// Same profile number as the teacher user but with no cd_funcionario, for the case where
		// the teacher's code is missing.
		DIFTasksClient.insertUser(906902, "situacao.semdocente", "pw", 7);
		// 56001 waits for the teacher; 56002 is under appreciation for 30 days, 56003 since today
		SituacaoAlunoTestData.netpa("insert into web_cse.t_pedidos_revisao (nr_pedido, cd_lectivo, cd_curso, cd_aluno, cd_duracao, cd_gru_ava, cd_avalia,"
				+ " cd_discip, nr_nota_org, dt_pedido, cd_estado, cd_tipo) values (56001, ?, 56000, 56000, 'Z1', 56, 1, 56000, 15, sysdate, 2, 1),"
				+ " (56002, ?, 56000, 56000, 'Z1', 56, 1, 56000, 15, sysdate - 30, 1, 1), (56003, ?, 56000, 56000, 'Z1', 56, 1, 56000, 15, sysdate, 1, 1)",
				SituacaoAlunoTestData.LECTIVO2, SituacaoAlunoTestData.LECTIVO2, SituacaoAlunoTestData.LECTIVO2);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		SituacaoAlunoTestData.deleteRows();
		DIFTasksClient.deleteUser(906001);
		DIFTasksClient.deleteUser(906002);
		DIFTasksClient.deleteUser(906004);
		DIFTasksClient.deleteUser(906902);
	}

	@Test
	void novoPedidoRevisaoShowsTheGradeToReview() throws Exception {
		Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=2" + AVALIACAO);
		assertEquals("15", answer.text("//TaskAtributes/@ntOriginal"), answer.body);
		assertEquals("Matematica T56", answer.text("//TaskAtributes/@codDiscip"));
		assertEquals("15", answer.text("//TaskAtributes/@diasderesposta"));
	}

	@Test
	void inserePedidoRevisaoSavesTheRequestAndListsIt() throws Exception {
		// The justification is URL-encoded (%20 for the space) and is used below to find the saved
		// row.
		Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=3" + AVALIACAO + "&ntNota=15&dtNota=20-01-5657&justificacao=Revejam%20T56");
		// Back to stage 1: ListaRevisoesAluno
		assertEquals("1", answer.text("/DIF/@stage"), answer.body);
		assertEquals("Matematica T56", answer.text("//RevisoesAluno/pedido[@cdLectivo='" + SituacaoAlunoTestData.LECTIVO1 + "']/@dsDiscip"));
		assertEquals("Ana T56 Silva", answer.text("//Aluno/@nomeAluno"));
		// The new request is saved in state 2, the same state as 56001, which waits for the
		// teacher.
		assertEquals("2", SituacaoAlunoTestData.value("select cd_estado from web_cse.t_pedidos_revisao where cd_lectivo = ? and cd_aluno = 56000"
				+ " and justificacao = 'Revejam T56'", SituacaoAlunoTestData.LECTIVO1));
	}

	@Test
	void aRequestNeedsAllTheCodesOfTheEvaluation() throws Exception {
		// With cdDiscip removed, the service refuses the request with 500.
		Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=3" + AVALIACAO.replace("&cdDiscip=56000", ""));
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").startsWith("Parametros da p"), answer.body);
	}

	@Test
	void listaAlunosRevisaoListsTheStudentsWithRequestsAndThePeriodsOfTheYear() throws Exception {
		// The teacher's list needs the year marked current and its period defined; both are set
		// here and undone in finally, even when an assertion fails.
		SituacaoAlunoTestData.netpa("insert into cse.t_tbperiodolectivo (cd_lectivo, cd_duracao) values (?, 'Z1')", SituacaoAlunoTestData.LECTIVO2);
		SituacaoAlunoTestData.netpa("update cse.t_tblectivo set cd_actual = 'S' where cd_lectivo = ?", SituacaoAlunoTestData.LECTIVO2);
		try {
			Answer answer = new DIFTasksClient().get(DOCENTE + "&_ST_=1");
			assertEquals("Ana T56 Silva", answer.text("//AlunosRevisaoNotas/Rows/Row[@cdAluno='56000']/Column[@header='nomeAluno']"), answer.body);
			assertEquals("1o semestre T56", answer.text("//Periodos/L[@codDuracao='Z1']/@descDuracao"));
		} finally {
			SituacaoAlunoTestData.netpa("update cse.t_tblectivo set cd_actual = null where cd_lectivo = ?", SituacaoAlunoTestData.LECTIVO2);
			SituacaoAlunoTestData.netpa("delete from cse.t_tbperiodolectivo where cd_lectivo = ?", SituacaoAlunoTestData.LECTIVO2);
		}
	}

	@Test
	void alteraRevisaoDocenteSavesTheReviewedGrade() throws Exception {
		// cd_funcionario=56000 becomes the request's cd_docente, and concluido=S saves the revised
		// grade 17 and the opinion.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_ST_=2&cd_funcionario=56000&cdLectivo=" + SituacaoAlunoTestData.LECTIVO2
				+ "&nrPedido=56001&ntRevista=17&parecer=Revista&concluido=S");
		assertEquals("1", answer.text("/DIF/@stage"), answer.body);
		// The grade is parsed as a double so that a value stored as 17.0 still equals 17.
		assertEquals(17, Double.parseDouble(SituacaoAlunoTestData.value(String.format(PEDIDO, "nr_nota_rev"), 56001, SituacaoAlunoTestData.LECTIVO2)));
		assertEquals("Revista", SituacaoAlunoTestData.value(String.format(PEDIDO, "parecer"), 56001, SituacaoAlunoTestData.LECTIVO2));
		assertEquals("56000", SituacaoAlunoTestData.value(String.format(PEDIDO, "cd_docente"), 56001, SituacaoAlunoTestData.LECTIVO2));
		// Without the teacher's code
		answer = new DIFTasksClient().get(DOCENTE.replace("situacao.docente", "situacao.semdocente") + "&_ST_=2&cdLectivo=" + SituacaoAlunoTestData.LECTIVO2 + "&nrPedido=56001");
		assertTrue(answer.text("/DIF/Error").contains("o reconhecido"), answer.body);
	}

	@Test
	void pedidosExpiradosMarksTheRequestsPastTheDeadline() throws Exception {
		// Run as administrator: 56002, thirty days old and past the deadline, goes from state 1 to
		// 5, while 56003, made today, stays in 1.
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=PEDEXP&_ST_=1&_US_=situacao.admin&_PW_=pw");
		assertEquals("4", answer.text("//PedidosExpirados/@estado"), answer.body);
		assertEquals("5", SituacaoAlunoTestData.value(String.format(PEDIDO, "cd_estado"), 56002, SituacaoAlunoTestData.LECTIVO2));
		assertEquals("1", SituacaoAlunoTestData.value(String.format(PEDIDO, "cd_estado"), 56003, SituacaoAlunoTestData.LECTIVO2));
		// Only the administrators run it on demand; the program runs it by itself in its job pool
		assertEquals(403, new DIFTasksClient().get("_AP_=3&_SR_=PEDEXP&_ST_=1&_US_=situacao.docente&_PW_=pw").status);
		// getJob returns the job registered in the pool under JOB_PEDIDOS_EXPIRADOS, so the job is
		// also set to run by itself.
		assertNotNull(DIFJobPool.getInstance().getJob(DIFJobPoolListener.JOB_PEDIDOS_EXPIRADOS));
	}
}
