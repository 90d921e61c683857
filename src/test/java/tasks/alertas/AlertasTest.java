/*
 * Drives alert classes through the EXALR service as user msg.alertas. Each test checks both the
 * answer's XML and the personal alert that teacher 914062 receives. Setup registers alerts
 * 64061-64064 for the lesson and summary classes, 64101-64112 for the FUC and RUC sheet deadlines
 * and 64113 for NotaAlterada, and subscribes 914062 to each. It also writes the academic rows the
 * alerts read: staff 64061 as teacher, a grade, discipline 64061, a grid slot and two lessons.
 * Before each test the events and received alerts are removed, so a test sees only the event it
 * inserts and the message that event caused.
 */
package tasks.alertas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.message.MsgTestData;

/**
 * The lessons' alerts (tasks.alertas.smd), each run once through its stage of the service EXALR (as an
 * administrator) on an event of a lesson (csh.t_aulas) or of a summary (csd.t_sumarios_aulas): the
 * message its class makes reaches the teacher who subscribes it on the personal alerts' channel. A
 * lesson that already has its summary makes no message about the summary's expiry. The deadline
 * alerts of the disciplines' sheets (tasks.alertas.fuc, tasks.alertas.ruc) run on a time event of the
 * teacher (csp.t_funcionarios) and list the teacher's sheets whose action is not done and whose
 * deadline (siges.t_limites_fichas) is near or has passed. A grade change (NotaAlterada) tells the
 * student's subscriber.
 */
class AlertasTest {

