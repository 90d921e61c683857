package tasks.message;

import java.util.HashMap;

import model.msg.ChannelData;
import model.msg.UsersData;
import model.msg.dao.AlertFactoryHome;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.siges.entities.mail.BulkMailPersistentPool;

/**
 * Entrega a mensagem de um alerta a um destinatario pelo transporte do canal: "mail" (correio em
 * massa, em HTML, para o identificador do registo), "sms" (a fila JMS das mensagens a enviar, para o
 * numero do registo) ou "pessoal" (um alerta pessoal do utilizador, mostrado no portal).
 */
public class MessageSender {

	public static final String TRANSPORT_MAIL = "mail";

	public static final String TRANSPORT_SMS = "sms";

	public static final String TRANSPORT_PERSONAL = "pessoal";

	public static void send(String alertId, ChannelData channel, UsersData recipient, String subject, String body) throws Exception {
		String transport = channel.getTransport();
		if (TRANSPORT_MAIL.equals(transport)) {
			MailAction mail = new MailAction();
			mail.setSubject(subject);
			mail.setAddressTo(recipient.getChannelIdentifier());
			mail.setBody(body);
			mail.setType(MailType.HTML);
			BulkMailPersistentPool.getPool().addAction(mail);
		} else if (TRANSPORT_SMS.equals(transport)) {
			HashMap<String, String> properties = new HashMap<String, String>();
			properties.put(MessageBroker.PROPERTY_TO, recipient.getChannelIdentifier());
			properties.put("alerta", alertId);
			MessageBroker.sendText(MessageBroker.QUEUE_OUT, subject == null ? body : subject + "\n" + body, properties);
		} else if (TRANSPORT_PERSONAL.equals(transport)) {
			AlertFactoryHome.getFactory().insertPersonnalAlert(alertId, recipient.getUserId(), subject, body);
		} else {
			throw new IllegalStateException("Canal " + channel.getId() + " com um transporte desconhecido: " + transport);
		}
	}
}
