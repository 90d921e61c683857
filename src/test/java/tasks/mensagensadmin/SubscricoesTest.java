/*
 * Exercises the student's side of the messages through one student user. REGCN lists the channels
 * and registrations, SBALR handles the alert subscriptions and SCONS the query subscriptions.
 * Setup registers the student on mail channel T64031 and SMS channel T64032, and leaves a
 * registration on T64033 unvalidated. It puts alerts 64031 and 64032 on T64031 and makes queries
 * 64031 and 64032 active on T64032. It subscribes only the 64032 alert and the 64032 query. The
 * insert-and-remove tests end with a subscription count of 0 again.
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
 * A student's channels and subscriptions (services REGCN, SBALR and SCONS of application 15): the
 * channels and the registrations to validate, the alerts and queries the student may subscribe,
 * subscribing and removing a subscription, and the messages for a subscription that already exists
 * or does not.
 */
class SubscricoesTest {

	/**
	 * There is no _SR_, so each test appends the service and stage; the credentials go with every
	 * request.
	 */
	private static final String LOGIN = "_AP_=15&_US_=msg.sub&_PW_=pw&";

	@BeforeAll
	static void insertRows() throws Exception {
		MsgTestData.deleteMsgRows();
		DIFTasksClient.insertUser(914031, "msg.sub", "pw", 3, "cd_aluno", "64031", "cd_curso", "64031");
		MsgTestData.insertChannel("T64031", "2", "mail", null);
		MsgTestData.insertChannel("T64032", "1", "sms", null);
		MsgTestData.insertChannel("T64033", "2", "mail", null);
		MsgTestData.register(914031, "T64031", "sub@t64.localhost");
		MsgTestData.register(914031, "T64032", "+351910064031");
		// Inserted directly with 'false', this is the only registration of this student still to
		// validate. The test for stage 4 depends on that.
		DIFTasksClient.difdb("insert into msg.userchannel values (914031, 'T64033', 'novo@t64.localhost', 'false')");
		for (int alert : new int[] { 64031, 64032 }) {
			MsgTestData.insertAlert(alert, "AlertaT" + alert, "tasks.alertas.smd.AvisosMarcacaoAula", "T64031");
		}
		// Subscribing 64032 keeps it out of the subscribable list and puts it into the
		// subscription list.
		DIFTasksClient.difdb("insert into msg.alertsubscription values (64032, 'T64031', 914031)");
		for (int query : new int[] { 64031, 64032 }) {
			// Each query's message id equals its query id, and its code is "T" plus the id.
			DIFTasksClient.difdb("insert into msg.query (queryid, name, code, classname, messageid) values (?, ?, ?, 'tasks.consultas.cse.MostraDadosAluno', ?)",
					query, "ConsultaT" + query, "T" + query, query);
			// The window runs from a day before now to a day after now, so the queries are active
			// whenever the tests run.
			DIFTasksClient.difdb("insert into msg.querychannel values (?, 'T64032', now() - interval '1 day', now() + interval '1 day', 'true')", query);
		}
		DIFTasksClient.difdb("insert into msg.querysubscription values (64032, 'T64032', 914031)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		MsgTestData.deleteMsgRows();
		DIFTasksClient.deleteUser(914031);
	}

	@Test
	void listagemRegistoCanaisShowsTheRegisteredChannelsThenTheOthers() throws Exception {
		Answer answer = new DIFTasksClient().get(LOGIN + "_SR_=REGCN&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		// The registered channel carries the identifier it was registered with. Row 3, "Alertas
		// pessoais", is a channel this setup does not insert.
		assertEquals("sub@t64.localhost", answer.text("//ListaCanais/Rows/Row[@id='T64031']/@identifier"));
		assertEquals("Alertas pessoais", answer.text("//ListaCanais/Rows/Row[@id='3']/@nome"));
	}

	@Test
	void canaisPorValidarGoesToTheValidationOfTheOnlyOne() throws Exception {
		// With exactly one registration to validate, stage 4 hands over to stage 2 of REGCN.
		Answer answer = new DIFTasksClient().get(LOGIN + "_SR_=REGCN&_ST_=4");
		assertEquals("REGCN", answer.text("/DIF/@service"), answer.body);
		assertEquals("2", answer.text("/DIF/@stage"));
	}

	@Test
	void lovAlertasCanaisListsWhatTheStudentMaySubscribe() throws Exception {
		// Each alert the student may subscribe gets a row carrying its channelId. The already
		// subscribed 64032 has no row, so its text reads as "".
		Answer answer = new DIFTasksClient().get(LOGIN + "_SR_=SBALR&_ST_=2");
		assertEquals(200, answer.status, answer.body);
		assertEquals("T64031", answer.text("//ListaCanaisAlerta/Rows/Row[@id='64031']/@channelId"));
		assertEquals("AlertaT64031 - Canal T64031", answer.text("//ListaCanaisAlerta/Rows/Row[@id='64031']/Column[@header='nome']"));
		// already subscribed
		assertEquals("", answer.text("//ListaCanaisAlerta/Rows/Row[@id='64032']/@channelId"));
	}

	@Test
	void listagemSubscricoesAlertasShowsTheSubscriptions() throws Exception {
		// The errorMessageId parameter is echoed back as mensagemErroId. The count of 2 matches
		// the two channels registered through MsgTestData.register.
		Answer answer = new DIFTasksClient().get(LOGIN + "_SR_=SBALR&_ST_=1&errorMessageId=12");
		assertEquals(200, answer.status, answer.body);
		assertEquals("AlertaT64032 - Canal T64031", answer.text("//ListaSubscricoesAlerts/Rows/Row[@id='64032']/@subscriptionName"));
		assertEquals("2", answer.text("//RegistosCanal/@count"));
		assertEquals("12", answer.text("//mensagemErroId/@value"));
	}

	@Test
	void inserirEApagarSubscricaoAlerta() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// A successful subscription answers with the REGCN service.
		Answer answer = client.get(LOGIN + "_SR_=SBALR&_ST_=3&idAlerta=64031&idCanal=T64031");
		assertEquals("REGCN", answer.text("/DIF/@service"), answer.body);
		assertEquals("1", MsgTestData.difdbValue("select count(*) from msg.alertsubscription where alertid = 64031 and userid = 914031"));
		// again: the subscription exists (message 11, shown as the alert 12)
		answer = client.get(LOGIN + "_SR_=SBALR&_ST_=3&idAlerta=64031&idCanal=T64031");
		assertEquals("12", answer.text("/DIF/Alerts/Alert"));
		answer = client.get(LOGIN + "_SR_=SBALR&_ST_=4&idAlerta=64031&idCanal=T64031");
		assertEquals("REGCN", answer.text("/DIF/@service"), answer.body);
		assertEquals("0", MsgTestData.difdbValue("select count(*) from msg.alertsubscription where alertid = 64031 and userid = 914031"));
		// again: there is no subscription to remove (message 12, shown as the alert 13)
		answer = client.get(LOGIN + "_SR_=SBALR&_ST_=4&idAlerta=64031&idCanal=T64031");
		assertEquals("13", answer.text("/DIF/Alerts/Alert"));
		// without the alert: the error stage of the subscriptions
		answer = client.get(LOGIN + "_SR_=SBALR&_ST_=3&idCanal=T64031");
		assertEquals("5", answer.text("/DIF/@stage"));
		assertEquals("Falta parametro obrigatorio: idAlerta.", answer.text("/DIF/Alerts/Alert"));
	}

	@Test
	void aSubscriptionItsAlertCannotTakeIsNotKept() throws Exception {
		// The alert names a class that does not exist. The request fails with status 500, and the
		// count of 0 shows that no subscription was stored.
		MsgTestData.insertAlert(64033, "AlertaT64033", "tasks.alertas.NaoExiste", "T64031");
		Answer answer = new DIFTasksClient().get(LOGIN + "_SR_=SBALR&_ST_=3&idAlerta=64033&idCanal=T64031");
		assertEquals(500, answer.status, answer.body);
		assertEquals("0", MsgTestData.difdbValue("select count(*) from msg.alertsubscription where alertid = 64033 and userid = 914031"));
	}

	@Test
	void lovConsultasCanaisListsWhatTheStudentMaySubscribe() throws Exception {
		// As with the alerts, only the query not yet subscribed, 64031, gets a row.
		Answer answer = new DIFTasksClient().get(LOGIN + "_SR_=SCONS&_ST_=2");
		assertEquals(200, answer.status, answer.body);
		assertEquals("ConsultaT64031", answer.text("//ListaCanaisConsulta/Rows/Row[@id='64031']/@queryName"));
		assertEquals("", answer.text("//ListaCanaisConsulta/Rows/Row[@id='64032']/@queryName"));
	}

	@Test
	void listagemSubscricoesConsultasShowsTheSubscriptions() throws Exception {
		Answer answer = new DIFTasksClient().get(LOGIN + "_SR_=SCONS&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("T64032", answer.text("//ListaSubscricoesQueries/Rows/Row[@id='64032']/Column[@header='codigo']"));
	}

	@Test
	void inserirEApagarSubscricaoConsulta() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// The subscription and the first removal both lead to REGCN. The counts show the row
		// stored and then removed.
		Answer answer = client.get(LOGIN + "_SR_=SCONS&_ST_=3&idConsulta=64031&idCanal=T64032");
		assertEquals("REGCN", answer.text("/DIF/@service"), answer.body);
		assertEquals("1", MsgTestData.difdbValue("select count(*) from msg.querysubscription where queryid = 64031 and userid = 914031"));
		answer = client.get(LOGIN + "_SR_=SCONS&_ST_=4&idConsulta=64031&idCanal=T64032");
		assertEquals("0", MsgTestData.difdbValue("select count(*) from msg.querysubscription where queryid = 64031 and userid = 914031"));
		// again: there is no subscription to remove, the query subscriptions with message 13
		answer = client.get(LOGIN + "_SR_=SCONS&_ST_=4&idConsulta=64031&idCanal=T64032");
		assertEquals("SCONS", answer.text("/DIF/@service"));
		assertEquals("13", answer.text("//mensagemErroId/@value"));
	}
}
