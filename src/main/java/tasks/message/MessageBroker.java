package tasks.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.BrokerService;

/**
 * O broker JMS das mensagens SMS: o ActiveMQ embebido no programa (nao persistente; o nome e um
 * porto TCP opcional, so em localhost, vem das definicoes), e o acesso as suas filas pelo JNDI das
 * definicoes, o mesmo que o colector usa (java:/ConnectionFactory e os nomes das filas, ligados pelo
 * jndi.properties). Os objectos das mensagens so se lem das classes das consultas e de java.*.
 */
public class MessageBroker {

	/** Definicoes das filas: mensagens recebidas e mensagens a enviar por SMS. */
	public static final String QUEUE_IN = "smspro.jms.queue";

	public static final String QUEUE_OUT = "smspro.jms.saida";

	/** Propriedade da mensagem a enviar com o destinatario (o seu numero). */
	public static final String PROPERTY_TO = "destino";

	private static final List<String> TRUSTED_PACKAGES = Arrays.asList("tasks.message", "java.util", "java.lang");

	private static BrokerService broker = null;

	private static final List<QueueConnection> listeners = new ArrayList<QueueConnection>();

	/**
	 * Arranca o broker, se ainda nao houver nenhum com o seu nome neste programa.
	 */
	public static synchronized void start() throws Exception {
		String name = MessageSettings.get("broker.nome");
		if (broker != null || BrokerRegistry.getInstance().lookup(name) != null) {
			return;
		}
		BrokerService service = new BrokerService();
		service.setBrokerName(name);
		service.setPersistent(false);
		service.setUseJmx(false);
		service.setUseShutdownHook(false);
		String tcp = MessageSettings.get("broker.tcp");
		if (tcp != null && tcp.trim().length() > 0) {
			service.addConnector(tcp.trim());
		}
		service.start();
		service.waitUntilStarted();
		broker = service;
		bindConnectionFactory();
	}

	/**
	 * Num contentor com espaco de nomes java: proprio (o Jetty com JNDI), o nome java:/ConnectionFactory
	 * nao chega ao contexto do ActiveMQ: a fabrica de ligacoes fica registada nesse espaco de nomes, onde
	 * o codigo a procura.
	 */
	private static void bindConnectionFactory() throws NamingException {
		Context context = getContext();
		try {
			context.lookup("java:/ConnectionFactory");
		} catch (NameNotFoundException e) {
			context.rebind("java:/ConnectionFactory", new ActiveMQConnectionFactory(MessageSettings.get(Context.PROVIDER_URL)));
		}
	}

	/**
	 * Fecha as ligacoes dos receptores e para o broker.
	 */
	public static synchronized void stop() {
		for (QueueConnection connection : listeners) {
			try {
				connection.close();
			} catch (JMSException e) {
				// a ligacao ja estava fechada
			}
		}
		listeners.clear();
		if (broker != null) {
			try {
				broker.stop();
				broker.waitUntilStopped();
			} catch (Exception e) {
				// o broker ja estava parado
			}
			broker = null;
		}
	}

	/**
	 * @return o contexto JNDI das definicoes (fabrica, URL e prefixos)
	 */
	public static Context getContext() throws NamingException {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.PROVIDER_URL, MessageSettings.get(Context.PROVIDER_URL));
		env.put(Context.INITIAL_CONTEXT_FACTORY, MessageSettings.get(Context.INITIAL_CONTEXT_FACTORY));
		env.put(Context.URL_PKG_PREFIXES, MessageSettings.get(Context.URL_PKG_PREFIXES));
		return new InitialContext(env);
	}

	/**
	 * @return a fabrica de ligacoes java:/ConnectionFactory
	 */
	public static QueueConnectionFactory getConnectionFactory() throws NamingException {
		QueueConnectionFactory factory = (QueueConnectionFactory) getContext().lookup("java:/ConnectionFactory");
		if (factory instanceof ActiveMQConnectionFactory) {
			((ActiveMQConnectionFactory) factory).setTrustedPackages(TRUSTED_PACKAGES);
		}
		return factory;
	}

	/**
	 * @return a fila com o nome JNDI da definicao indicada
	 */
	public static Queue getQueue(String queueSetting) throws NamingException {
		return (Queue) getContext().lookup(MessageSettings.get(queueSetting));
	}

	/**
	 * Envia um texto para a fila da definicao indicada, com as propriedades.
	 */
	public static void sendText(String queueSetting, String text, Map<String, String> properties) throws NamingException, JMSException {
		QueueConnection connection = getConnectionFactory().createQueueConnection();
		try {
			QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			QueueSender sender = session.createSender(getQueue(queueSetting));
			TextMessage message = session.createTextMessage(text);
			for (Map.Entry<String, String> property : properties.entrySet()) {
				message.setStringProperty(property.getKey(), property.getValue());
			}
			sender.send(message);
		} finally {
			connection.close();
		}
	}

	/**
	 * Envia um objecto para a fila da definicao indicada.
	 */
	public static void sendObject(String queueSetting, Serializable object) throws NamingException, JMSException {
		QueueConnection connection = getConnectionFactory().createQueueConnection();
		try {
			QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			session.createSender(getQueue(queueSetting)).send(session.createObjectMessage(object));
		} finally {
			connection.close();
		}
	}

	/**
	 * Passa ao receptor cada mensagem que chega a fila da definicao indicada, ate o broker parar.
	 */
	public static synchronized void listen(String queueSetting, MessageListener listener) throws NamingException, JMSException {
		QueueConnection connection = getConnectionFactory().createQueueConnection();
		QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
		QueueReceiver receiver = session.createReceiver(getQueue(queueSetting));
		receiver.setMessageListener(listener);
		connection.start();
		listeners.add(connection);
	}
}
