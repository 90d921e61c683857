package tasks.alertas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.message.MsgTestData;

/**
 * The lessons' alerts (tasks.alertas.smd), each run once through its stage of the service EXALR (as an
 * administrator) on an event of a lesson (csh.t_aulas) or of a summary (csd.t_sumarios_aulas): the
 * message its class makes reaches the teacher who subscribes it on the personal alerts' channel. A
 * lesson that already has its summary makes no message about the summary's expiry.
 */
class AlertasTest {

	private static final String EXALR = "_AP_=15&_SR_=EXALR&_US_=msg.alertas&_PW_=pw&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		MsgTestData.startProgram();
		MsgTestData.deleteMsgRows();
		DIFTasksClient.insertUser(914061, "msg.alertas", "pw", 1);
		DIFTasksClient.insertUser(914062, "msg.docente", "pw", 4, "cd_funcionario", "64061");
		String[] classes = { "AvisosMarcacaoAula", "AproxDtExpiracaoSumario", "FaltouSumario", "SumarioExpirou" };
		for (int i = 0; i < classes.length; i++) {
			MsgTestData.insertAlert(64061 + i, classes[i], "tasks.alertas.smd." + classes[i], "3");
			DIFTasksClient.difdb("insert into msg.alertsubscription values (?, '3', 914062)", 64061 + i);
		}
		deleteNetpaRows();
		MsgTestData.netpa("merge into cse.t_tbdiscip (cd_discip, ds_discip) key (cd_discip) values (64061, 'Fisica T64')");
		MsgTestData.netpa("insert into csh.t_configuracao_horario (campo_referencia, cd_instituic, cd_lectivo, dia_semana, hora_inicio)"
				+ " values (64061, 64061, '6461', 2, 600)");
		MsgTestData.netpa("insert into csh.t_aulas (tipo_horario, campo_referencia, cd_instituic, cd_lectivo, dt_ocupacao, nr_ocupacao, cd_discip,"
				+ " cd_turma, cd_docente, cd_sumario, duracao_aula, rowid) values ('S', 64061, 64061, '6461', date '2030-03-04', 1, 64061, 'T1',"
				+ " 64061, null, 90, 'T64-AULA-1'), ('S', 64061, 64061, '6461', date '2030-03-11', 2, 64061, 'T1', 64061, 64061, 90, 'T64-AULA-2')");
		MsgTestData.netpa("insert into csd.t_sumarios_aulas (cd_sumario, cd_estado, rowid) values (64061, 1, 'T64-SUM-1')");
	}

	private static void deleteNetpaRows() throws Exception {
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
		MsgTestData.netpa("delete from siges.t_sigesalerts where sigesalertid between 64000 and 64999");
		DIFTasksClient.difdb("delete from msg.useralert where userid = 914062");
	}

	/** @return the body of the personal alert the teacher received from the alert */
	private static String received(int alertId) throws Exception {
		return MsgTestData.difdbValue("select body from msg.useralert where userid = 914062 and alertid = ?", alertId);
	}

	@Test
	void avisosMarcacaoAulaTellsTheTeacherTheWarning() throws Exception {
		MsgTestData.insertEvent(64061, 64061, "CSH.T_AULAS", "T64-AULA-1", -1, "Sala ocupada");
		Answer answer = new DIFTasksClient().get(EXALR + "19");
		assertEquals("1", answer.text("//Alertas/Alerta/@destinatarios"), answer.body);
		assertEquals("Aula de Fisica T64 (64061), turma T1, em 04-03-2030 as 10:00: Sala ocupada", received(64061));
	}

	@Test
	void aproxDtExpiracaoSumarioWarnsOnlyOfLessonsWithoutSummary() throws Exception {
		MsgTestData.insertEvent(64062, 64062, "CSH.T_AULAS", "T64-AULA-1", -1);
		MsgTestData.insertEvent(64063, 64062, "CSH.T_AULAS", "T64-AULA-2", -1);
		Answer answer = new DIFTasksClient().get(EXALR + "18");
		assertEquals("2", answer.text("count(//Alertas/Alerta)"), answer.body);
		assertEquals("1", answer.text("//Alertas/Alerta[@acontecimento='64062']/@destinatarios"));
		assertEquals("0", answer.text("//Alertas/Alerta[@acontecimento='64063']/@destinatarios"));
		assertTrue(received(64062).endsWith("dias para expirar o sumario da aula de Fisica T64 (64061), turma T1, de 04-03-2030 as 600."),
				received(64062));
	}

	@Test
	void faltouSumarioListsTheLessonsOfTheSummary() throws Exception {
		MsgTestData.insertEvent(64064, 64063, "CSD.T_SUMARIOS_AULAS", "T64-SUM-1", -1);
		Answer answer = new DIFTasksClient().get(EXALR + "20");
		assertEquals("1", answer.text("//Alertas/Alerta/@destinatarios"), answer.body);
		assertEquals("Foi marcada falta na aula de Fisica T64 (64061), turma T1, de 11-03-2030 as 10:00.\n", received(64063));
	}

	@Test
	void sumarioExpirouTellsTheTeacher() throws Exception {
		MsgTestData.insertEvent(64065, 64064, "CSH.T_AULAS", "T64-AULA-1", -1);
		Answer answer = new DIFTasksClient().get(EXALR + "21");
		assertEquals("1", answer.text("//Alertas/Alerta/@destinatarios"), answer.body);
		assertEquals("Expirou o sumario da aula de Fisica T64 (64061), turma T1, de 04-03-2030 as 600.", received(64064));
	}
}
