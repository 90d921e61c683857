package tasks.message;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import model.ejb.session.UserGroupSessionUtil;
import model.interfaces.UserDetailData;
import model.msg.QueriesData;
import model.msg.UsersData;
import model.msg.dao.QueryFactory;
import model.msg.dao.QueryFactoryHome;
import tasks.output.TaskOutputHandler;

/**
 * Responde as mensagens que pedem consultas: cada QueryMessage que chega a fila das mensagens
 * recebidas (onde o colector as poe) e respondida pela consulta com o seu codigo, para o utilizador
 * registado e validado com o identificador de quem a enviou num canal em que a consulta esta activa
 * e subscrita; a resposta vai para a fila das mensagens a enviar, para quem a pediu. Uma mensagem de
 * quem nao pode pedir a consulta, ou de uma consulta que nao existe, fica sem resposta.
 */
public class QueryMessageListener implements MessageListener {

	private static final Logger logger = Logger.getLogger(QueryMessageListener.class.getName());

	public void onMessage(Message message) {
		try {
			QueryMessage queryMessage = (QueryMessage) ((ObjectMessage) message).getObject();
			String answer = answer(queryMessage);
			if (answer != null) {
				HashMap<String, String> properties = new HashMap<String, String>();
				properties.put(MessageBroker.PROPERTY_TO, queryMessage.getOrigin());
				properties.put("codigo", queryMessage.getMessageRequestCode());
				MessageBroker.sendText(MessageBroker.QUEUE_OUT, answer, properties);
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Erro a responder a uma mensagem", e);
		}
	}

	/**
	 * @return a resposta da consulta pedida pela mensagem, ou null se quem a enviou nao a pode pedir
	 */
	public static String answer(QueryMessage message) throws Exception {
		QueryFactory factory = QueryFactoryHome.getFactory();
		QueriesData query = factory.getQueryByCode(message.getMessageRequestCode());
		UsersData user = factory.getQueryRecipient(message.getMessageRequestCode(), message.getOrigin());
		if (query == null || user == null) {
			logger.info("Mensagem sem resposta: consulta " + message.getMessageRequestCode() + " de " + message.getOrigin());
			return null;
		}
		HashMap<String, String> details = new HashMap<String, String>();
		for (UserDetailData detail : UserGroupSessionUtil.getLocalHome().create().getUserDetails(Long.valueOf(user.getUserId()))) {
			details.put(detail.getKey(), detail.getValue());
		}
		TaskOutputHandler out = MessageBusinessLogic.execute(query.getQueryClass(), new MessageDIFRequest(message, details));
		return out.getAttribute("body");
	}
}
