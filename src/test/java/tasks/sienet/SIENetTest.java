/*
 * Runs the exam registration application 16 through the controller with three roles. A student
 * registers for epoch exams, an administrator edits the evaluation epochs and an employee refuses
 * a student's registration. Class setup inserts the year, period, disciplines, epochs and class
 * exam dates relative to today, so one epoch's registration window is open and another's has
 * already closed, plus the four registration states. Before each test the student's two exam
 * registrations, one pending and one validated, are rebuilt, so tests that remove, annul or refuse
 * them leave the others unaffected. Teardown deletes all rows the setup added and the four users.
 */
package tasks.sienet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.SigesNetDataUtil;

/**
 * Inscricoes em exames (SIEnet, aplicacao 16): o aluno 63000 do curso 63000 no ano lectivo 63000 (aberto
 * as inscricoes), inscrito na disciplina 63000 com a epoca 63000-1 aberta e a 63001-1 ja fechada, com uma
 * inscricao pendente (disciplina 63000) e uma validada (63001) na epoca 63000-1.
 */
class SIENetTest {

	/**
	 * Student request prefix for SIEINSC, carrying the student and course codes; the tests append
	 * the stage and its fields.
	 */
	private static final String ALUNO = "_AP_=16&_MD_=1&_SR_=SIEINSC&_US_=sie.aluno&_PW_=segredo&cd_aluno=63000&cd_curso=63000";

	/**
	 * Administrator request prefix for SIEEPOCAS; the tests append stage 1 for the list or stage 2
	 * for editing.
	 */
	private static final String ADMIN = "_AP_=16&_MD_=1&_SR_=SIEEPOCAS&_US_=sie.admin&_PW_=segredo";

	/**
	 * Employee login with cd_funcionario 63000, which the refusal test expects to be stored as the
	 * refusing employee.
	 */
	private static final String FUNC = "_US_=sie.func&_PW_=segredo&cd_funcionario=63000";

	/**
	 * Today's date in the day-month-year form that the answers use for dtInscricao and that the
	 * removal requests send back.
	 */
	private static final String HOJE = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

