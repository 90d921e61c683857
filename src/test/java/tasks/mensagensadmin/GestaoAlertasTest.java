package tasks.mensagensadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.message.MsgTestData;

/**
 * The alerts' administration (service GALRT of application 15, as an administrator): the alerts of a
 * channel, an alert's detail, activating and changing an alert on a channel, the monitored alerts
 * and the lists to monitor one; the form's mistakes and the missing parameters.
 */
class GestaoAlertasTest {

	private static final String GALRT = "_AP_=15&_SR_=GALRT&_US_=msg.gestor&_PW_=pw&";

	private static final String PERIODO = "&data_inicio_dia=1&data_inicio_mes=1&data_inicio_ano=2030&data_fim_dia=31&data_fim_mes=12&data_fim_ano=2030";

	@BeforeAll
	static void insertRows() throws Exception {
		MsgTestData.deleteMsgRows();
		DIFTasksClient.insertUser(914011, "msg.gestor", "pw", 1);
		MsgTestData.insertChannel("T64011", "2", "mail", null);
		MsgTestData.insertChannel("T64012", "1", "sms", null);
		MsgTestData.insertAlert(64011, "AvisoT64", "tasks.alertas.smd.AvisosMarcacaoAula", "T64011");
		MsgTestData.insertAlert(64012, "NovoT64", "tasks.alertas.smd.AvisosMarcacaoAula");
		MsgTestData.insertAlert(64013, "PessoalT64", "tasks.alertas.smd.AvisosMarcacaoAula", "3");
		DIFTasksClient.difdb("insert into msg.monitoredalert (alertid, groupid, alerttype) values (64013, 3, 'subscript')");
		DIFTasksClient.difdb("insert into msg.alertmessage values (1, 'pt', 'AvisoT64Name', 'Aviso de teste')");
		// nine monitored alerts on a channel of their own: two pages of eight (NUM_PAGS of GALRT)
		MsgTestData.insertChannel("T64013", "2", "mail", null);
		for (int alertId = 64021; alertId <= 64029; alertId++) {
			MsgTestData.insertAlert(alertId, "PaginaT64" + alertId, "tasks.alertas.smd.AvisosMarcacaoAula", "T64013");
			DIFTasksClient.difdb("insert into msg.monitoredalert (alertid, groupid, alerttype) values (?, 3, 'subscript')", alertId);
		}
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.difdb("delete from msg.alertmessage where key = 'AvisoT64Name'");
		MsgTestData.deleteMsgRows();
		DIFTasksClient.deleteUser(914011);
	}

	@Test
	void listagemAlertasShowsTheChannelsAlertsWithTheirDescription() throws Exception {
		Answer answer = new DIFTasksClient().get(GALRT + "_ST_=1&idCanal=T64011");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Aviso de teste", answer.text("//ListaAlertas/Rows/Row[@id='64011']/Column[@header='descricao']"));
		assertEquals("true", answer.text("//canalSeleccionado/@status"));
		// the second page of a channel with nine alerts, by name from the last
		answer = new DIFTasksClient().get(GALRT + "_ST_=1&idCanal=T64013&ListaAlertas_pageCounter=2");
		assertEquals("2", answer.text("//ListaAlertas/@totalPages"), answer.body);
		assertEquals("PaginaT6464021", answer.text("//ListaAlertas/Rows/Row/Column[@header='nome']"));
	}

	@Test
	void detalheAlertaShowsTheStoredPeriod() throws Exception {
		Answer answer = new DIFTasksClient().get(GALRT + "_ST_=2&idAlerta=64011&idCanal=T64011");
		assertEquals(200, answer.status, answer.body);
		String ontem = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
		assertEquals(ontem, answer.text("//DetalheAlerta/@data_inicio"));
		assertEquals("modificar", answer.text("//DetalheAlerta/@operacao"));
		assertEquals("AvisoT64", answer.text("//Alertas/L[@idAlerta='64011']/@nomeAlerta"));
	}

