/*
 * Drives the GCONS service on an SMS channel whose plugin is OptimusMsgManager, then checks the
 * answer and the rows in msg.querychannel and msg.campaign. Setup creates three queries that share
 * one description message. Query 64021 is not yet on the channel. Query 64022 is on it, inactive
 * for 2029, and has a matching campaign. Query 64023 is used only to check a rejected period. Each
 * test changes the rows of a different query, so the tests do not depend on each other's order.
 */
package tasks.mensagensadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.message.MsgTestData;

/**
 * The queries' administration (service GCONS of application 15, as an administrator), on the SMS
 * channel whose plugin (OptimusMsgManager) keeps a campaign of the messages platform for each query:
 * the queries of a channel, activating a query (the campaign is created) and changing it (the
 * campaign is activated; the plugin keeps the start date); the mistakes and missing parameters.
 */
class GestaoConsultasTest {

	/**
	 * The credentials go with every request, so a new client needs no separate login.
	 */
	private static final String GCONS = "_AP_=15&_SR_=GCONS&_US_=msg.gestorc&_PW_=pw&";

	/**
	 * The period runs from 1-1-2030 to 31-12-2030, given as separate day, month and year fields.
	 */
	private static final String PERIODO = "&data_inicio_dia=1&data_inicio_mes=1&data_inicio_ano=2030&data_fim_dia=31&data_fim_mes=12&data_fim_ano=2030";

	@BeforeAll
	static void insertRows() throws Exception {
		MsgTestData.deleteMsgRows();
		DIFTasksClient.insertUser(914021, "msg.gestorc", "pw", 1);
		// This plugin class is what ties the channel to the campaigns checked below.
		MsgTestData.insertChannel("T64021", "1", "sms", "model.msg.transport.plugin.OptimusMsgManager");
		DIFTasksClient.difdb("insert into dif.message values (64021, 1, 1, 'Saldo da conta corrente')");
		// Each query's code is "T" plus its id. That code is also the campaign code looked up
		// later, for example T64021.
		for (int query : new int[] { 64021, 64022, 64023 }) {
			DIFTasksClient.difdb("insert into msg.query (queryid, name, code, classname, messageid) values (?, ?, ?, 'tasks.consultas.cxa.MostraSaldoAluno', 64021)",
					query, "ConsultaT" + query, "T" + query);
		}
		// The campaign T64022 is inserted to match the querychannel row of 64022, so that the
		// modification has a campaign to activate.
		DIFTasksClient.difdb("insert into msg.querychannel values (64022, 'T64021', '2029-01-01', '2029-12-31', 'false')");
		DIFTasksClient.difdb("insert into msg.campaign (campaigncode, name, startdate, enddate) values ('T64022', 'ConsultaT64022', '2029-01-01', '2029-12-31')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		MsgTestData.deleteMsgRows();
		DIFTasksClient.deleteUser(914021);
	}

	@Test
	void listagemConsultasShowsTheChannelsQueries() throws Exception {
		Answer answer = new DIFTasksClient().get(GCONS + "_ST_=1&idCanal=T64021");
		assertEquals(200, answer.status, answer.body);
		assertEquals("T64022", answer.text("//ListaConsultas/Rows/Row[@id='64022']/Column[@header='codigo']"));
		assertEquals("Saldo da conta corrente", answer.text("//ListaConsultas/Rows/Row[@id='64022']/Column[@header='descricao']"));
		assertEquals("true", answer.text("//canalSeleccionado/@status"));
	}

	@Test
	void activarConsultaCreatesTheCampaign() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Activation stores the querychannel row with status false. It also creates campaign
		// T64021, starting 01-01-2030, with internal status false.
		Answer answer = client.get(GCONS + "_ST_=3&idConsulta=64021&idCanal=T64021" + PERIODO);
		assertEquals("1", answer.text("/DIF/@stage"), answer.body);
		assertEquals("false", MsgTestData.difdbValue("select status from msg.querychannel where queryid = 64021 and channelid = 'T64021'"));
		assertEquals("01-01-2030|false", MsgTestData.difdbValue(
				"select to_char(startdate, 'DD-MM-YYYY') || '|' || internalstatus from msg.campaign where campaigncode = 'T64021'"));
		// the same query again, or an end before the start: back to the form (stage 2), nothing changes
		assertEquals("2", client.get(GCONS + "_ST_=3&idConsulta=64021&idCanal=T64021" + PERIODO).text("/DIF/@stage"));
		// Only the start year changes, to 2031, so the start falls after the end on 31-12-2030.
		assertEquals("2", client.get(GCONS + "_ST_=3&idConsulta=64023&idCanal=T64021" + PERIODO.replace("ano=2030&data_fim", "ano=2031&data_fim"))
				.text("/DIF/@stage"));
		// A count of 0 shows that the rejected period stored nothing.
		assertEquals("0", MsgTestData.difdbValue("select count(*) from msg.querychannel where queryid = 64023"));
	}

	@Test
	void modificarConsultaActivatesTheCampaignAndKeepsItsStart() throws Exception {
		// The request asks for a start of 5-5-2029. The stored start stays 01-01-2029, while the
		// end of 30-06-2030 and status true are taken.
		Answer answer = new DIFTasksClient().get(GCONS + "_ST_=4&idConsulta=64022&idCanal=T64021&status=true"
				+ "&data_inicio_dia=5&data_inicio_mes=5&data_inicio_ano=2029&data_fim_dia=30&data_fim_mes=6&data_fim_ano=2030");
		assertEquals("1", answer.text("/DIF/@stage"), answer.body);
		assertEquals("01-01-2029|30-06-2030|true", MsgTestData.difdbValue("select to_char(startdate, 'DD-MM-YYYY') || '|' ||"
				+ " to_char(enddate, 'DD-MM-YYYY') || '|' || status from msg.querychannel where queryid = 64022 and channelid = 'T64021'"));
		assertEquals("true", MsgTestData.difdbValue("select internalstatus from msg.campaign where campaigncode = 'T64022'"));
	}

	@Test
	void modificarConsultaWithoutTheQueryGoesToTheErrorStage() throws Exception {
		// Without idConsulta the answer is stage 6, with the missing parameter named in an alert.
		Answer answer = new DIFTasksClient().get(GCONS + "_ST_=4&idCanal=T64021&status=true" + PERIODO);
		assertEquals("6", answer.text("/DIF/@stage"));
		assertEquals("Falta parametro obrigatorio: idConsulta.", answer.text("/DIF/Alerts/Alert"));
	}
}
