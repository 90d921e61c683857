package tasks.mensagensadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.message.MessageBroker;
import tasks.message.MsgTestData;

/**
 * The SMS collector (OptimusMsgCollector), run once through its stage (EXCOL, as an administrator):
 * the messages the platform received for an active campaign go to the JMS queue of the received
 * messages, where each is answered by the query with the campaign's code for the student registered
 * with the sender's number; the answer goes to the queue of the messages to send. A message from an
 * unknown number gets no answer.
 */
class OptimusMsgCollectorTest {

	@BeforeAll
	static void insertRows() throws Exception {
		MsgTestData.deleteMsgRows();
		DIFTasksClient.insertUser(914041, "msg.colector", "pw", 1);
		DIFTasksClient.insertUser(914042, "msg.sms", "pw", 3, "cd_aluno", "64041", "cd_curso", "64041");
		MsgTestData.insertChannel("T64041", "1", "sms", "model.msg.transport.plugin.OptimusMsgManager");
		MsgTestData.register(914042, "T64041", "+351910064041");
		DIFTasksClient.difdb("insert into msg.query (queryid, name, code, classname, messageid) values (64041, 'Dados', 'T64041', 'tasks.consultas.cse.MostraDadosAluno', 64041)");
		DIFTasksClient.difdb("insert into msg.querychannel values (64041, 'T64041', now() - interval '1 day', now() + interval '1 day', 'true')");
		DIFTasksClient.difdb("insert into msg.querysubscription values (64041, 'T64041', 914042)");
		DIFTasksClient.difdb("insert into msg.campaign (campaigncode, name, startdate, enddate, internalstatus)"
				+ " values ('T64041', 'Dados', now() - interval '1 day', now() + interval '1 day', 'true')");
		DIFTasksClient.difdb("insert into msg.campaignmessage (campaigncode, origin) values ('T64041', '+351910064041'), ('T64041', '+351910099999')");
		deleteNetpaRows();
		MsgTestData.netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (64041, 'Ana T64 Silva')");
		MsgTestData.netpa("insert into cse.t_cursos (cd_curso, nm_curso) values (64041, 'Curso T64')");
		MsgTestData.netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, username_netpa) values (64041, 64041, 64041, 'ana.t64')");
	}

	private static void deleteNetpaRows() throws Exception {
		MsgTestData.netpa("delete from cse.t_alunos where cd_curso = 64041");
		MsgTestData.netpa("delete from cse.t_cursos where cd_curso = 64041");
		MsgTestData.netpa("delete from siges.t_individuo where id_individuo = 64041");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		MsgTestData.deleteMsgRows();
		deleteNetpaRows();
		DIFTasksClient.deleteUser(914041);
		DIFTasksClient.deleteUser(914042);
	}

	@Test
	void collectedMessageIsAnsweredByItsQuery() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=15&_SR_=EXCOL&_ST_=1&_US_=msg.colector&_PW_=pw");
		assertEquals(200, answer.status, answer.body);
		assertEquals("4", answer.text("//Colector/@estado"));
		assertEquals("0", answer.text("count(//Erros/Erro)"));
		assertEquals("T", MsgTestData.difdbValue("select min(collected) from msg.campaignmessage where campaigncode = 'T64041'"));
		assertEquals(" Aluno: 64041\n Nome: Ana T64 Silva\n Curso: Curso T64 (64041) \n Login: ana.t64", receive("+351910064041", 10000));
		assertNull(receive("+351910099999", 1000));
	}

	/** @return the text of the message to send to the number, or null if none comes in the time */
	private static String receive(String number, long timeout) throws Exception {
		QueueConnection connection = MessageBroker.getConnectionFactory().createQueueConnection();
		try {
			connection.start();
			QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			QueueReceiver receiver = session.createReceiver(MessageBroker.getQueue(MessageBroker.QUEUE_OUT),
					MessageBroker.PROPERTY_TO + " = '" + number + "'");
			TextMessage message = (TextMessage) receiver.receive(timeout);
			return message == null ? null : message.getText();
		} finally {
			connection.close();
		}
	}
}