	@Test
	void activarAlertaStoresThePeriodAndListsTheChannel() throws Exception {
		Answer answer = new DIFTasksClient().get(GALRT + "_ST_=3&idAlerta=64012&idCanal=T64011" + PERIODO);
		assertEquals("1", answer.text("/DIF/@stage"), answer.body);
		assertEquals("NovoT64", answer.text("//ListaAlertas/Rows/Row[@id='64012']/Column[@header='nome']"));
		assertEquals("2030-01-01 00:00|2030-12-31 23:59|true", MsgTestData.difdbValue("select to_char(startdate, 'YYYY-MM-DD HH24:MI') || '|' ||"
				+ " to_char(enddate, 'YYYY-MM-DD HH24:MI') || '|' || status from msg.alertchannel where alertid = 64012 and channelid = 'T64011'"));
	}

	@Test
	void activarAlertaSendsTheFormBackOnItsMistakes() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// the alert is already on the channel: the form again with message 10
		Answer answer = client.get(GALRT + "_ST_=3&idAlerta=64011&idCanal=T64011" + PERIODO);
		assertEquals("2", answer.text("/DIF/@stage"));
		assertEquals("10", answer.text("//mensagemErroId/@value"));
		assertEquals("31-12-2030", answer.text("//DetalheAlerta/@data_fim"));
		// without the channel: the error stage of the alerts' administration
		answer = client.get(GALRT + "_ST_=3&idAlerta=64011" + PERIODO);
		assertEquals("10", answer.text("/DIF/@stage"));
		assertEquals("Falta parametro obrigatorio: idCanal.", answer.text("/DIF/Alerts/Alert"));
		// a channel of queries does not take alerts
		answer = client.get(GALRT + "_ST_=3&idAlerta=64012&idCanal=T64012" + PERIODO);
		assertEquals(500, answer.status);
		assertEquals("Erro no metodo run().", answer.text("/DIF/Error"));
		// a period that ends before it starts: the form again with message 11, nothing stored
		answer = client.get(GALRT + "_ST_=3&idAlerta=64013&idCanal=T64011" + PERIODO.replace("fim_ano=2030", "fim_ano=2029"));
		assertEquals("11", answer.text("//mensagemErroId/@value"), answer.body);
		assertEquals(null, MsgTestData.difdbValue("select status from msg.alertchannel where alertid = 64013 and channelid = 'T64011'"));
	}

	@Test
	void modificarAlertaChangesThePeriodAndTheStatus() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(GALRT + "_ST_=4&idAlerta=64011&idCanal=T64011&status=false" + PERIODO);
		assertEquals("1", answer.text("/DIF/@stage"), answer.body);
		assertEquals("01-01-2030|31-12-2030|false", MsgTestData.difdbValue("select to_char(startdate, 'DD-MM-YYYY') || '|' ||"
				+ " to_char(enddate, 'DD-MM-YYYY') || '|' || status from msg.alertchannel where alertid = 64011 and channelid = 'T64011'"));
		// an alert that is not on the channel: message 17
		answer = client.get(GALRT + "_ST_=4&idAlerta=64013&idCanal=T64011&status=true" + PERIODO);
		assertEquals("17", answer.text("//mensagemErroId/@value"));
	}

	@Test
	void listagemAlertasMonitorizadosShowsTheAlertAndItsGroup() throws Exception {
		// ten monitored alerts by id from the last: 64013 is on the second page
		Answer answer = new DIFTasksClient().get(GALRT + "_ST_=5&ListaAlertas_pageCounter=2");
		assertEquals(200, answer.status, answer.body);
		assertEquals("2", answer.text("count(//ListaAlertas/Rows/Row)"));
		assertEquals("PessoalT64", answer.text("//ListaAlertas/Rows/Row[@id='64013']/Column[@header='nome']"));
		assertEquals("Subscri&ccedil;&atilde;o", answer.text("//ListaAlertas/Rows/Row[@id='64013']/Column[@header='tipo']"));
		assertEquals("3", answer.text("//ListaAlertas/Rows/Row[@id='64013']/@groupId"));
	}

	@Test
	void lovAlertasGruposListsTheAlertsOfThePersonalChannel() throws Exception {
		Answer answer = new DIFTasksClient().get(GALRT + "_ST_=6&idAlerta=64013&data_inicio=02-03-2030");
		assertEquals(200, answer.status, answer.body);
		assertEquals("PessoalT64", answer.text("//Alertas/L[@idAlerta='64013']/@nomeAlerta"));
		assertEquals("", answer.text("//Alertas/L[@idAlerta='64011']/@nomeAlerta"));
		assertEquals("02-03-2030", answer.text("//Validade/@data_inicio"));
	}
}
