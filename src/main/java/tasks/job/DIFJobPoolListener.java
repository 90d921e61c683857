package tasks.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.siges.entities.mail.BulkMailPersistentPool;
import tasks.message.AlertProcessor;
import tasks.message.MessageBroker;
import tasks.csenet.IdentificaPedidosExpiradosJob;
import tasks.message.MessageSettings;
import tasks.message.QueryMessageListener;
import tasks.message.plugin.MessageCollector;

/**
 * O arranque do trabalho agendado do programa (web.xml): o broker JMS das mensagens e quem responde
 * as consultas que chegam a sua fila, e os jobs do pool que correm de intervalo em intervalo (as
 * definicoes de msg.properties e mail.properties): o processamento dos alertas ("alertas"), os
 * colectores de mensagens ("colector-" e o nome da classe) e o envio do correio que ficou por enviar
 * ("correio"). No fim do programa para os jobs e o broker.
 */
public class DIFJobPoolListener implements ServletContextListener {

	private static final Logger logger = Logger.getLogger(DIFJobPoolListener.class.getName());

	public static final String JOB_ALERTS = "alertas";

	public static final String JOB_COLLECTOR = "colector-";

	public static final String JOB_MAIL = "correio";

	public static final String JOB_PEDIDOS_EXPIRADOS = "pedidosExpirados";

	public void contextInitialized(ServletContextEvent event) {
		try {
			MessageBroker.start();
			MessageBroker.listen(MessageBroker.QUEUE_IN, new QueryMessageListener());
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Nao foi possivel arrancar o broker JMS das mensagens", e);
		}
		createJob(JOB_ALERTS, "Alertas", "Processamento dos alertas", new AlertProcessor(),
				MessageSettings.getLong("job.alertas.intervalo", 300000));
		String collectors = MessageSettings.get("job.colectores");
		if (collectors != null) {
			for (String className : collectors.split(",")) {
				if (className.trim().length() > 0) {
					try {
						MessageCollector<?> collector = (MessageCollector<?>) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
						collector.setInterval(MessageSettings.getLong("job.colectores.intervalo", 300000));
						createJob(JOB_COLLECTOR + collector.getClass().getSimpleName(), "Colector de mensagens", className.trim(), collector,
								collector.getInterval());
					} catch (ReflectiveOperationException | RuntimeException e) {
						logger.log(Level.SEVERE, "Nao foi possivel criar o colector " + className, e);
					}
				}
			}
		}
		// Os pedidos de revisao de nota que ficaram em apreciacao alem do prazo passam a expirados
		createJob(JOB_PEDIDOS_EXPIRADOS, "Pedidos de revisao expirados", IdentificaPedidosExpiradosJob.class.getName(),
				new IdentificaPedidosExpiradosJob(), MessageSettings.getLong("job.pedidosexpirados.intervalo", 86400000));
		String mailInterval = MailPersistentPool.getMailProperties().getProperty("mail.pool.intervalo", "300000");
		createJob(JOB_MAIL, "Correio", "Envio do correio por enviar", new DIFJobProcessThread() {
			public void run() {
				setProcessState(STATE_RUNNING);
				MailPersistentPool.getPool().sendPending();
				BulkMailPersistentPool.getPool().sendPending();
				setProcessState(STATE_FINISHED);
				getDifProcessListener().processFinished();
			}
		}, Long.parseLong(mailInterval.trim()));
	}

	private static void createJob(String jobId, String title, String desc, DIFJobProcessThread process, long interval) {
		DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
		props.setTitle(title);
		props.setDesc(desc);
		props.setProcessJob(process);
		props.setSleepTime(interval);
		try {
			DIFJobPool.getInstance().createJob(jobId, props, true);
		} catch (DIFJobAlreadyExistException e) {
			logger.info("O job " + jobId + " ja estava a correr");
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
		DIFJobPool.getInstance().stopAll();
		MessageBroker.stop();
	}
}