	@BeforeAll
	static void insertRows() throws Exception {
		// Deleting first clears rows left by a run that stopped before teardown.
		deleteRows();
		DIFTasksClient.insertUser(913000, "sie.aluno", "segredo", 3, "cd_aluno", "63000", "cd_curso", "63000");
		DIFTasksClient.insertUser(913001, "sie.admin", "segredo", 1);
		DIFTasksClient.insertUser(913002, "sie.func", "segredo", 5, "cd_funcionario", "63000");
		// A student-profile user with no student code, for the case where the code cannot be
		// worked out.
		DIFTasksClient.insertUser(913003, "sie.semaluno", "segredo", 3);
		// O aluno, com uma avaliacao no ano e periodo, para a lista que o escolhe (LOVCSE, alunos com exames)
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, cd_situacao) values (63000, 63000, 1)");
		// An evaluation row in year 63000 and period 63S makes the student appear in the LOVCSE
		// list of students with exams.
		netpa("insert into cse.t_avaluno (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_gru_ava, cd_avalia) values ('63000', 63000,"
				+ " 63000, 63002, '63S', 63001, 1)");
		// cd_actual_ins S opens year 63000 to registrations; one test sets it to N and restores it
		// afterwards.
		netpa("insert into cse.t_tblectivo (cd_lectivo, ds_lectivo, cd_actual, cd_actual_ins) values ('63000', '6300/01', 'N', 'S')");
		netpa("insert into cse.t_tbduracao (cd_duracao, ds_duracao) values ('63S', 'Semestre 63')");
		// The period runs from 30 days ago to 30 days ahead, so it covers the day the tests run.
		netpa("insert into cse.t_tbperiodolectivo (cd_lectivo, cd_duracao, dt_inicio, dt_fim) values ('63000', '63S', trunc(sysdate) - 30, trunc(sysdate) + 30)");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (63000, 'Analise 63'), (63001, 'Algebra 63')");
		// Three epochs: 63000-1 with anula_web S and fee 68000, 63001-1 with anula_web N and the
		// same fee, and 63002-1 with no fee.
		netpa("insert into cse.t_tbepoava (cd_gru_ava, cd_avalia, ds_avalia, cd_publica, anula_web, cd_emolume) values (63000, 1, 'Recurso 63', 'S', 'S',"
				+ " 68000), (63001, 1, 'Especial 63', 'S', 'N', 68000), (63002, 1, 'Normal 63', 'S', 'N', null)");
		netpa("insert into cxa.t_tbemolume (cd_emolume, ds_emolume) values (68000, 'Emolumento de recurso')");
		netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao) values ('63000', 63000, 63000, 63000, '63S')");
		// A epoca 63000-1 tem as inscricoes abertas; a 63001-1 ja as fechou
		netpa("insert into cse.t_avaturma (cd_lectivo, cd_curso, cd_discip, cd_duracao, cd_turma, cd_gru_ava, cd_avalia, dt_exame, dt_ini_inscri,"
				+ " dt_fim_inscri) values ('63000', 63000, 63000, '63S', 'T1', 63000, 1, trunc(sysdate) + 20, trunc(sysdate) - 1, trunc(sysdate) + 10),"
				+ " ('63000', 63000, 63000, '63S', 'T1', 63001, 1, trunc(sysdate) + 5, trunc(sysdate) - 20, trunc(sysdate) - 10)");
		// The registration states P, V, 3 and 4 with descriptions; the tests expect 3 after an
		// annulment and 4 after a refusal.
		netpa("insert into cse.t_tbsta_insc_exame (cd_sta_insc_exame, ds_sta_insc_exame) values ('P', 'Pendente'), ('V', 'Validada'),"
				+ " ('3', 'Anulada'), ('4', 'Recusada')");
	}

	@BeforeEach
	void insertInscricoes() throws Exception {
		// Each test starts from exactly two registrations in epoch 63000-1: discipline 63000
		// pending since today and 63001 validated since two days ago.
		netpa("delete from cse.t_insc_exame where cd_aluno = 63000");
		netpa("insert into cse.t_insc_exame (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava, cd_avalia, dt_inscricao,"
				+ " cd_sta_insc_exame, cd_lect_insc, cd_dur_insc) values ('63000', '63S', 63000, 63000, 63000, 63000, 1, trunc(sysdate), 'P', '63000', '63S'),"
				+ " ('63000', '63S', 63000, 63000, 63001, 63000, 1, trunc(sysdate) - 2, 'V', '63000', '63S')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		netpa("delete from cse.t_insc_exame where cd_aluno = 63000");
		netpa("delete from cse.t_tbsta_insc_exame where cd_sta_insc_exame in ('P', 'V', '3', '4')");
		netpa("delete from cse.t_avaturma where cd_lectivo = '63000'");
		netpa("delete from cse.t_inscri where cd_lectivo = '63000'");
		netpa("delete from cse.t_tbepoava where cd_gru_ava in (63000, 63001, 63002)");
		netpa("delete from cxa.t_tbemolume where cd_emolume = 68000");
		netpa("delete from cse.t_tbdiscip where cd_discip in (63000, 63001)");
		netpa("delete from cse.t_tbperiodolectivo where cd_lectivo = '63000'");
		netpa("delete from cse.t_tbduracao where cd_duracao = '63S'");
		netpa("delete from cse.t_tblectivo where cd_lectivo = '63000'");
		netpa("delete from cse.t_avaluno where cd_aluno = 63000");
		netpa("delete from cse.t_alunos where cd_aluno = 63000");
		// Users 913000 to 913003 inclusive are the four inserted in setup.
		for (long user = 913000; user <= 913003; user++) {
			DIFTasksClient.deleteUser(user);
		}
	}

	/**
	 * Runs one statement without parameters on a new academic-database connection, closed by the
	 * try.
	 */
	private static void netpa(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.executeUpdate();
		}
	}

	/** @return o estado e a justificacao da inscricao do aluno 63000 na disciplina, ou null se nao existir */
	private static String inscricao(int cdDiscip) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = conn.prepareStatement("select cd_sta_insc_exame, justificacao, cd_func_recusou from cse.t_insc_exame"
						+ " where cd_aluno = 63000 and cd_discip = " + cdDiscip)) {
			ResultSet rs = ps.executeQuery();
			// State, justification and refusing employee are joined with |, where a SQL null
			// prints as null, e.g. an annulled row gives 3|null|null; only the first matching row
			// is read.
			return rs.next() ? rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) : null;
		}
	}

	@Test
	void consultaInscricoesEpocasListsTheStudentsRegistrations() throws Exception {
		// Stage 1 lists the student's registrations for the year open to registrations.
		Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		// Uma so epoca com as inscricoes abertas
		assertEquals("1", answer.text("//totalEpocasInscrever"));
		assertEquals("S", answer.text("//podeImprimirComprovativo"));
		assertEquals("6300/01", answer.text("//cabecalho/@dsLectivo"));
		assertEquals("Semestre 63", answer.text("//cabecalho/periodo/@dsPeriodo"));
		String pendente = "//InscricoesExames/Rows/Row[@cdDiscip='63000']";
		assertEquals("[63000] Analise 63", answer.text(pendente + "/Column[@header='discip']"));
		assertEquals("[63000-1] Recurso 63", answer.text(pendente + "/Column[@header='epoca']"));
		// As validadas vem primeiro (estado por ordem descendente); a pendente depois delas fica so com o seu estado
		assertEquals("Pendente", answer.text(pendente + "/Column[@header='status']"));
		// last() picks the last action column of the pending row.
		assertEquals("${APAGAR}", answer.text(pendente + "/Column[@header='accao'][last()]"));
		// The pending row was inserted with today's date, so it matches HOJE.
		assertEquals(HOJE, answer.text(pendente + "/@dtInscricao"));
		// A validada sem avaliacao lancada tem a nota 1; a epoca deixa anula-la
		String validada = "//InscricoesExames/Rows/Row[@cdDiscip='63001']";
		assertEquals("Validada / *", answer.text(validada + "/Column[@header='status']"));
		assertEquals("${ANULAR}", answer.text(validada + "/Column[@header='accao']"));
		assertEquals(" ${NOTE_1}", answer.text("//InscricoesExames/Notes/*[1]"));
	}

	@Test
	void consultaInscricoesEpocasPrintsTheProofOnTheSessionConnection() throws Exception {
		// With print=true the stage answers a PDF instead of the XML list.
		Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=1&print=true");
		assertEquals(200, answer.status);
		assertTrue(answer.body.startsWith("%PDF"), answer.body);
	}

	@Test
	void semAnoLectivoAbertoAsInscricoesNaoHaConsulta() throws Exception {
		// Closing registrations for the only open year leaves none to consult; the finally block
		// reopens it for the other tests.
		netpa("update cse.t_tblectivo set cd_actual_ins = 'N' where cd_lectivo = '63000'");
		try {
			Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=1");
			assertEquals(500, answer.status);
			assertTrue(answer.text("//Error").endsWith("existem Anos Lectivos configurados!"), answer.body);
		} finally {
			netpa("update cse.t_tblectivo set cd_actual_ins = 'S' where cd_lectivo = '63000'");
		}
	}

	@Test
	void semAlunoNaoHaConsulta() throws Exception {
		// The user has no cd_aluno attribute and the request sends only cd_curso.
		Answer answer = new DIFTasksClient().get("_AP_=16&_MD_=1&_SR_=SIEINSC&_ST_=1&_US_=sie.semaluno&_PW_=segredo&cd_curso=63000");
		// O erro vai para o stage das excepcoes (EXCPT do Administrador)
		assertEquals("EXCPT", answer.text("/DIF/@service"), answer.body);
		// The alert text is HTML-escaped in the answer.
		assertEquals("N&atilde;o foi possivel calcular o c&oacute;digo do Aluno", answer.text("//Alerts/Alert"));
	}

	@Test
	void escolherDisciplinaEpocaOffersOnlyTheOpenEpochs() throws Exception {
		// Only 63000-1 is offered: the registration window of 63001-1 ended ten days ago.
		Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=2");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("//totalEpocas"));
		assertEquals("63000-1", answer.text("//epocasAvaliacao/Option/@value"));
		assertEquals("Recurso 63", answer.text("//epocasAvaliacao/Option"));
		// Names the request field that carries the chosen epoch, codGruAva.
		assertEquals("codGruAva", answer.text("//avaliacaParam"));
	}

	@Test
	void theEpochsDisciplinesLoadThroughAjaxAndResumoInscricaoExameSumsUpTheChosen() throws Exception {
		String discip = "//Disciplinas/Disciplina[@cdDiscip='63000_63000_63S']";
		DIFTasksClient client = new DIFTasksClient();
		// The AJAX call loads the chosen epoch's disciplines on the same client that stage 3 uses
		// next.
		Answer answer = client.get(ALUNO + "&_ST_=2&_AJAX_=loadDisciplinas&codGruAva=63000-1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("//Disciplinas/@count"));
		assertEquals("Analise 63", answer.text(discip + "/@dsDiscip"));
		// Ja inscrita (a pendente); uma so turma com exame: nao ha turma a escolher
		assertEquals("S", answer.text(discip + "/@inscrita"));
		assertEquals("N", answer.text(discip + "/@podeEscolherTurmas"));
		// The only class, T1, with its exam date 20 days from now as dd/MM/yyyy, then the period
		// code and description, joined with |; 86400000 ms is one day.
		assertEquals("T1|" + new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 20 * 86400000L)) + "|63S|Semestre 63",
				answer.text(discip + "/@turmas"));
		// Stage 3 takes each chosen discipline as check_, combo_ and ConfigId_ fields keyed by
		// 63000_63000_63S, the suffix of the cdDiscip in the AJAX answer; combo_ picks class T1 in
		// period 63S.
		answer = client.get(ALUNO + "&_ST_=3&codGruAva=63000-1&check63000_63000_63S=true&combo_63000_63000_63S=T1_63S&ConfigId_63000_63000_63S=");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Analise 63", answer.text("//ExamesInscrever/Exames/@dsDiscip"));
		assertEquals("63S", answer.text("//ExamesInscrever/Exames/@cdPeriodo"));
		assertEquals("false", answer.text("//Empty"));
	}

	@Test
	void resumoInscricaoExameWithoutDisciplinesIsEmpty() throws Exception {
		// With no check_ field nothing is chosen, and the summary reports Empty true.
		Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=3&codGruAva=63000-1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("true", answer.text("//Empty"));
	}

	@Test
	void eliminarInscricoesRemovesThePendingRegistrationAndAnnulsTheValidatedOne() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// remover deletes the pending row outright; the answer returns to the list with one row
		// left.
		Answer answer = client.get(ALUNO + "&_ST_=4&accao=remover&cdDuracao=63S&cdDiscip=63000&cdGruAva=63000&cdAvalia=1&dtInscricao=" + HOJE
				+ "&cdLectivoIns=63000");
		assertEquals(200, answer.status, answer.body);
		assertEquals(null, inscricao(63000));
		// Volta a lista das inscricoes (stage 1), ja sem a apagada
		assertEquals("1", answer.text("count(//InscricoesExames/Rows/Row)"));
		// anular keeps the validated row but sets its state to 3, with no justification or
		// employee.
		answer = client.get(ALUNO + "&_ST_=4&accao=anular&cdDuracao=63S&cdDiscip=63001&cdGruAva=63000&cdAvalia=1&dtInscricao=" + HOJE
				+ "&cdLectivoIns=63000");
		assertEquals(200, answer.status, answer.body);
		assertEquals("3|null|null", inscricao(63001));
	}

	@Test
	void eliminarInscricoesNeedsEveryKeyOfTheRegistration() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Without cdDuracao the request fails on the period; with the unparsable date ontem it
		// fails on the registration date; either way the pending row is untouched.
		Answer answer = client.get(ALUNO + "&_ST_=4&accao=remover&cdDiscip=63000&cdGruAva=63000&cdAvalia=1&dtInscricao=" + HOJE);
		assertEquals("N&atilde;o foi indica o periodo!", answer.text("//Error"));
		answer = client.get(ALUNO + "&_ST_=4&accao=remover&cdDuracao=63S&cdDiscip=63000&cdGruAva=63000&cdAvalia=1&dtInscricao=ontem");
		assertEquals("N&atilde;o foi indica a Data de Inscri&ccedil;&atilde;o!", answer.text("//Error"));
		assertEquals("P|null|null", inscricao(63000));
	}

	@Test
	void eliminarInscricoesReportsAnAnnulmentOfNoRegistration() throws Exception {
		// Discipline 63002 has no registration, so the annulment fails with 500 and an error code
		// built from discipline, group and evaluation.
		Answer answer = new DIFTasksClient().get(ALUNO + "&_ST_=4&accao=anular&cdDuracao=63S&cdDiscip=63002&cdGruAva=63000&cdAvalia=1&dtInscricao="
				+ HOJE);
		assertEquals(500, answer.status);
		assertEquals("ERROR_ALTERA_EPOCA-63002_63000_1-A inscri&ccedil;&atilde;o no exame n&atilde;o existe", answer.text("//Error"));
	}

	@Test
	void modificarInscricoesExamesAlunoRefusesARegistrationWithItsJustification() throws Exception {
		// The LOVCSE choice must run first on this client: SIEALTINSC reads the student from the
		// session, and the next test fails without it.
		DIFTasksClient client = new DIFTasksClient();
		// Os servicos academicos escolhem o aluno na lista dos alunos com exames do ano e periodo
		client.get("_AP_=3&_MD_=1&_SR_=LOVCSE&_ST_=1&_CFG_=6&" + FUNC + "&codCurso=63000&codAluno=63000&cdLectivo=63000&cdDuracao=63S");
		// Name of the registration's state selector, made of its codes joined by dashes; the same
		// name with textarea- instead of sel- carries the justification.
		String select = "sel-63000-63S-63000-63000-1-x-x-63000";
		// changedData names the changed selector, whose value 4 refuses the registration; the
		// answer then moves to stage 2.
		Answer answer = client.get("_AP_=16&_MD_=1&_SR_=SIEALTINSC&_ST_=1&" + FUNC + "&changedData=" + select + "&" + select + "=4&"
				+ select.replace("sel-", "textarea-") + "=Sem+pagamento");
		assertEquals(200, answer.status, answer.body);
		assertEquals("2", answer.text("/DIF/@stage"));
		// The refused row stores the justification with + decoded to a space, and employee 63000.
		assertEquals("4|Sem pagamento|63000", inscricao(63000));
	}

	@Test
	void modificarInscricoesExamesAlunoNeedsTheStudentInTheSession() throws Exception {
		String select = "sel-63000-63S-63000-63000-1-x-x-63000";
		// The same request on a new client, with no student chosen in the session, fails with
		// status 500.
		Answer answer = new DIFTasksClient().get("_AP_=16&_MD_=1&_SR_=SIEALTINSC&_ST_=1&" + FUNC + "&changedData=" + select + "&" + select + "=4");
		assertEquals(500, answer.status);
		assertTrue(answer.text("//Error").endsWith("rios para a execu\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo do pedido"), answer.body);
	}

	@Test
	void administracaoEpocaAvaliacaoListsTheEpochsWithTheirFee() throws Exception {
		// Epoch rows are keyed by group and evaluation, e.g. 63000-1, and show the fee's
		// description.
		Answer answer = new DIFTasksClient().get(ADMIN + "&_ST_=1");
		assertEquals("Emolumento de recurso", answer.text("//Epocas/Rows/Row[@id='63000-1']/Column[@header='emolumento']"), answer.body);
		// An epoch without a fee is listed without one
		assertEquals("", answer.text("//Epocas/Rows/Row[@id='63002-1']/Column[@header='emolumento']"), answer.body);
		// The epoch column joins the description and the key, e.g. Normal 63 (63002-1).
		assertEquals("Normal 63 (63002-1)", answer.text("//Epocas/Rows/Row[@id='63002-1']/Column[@header='epoca']"));
	}

	@Test
	void edicaoEpocaAvaliacaoSavesTheEpochAndNeedsBothCodes() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// operUpdate saves the three flags; the row reads them back concatenated as SSN.
		Answer answer = client.get(ADMIN + "&_ST_=2&cdGruAva=63000&cdAvalia=1&operation=operUpdate&anulaWeb=S&epocaValWeb=S&cdRevisaoNota=N");
		assertEquals(200, answer.status, answer.body);
		assertEquals("SAVED", answer.text("//Alerts/Alert"));
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(
				"select anula_web || cd_validacao_web || cd_revisao_nota from cse.t_tbepoava where cd_gru_ava = 63000 and cd_avalia = 1")) {
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals("SSN", rs.getString(1));
		}
		// Sair volta a lista das epocas (stage 1)
		answer = client.get(ADMIN + "&_ST_=2&cdGruAva=63000&cdAvalia=1&operation=operExit");
		// operExit saves nothing and returns to the list of epochs at stage 1.
		assertEquals("1", answer.text("/DIF/@stage"));
		// Without cdAvalia the stage cannot work out the epoch and fails with status 500.
		answer = client.get(ADMIN + "&_ST_=2&cdGruAva=63000");
		assertEquals(500, answer.status);
		assertTrue(answer.text("//Error").contains("foi possivel calcular o c"), answer.body);
	}
}