	/**
	 * Query string with the stage number left off; each test appends the stage it runs.
	 */
	private static final String EXALR = "_AP_=15&_SR_=EXALR&_US_=msg.alertas&_PW_=pw&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		MsgTestData.startProgram();
		MsgTestData.deleteMsgRows();
		// 914061 in group 1 calls the service; 914062 in group 7 is the teacher, linked by
		// cd_funcionario to staff 64061 written below.
		DIFTasksClient.insertUser(914061, "msg.alertas", "pw", 1);
		DIFTasksClient.insertUser(914062, "msg.docente", "pw", 7, "cd_funcionario", "64061");
		String[] classes = { "AvisosMarcacaoAula", "AproxDtExpiracaoSumario", "FaltouSumario", "SumarioExpirou" };
		// Alert ids follow the array order, from 64061 for AvisosMarcacaoAula to 64064 for
		// SumarioExpirou, and received looks messages up by these ids.
		for (int i = 0; i < classes.length; i++) {
			MsgTestData.insertAlert(64061 + i, classes[i], "tasks.alertas.smd." + classes[i], "3");
			DIFTasksClient.difdb("insert into msg.alertsubscription values (?, '3', 914062)", 64061 + i);
		}
		String[] fichas = { "AproxDataLimiteEdicaoFUC", "AproxDataLimPublicarFUC", "AproxDataLimiteValidarFUC", "LimiteEdicaoFUCExpirou",
				"LimitePublicarFUCExpirou", "LimiteValidarFUCExpirou" };
		// Indexes 0-5 are the FUC classes and 6-11 the same names with FUC replaced by RUC in the
		// ruc package, giving ids 64101 to 64112 in the order of the parameterized rows.
		for (int i = 0; i < 12; i++) {
			String ficha = i < 6 ? "fuc." + fichas[i] : "ruc." + fichas[i - 6].replace("FUC", "RUC");
			MsgTestData.insertAlert(64101 + i, ficha, "tasks.alertas." + ficha, "3");
			DIFTasksClient.difdb("insert into msg.alertsubscription values (?, '3', 914062)", 64101 + i);
		}
		MsgTestData.insertAlert(64113, "NotaAlterada", "tasks.alertas.cse.NotaAlterada", "3");
		DIFTasksClient.difdb("insert into msg.alertsubscription values (64113, '3', 914062)");
		// Clears academic rows from an earlier run before inserting, since this setup does not
		// call deleteRows.
		deleteNetpaRows();
		// Row T64-FUNC-1 is the row that insertTimeEvent points its events at.
		MsgTestData.netpa("insert into csp.t_funcionarios (cd_funcionario, cd_docente, rowid) values (64061, 'S', 'T64-FUNC-1')");
		MsgTestData.netpa("insert into cse.t_avaluno (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_gru_ava, cd_avalia, nr_avalia, rowid)"
				+ " values ('202425', 64061, 64061, 64061, 'A', 1, 1, 9, 'T64-NOTA-1')");
		// merge keyed on cd_discip updates an existing discipline 64061 instead of failing on a
		// duplicate.
		MsgTestData.netpa("merge into cse.t_tbdiscip (cd_discip, ds_discip) key (cd_discip) values (64061, 'Fisica T64')");
		MsgTestData.netpa("insert into csh.t_configuracao_horario (campo_referencia, cd_instituic, cd_lectivo, dia_semana, hora_inicio)"
				+ " values (64061, 64061, '6461', 2, 600)");
		// T64-AULA-1 on 04-03-2030 has no summary, and T64-AULA-2 on 11-03-2030 has summary 64061;
		// the summary tests tell the two lessons apart by this column.
		MsgTestData.netpa("insert into csh.t_aulas (tipo_horario, campo_referencia, cd_instituic, cd_lectivo, dt_ocupacao, nr_ocupacao, cd_discip,"
				+ " cd_turma, cd_docente, cd_sumario, duracao_aula, rowid) values ('S', 64061, 64061, '6461', date '2030-03-04', 1, 64061, 'T1',"
				+ " 64061, null, 90, 'T64-AULA-1'), ('S', 64061, 64061, '6461', date '2030-03-11', 2, 64061, 'T1', 64061, 64061, 90, 'T64-AULA-2')");
		MsgTestData.netpa("insert into csd.t_sumarios_aulas (cd_sumario, cd_estado, rowid) values (64061, 1, 'T64-SUM-1')");
	}

	private static void deleteNetpaRows() throws Exception {
		MsgTestData.netpa("delete from siges.t_limites_fichas where cd_docente = 64061");
		MsgTestData.netpa("delete from csp.t_funcionarios where cd_funcionario = 64061");
		MsgTestData.netpa("delete from cse.t_avaluno where cd_curso = 64061");
		MsgTestData.netpa("delete from csd.t_sumarios_aulas where cd_sumario = 64061");
		MsgTestData.netpa("delete from csh.t_aulas where campo_referencia = 64061");
		MsgTestData.netpa("delete from csh.t_configuracao_horario where campo_referencia = 64061");
		MsgTestData.netpa("delete from cse.t_tbdiscip where cd_discip = 64061");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		MsgTestData.deleteMsgRows();
		deleteNetpaRows();
		DIFTasksClient.deleteUser(914061);
		DIFTasksClient.deleteUser(914062);
	}

	@BeforeEach
	void deleteEvents() throws Exception {
		// Every test's events share the 64000-64999 id range, so one delete clears them all before
		// the next test.
		MsgTestData.netpa("delete from siges.t_sigesalerts where sigesalertid between 64000 and 64999");
		DIFTasksClient.difdb("delete from msg.useralert where userid = 914062");
	}

	/** @return the body of the personal alert the teacher received from the alert */
	private static String received(int alertId) throws Exception {
		// Looks the message up by alert id, so each test reads only what its own alert produced.
		return MsgTestData.difdbValue("select body from msg.useralert where userid = 914062 and alertid = ?", alertId);
	}

	@Test
	void avisosMarcacaoAulaTellsTheTeacherTheWarning() throws Exception {
		// The last argument is the warning text that ends the teacher's message.
		MsgTestData.insertEvent(64061, 64061, "CSH.T_AULAS", "T64-AULA-1", -1, "Sala ocupada");
		Answer answer = new DIFTasksClient().get(EXALR + "19");
		assertEquals("1", answer.text("//Alertas/Alerta/@destinatarios"), answer.body);
		// The expected message gives discipline name and code, class, lesson date and the grid
		// time 600 written as 10:00, then the event text.
		assertEquals("Aula de Fisica T64 (64061), turma T1, em 04-03-2030 as 10:00: Sala ocupada", received(64061));
	}

	@Test
	void aproxDtExpiracaoSumarioWarnsOnlyOfLessonsWithoutSummary() throws Exception {
		MsgTestData.insertEvent(64062, 64062, "CSH.T_AULAS", "T64-AULA-1", -1);
		MsgTestData.insertEvent(64063, 64062, "CSH.T_AULAS", "T64-AULA-2", -1);
		Answer answer = new DIFTasksClient().get(EXALR + "18");
		assertEquals("2", answer.text("count(//Alertas/Alerta)"), answer.body);
		assertEquals("1", answer.text("//Alertas/Alerta[@acontecimento='64062']/@destinatarios"));
		// Both lessons get an alert in the answer, but only T64-AULA-1, which has no summary,
		// reaches a recipient.
		assertEquals("0", answer.text("//Alertas/Alerta[@acontecimento='64063']/@destinatarios"));
		// Only the end of the body is checked; that part gives the start time raw as 600.
		assertTrue(received(64062).endsWith("dias para expirar o sumario da aula de Fisica T64 (64061), turma T1, de 04-03-2030 as 600."),
				received(64062));
	}

	@Test
	void faltouSumarioListsTheLessonsOfTheSummary() throws Exception {
		// The summary event lists the lessons that point at summary 64061, which here is only
		// T64-AULA-2 on 11-03-2030.
		MsgTestData.insertEvent(64064, 64063, "CSD.T_SUMARIOS_AULAS", "T64-SUM-1", -1);
		Answer answer = new DIFTasksClient().get(EXALR + "20");
		assertEquals("1", answer.text("//Alertas/Alerta/@destinatarios"), answer.body);
		// Each listed lesson ends with a newline, so the single lesson's line is followed by one.
		assertEquals("Foi marcada falta na aula de Fisica T64 (64061), turma T1, de 11-03-2030 as 10:00.\n", received(64063));
	}

	@Test
	void sumarioExpirouTellsTheTeacher() throws Exception {
		MsgTestData.insertEvent(64065, 64064, "CSH.T_AULAS", "T64-AULA-1", -1);
		Answer answer = new DIFTasksClient().get(EXALR + "21");
		assertEquals("1", answer.text("//Alertas/Alerta/@destinatarios"), answer.body);
		assertEquals("Expirou o sumario da aula de Fisica T64 (64061), turma T1, de 04-03-2030 as 600.", received(64064));
	}

	@ParameterizedTest
	@CsvSource({ "6, 64101, FUC, CRIAR, 3, Aproxima-se a data limite de edicao das fichas FUC",
			"7, 64102, FUC, PUBLICAR, 3, Aproxima-se a data limite de publicacao das fichas FUC",
			"8, 64103, FUC, VALIDAR, 3, Aproxima-se a data limite de validacao das fichas FUC",
			"9, 64104, FUC, CRIAR, -3, Terminou o prazo de edicao das fichas FUC",
			"10, 64105, FUC, PUBLICAR, -3, Terminou o prazo de publicacao das fichas FUC",
			"11, 64106, FUC, VALIDAR, -3, Terminou o prazo de validacao das fichas FUC",
			"12, 64107, RUC, CRIAR, 3, Aproxima-se a data limite de edicao das fichas RUC",
			"13, 64108, RUC, PUBLICAR, 3, Aproxima-se a data limite de publicacao das fichas RUC",
			"14, 64109, RUC, VALIDAR, 3, Aproxima-se a data limite de validacao das fichas RUC",
			"15, 64110, RUC, CRIAR, -3, Terminou o prazo de edicao das fichas RUC",
			"16, 64111, RUC, PUBLICAR, -3, Terminou o prazo de publicacao das fichas RUC",
			"17, 64112, RUC, VALIDAR, -3, Terminou o prazo de validacao das fichas RUC" })
	void sheetDeadlineAlertListsTheTeachersSheets(int stage, int alertId, String tipo, String accao, int dias, String subject) throws Exception {
		// Each case replaces the teacher's deadline row, so exactly one sheet, of the case's type
		// and action, is in the table.
		MsgTestData.netpa("delete from siges.t_limites_fichas where cd_docente = 64061");
		// dias moves the deadline: 3 days ahead for the approaching alerts, 3 days back for the
		// expired ones.
		MsgTestData.netpa("insert into siges.t_limites_fichas (tipo_ficha, accao, cd_discip, cd_docente, dt_limite) values (?, ?, 64061, 64061, trunc(sysdate) + cast(? as int))",
				tipo, accao, dias);
		// 64100 plus the stage gives event ids 64106 to 64117, a distinct id for each case.
		insertTimeEvent(64100 + stage, alertId);
		Answer answer = new DIFTasksClient().get(EXALR + stage);
		assertEquals("1", answer.text("//Alertas/Alerta/@destinatarios"), answer.body);
		assertEquals(subject, MsgTestData.difdbValue("select subject from msg.useralert where userid = 914062 and alertid = ?", alertId));
		// The discipline is listed with dias exactly as given, so an expired deadline shows -3
		// days.
		assertEquals(subject + " das disciplinas: <ul><li>Fisica T64 (64061) faltam " + dias + " dias</li></ul> Aceda a <a id=\"home\""
				+ " href=\"http://localhost:8080/page?stage=difhomestage\" title=\"home\">netP@</a>.", received(alertId));
	}

	@Test
	void sheetDeadlineAlertLeavesOutDoneActionsAndFarDeadlines() throws Exception {
		MsgTestData.netpa("delete from siges.t_limites_fichas where cd_docente = 64061");
		// The CRIAR row is done because dt_conclusao is set, and the PUBLICAR deadline is 30 days
		// away, so neither alert lists a discipline.
		MsgTestData.netpa("insert into siges.t_limites_fichas (tipo_ficha, accao, cd_discip, cd_docente, dt_limite, dt_conclusao) values"
				+ " ('FUC', 'CRIAR', 64061, 64061, trunc(sysdate) + 3, trunc(sysdate)), ('FUC', 'PUBLICAR', 64061, 64061, trunc(sysdate) + 30, null)");
		// Event ids 64120 and 64121 lie outside 64106-64117, the range the parameterized cases
		// use.
		insertTimeEvent(64120, 64101);
		insertTimeEvent(64121, 64102);
		new DIFTasksClient().get(EXALR + "6");
		new DIFTasksClient().get(EXALR + "7");
		// An empty <ul></ul> shows that the message was still sent, with no sheet in it.
		assertTrue(received(64101).contains("<ul></ul>"), received(64101));
		assertTrue(received(64102).contains("<ul></ul>"), received(64102));
	}

	@Test
	void notaAlteradaTellsTheSubscriberOfTheChangedGrade() throws Exception {
		// The grade is changed before the event is written, so the alert reads the new value.
		MsgTestData.netpa("update cse.t_avaluno set nr_avalia = 12 where rowid = 'T64-NOTA-1'");
		// the event that the alert's trigger on cse.t_avaluno writes when a grade changes
		MsgTestData.insertEvent(64122, 64113, "CSE.T_AVALUNO", "T64-NOTA-1", -1);
		// Stage 1 of EXALR runs the grade alert.
		Answer answer = new DIFTasksClient().get(EXALR + "1");
		assertEquals("1", answer.text("//Alertas/Alerta/@destinatarios"), answer.body);
		assertTrue(received(64113).startsWith("A nota da disciplina Fisica T64 (64061) foi alterada em "), received(64113));
	}

	/** A time event (typeid 3) of the alert on the teacher's row, due a minute ago. */
	private static void insertTimeEvent(int eventId, int alertId) throws Exception {
		// 1 / 1440.0 of a day is one minute, so the event is already due when the stage runs; the
		// two placeholders take the event id and then the alert id.
		MsgTestData.netpa("insert into siges.t_sigesalerts values (?, 'F', sysdate - 1 / 1440.0, 'CSP.T_FUNCIONARIOS', 'T64-FUNC-1', ?, 3, null)",
				eventId, alertId);
	}
}
