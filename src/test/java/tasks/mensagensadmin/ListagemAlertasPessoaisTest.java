package tasks.mensagensadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.message.MsgTestData;

/**
 * A student's personal alerts (service WTSNW of application 15): per alert, how many the student
 * received, with the alert's notice; the summary (stage 3) and the table (stage 1). Runs when the
 * task is in the build (it needs the user preferences module).
 */
class ListagemAlertasPessoaisTest {

	private static final String WTSNW = "_AP_=15&_SR_=WTSNW&_US_=msg.pessoal&_PW_=pw&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		MsgTestData.deleteMsgRows();
		DIFTasksClient.insertUser(914071, "msg.pessoal", "pw", 3, "cd_aluno", "64071", "cd_curso", "64071");
		MsgTestData.insertAlert(64071, "AvisoT64071", "tasks.alertas.smd.AvisosMarcacaoAula", "3");
		DIFTasksClient.difdb("insert into msg.alertmessage values (1, 'pt', 'AvisoT64071Notifier', 'Tem @count avisos novos')");
		for (int i = 0; i < 2; i++) {
			DIFTasksClient.difdb("insert into msg.useralert (alertid, userid, subject, body) values (64071, 914071, 'Aviso', 'Aviso')");
		}
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.difdb("delete from msg.alertmessage where key = 'AvisoT64071Notifier'");
		MsgTestData.deleteMsgRows();
		DIFTasksClient.deleteUser(914071);
	}

	@Test
	void listagemAlertasPessoaisCountsTheStudentsAlerts() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(WTSNW + "3");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Tem 2 avisos novos", answer.text("//AlertsCounts/L[@alertId='64071']/@message"));
		assertEquals("1", answer.text("//TotalAlertsCounts/@total"));
		answer = client.get(WTSNW + "1");
		assertEquals("Tem 2 avisos novos", answer.text("//ListaAlertas/Rows/Row[@id='64071']/Column[@header='nome']"));
	}
}
