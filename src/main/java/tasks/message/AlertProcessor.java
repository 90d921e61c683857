package tasks.message;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ejb.session.UserGroupSessionUtil;
import model.msg.AlertDetailsData;
import model.msg.AlertsData;
import model.msg.ChannelData;
import model.msg.SigesAlertData;
import model.msg.UsersData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;
import model.msg.dao.ChannelFactoryHome;
import model.msg.dao.SigesAlertOracleHome;
import tasks.job.DIFJobErrorMessage;
import tasks.job.DIFJobProcessThread;
import tasks.output.TaskOutputHandler;

/**
 * O processamento dos alertas: cada acontecimento por processar da base de dados academica
 * (siges.t_sigesalerts, gerados pelos triggers dos alertas subscritos ou, com data marcada, pelos
 * alertas de tempo), cuja data ja chegou, corre o alerta respectivo (a classe do seu evento) com os
 * dados da linha em que aconteceu e entrega a mensagem a quem subscreve o alerta, em cada canal em que
 * esta activo. Se o alerta tem o detalhe detail_query, so os utilizadores com os detalhes que essa
 * consulta da para a linha a recebem. O acontecimento fica processado. O programa corre-o de
 * intervalo em intervalo no pool de jobs; um stage corre-o uma vez, so para os alertas de uma classe.
 */
public class AlertProcessor extends DIFJobProcessThread {

	/** Um so processamento de cada vez: o agendado e os pedidos num stage. */
	private static final Object LOCK = new Object();

	private final String alertClass;

	private final List<ProcessedEvent> processed = new ArrayList<ProcessedEvent>();

	/**
	 * O que resultou de um acontecimento processado.
	 */
	public static class ProcessedEvent {

		private final String eventId;

		private final String alertId;

		private final String subject;

		private final String body;

		private final int recipients;

		ProcessedEvent(String eventId, String alertId, String subject, String body, int recipients) {
			this.eventId = eventId;
			this.alertId = alertId;
			this.subject = subject;
			this.body = body;
			this.recipients = recipients;
		}

		public String getEventId() {
			return eventId;
		}

		public String getAlertId() {
			return alertId;
		}

		public String getSubject() {
			return subject;
		}

		public String getBody() {
			return body;
		}

		/**
		 * @return a quantos destinatarios a mensagem foi entregue
		 */
		public int getRecipients() {
			return recipients;
		}
	}

	/**
	 * @param alertClass
	 *        so os alertas desta classe; null para todos
	 */
	public AlertProcessor(String alertClass) {
		this.alertClass = alertClass;
	}

	public AlertProcessor() {
		this(null);
	}

	/**
	 * @return os acontecimentos processados na ultima execucao
	 */
	public List<ProcessedEvent> getProcessed() {
		return processed;
	}

	public void run() {
		setProcessState(STATE_RUNNING);
		processed.clear();
		try {
			synchronized (LOCK) {
				SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();
				try {
					// os acontecimentos de tempo perdidos ha mais de um dia ja nao se enviam
					sigesAlerts.deleteNotProcessedTimeBased();
				} catch (SQLException e) {
					getDifProcessListener().logProcessError(new DIFJobErrorMessage("Nao foi possivel apagar os alertas de tempo perdidos.", e.toString()));
				}
				Date now = new Date();
				for (SigesAlertData event : sigesAlerts.getUnprocessedEvents()) {
					if (!mayProcessData()) {
						break;
					}
					if (parseDate(event.getAlertDate()).after(now)) {
						continue;
					}
					AlertsData alert = AlertFactoryHome.getFactory().getAlertById(event.getAlertId());
					if (alert == null || (alertClass != null && !alertClass.equals(alert.getAlertEvent()))) {
						continue;
					}
					try {
						process(event, alert);
						sigesAlerts.markAsProcessed(event.getId(), event.getAlertDate(), event.getTableRowId(), event.getTableName());
						getDifProcessListener().itemProcessed();
					} catch (Exception e) {
						e.printStackTrace();
						getDifProcessListener().logProcessError(
								new DIFJobErrorMessage("Erro no alerta " + alert.getAlertId() + " (acontecimento " + event.getId() + ").", e.toString()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			getDifProcessListener().logProcessError(new DIFJobErrorMessage("Excepcao fatal no processamento dos alertas.", e.toString()));
		} finally {
			setProcessState(STATE_FINISHED);
			getDifProcessListener().processFinished();
		}
	}

	/**
	 * Corre o alerta do acontecimento e entrega a mensagem aos seus destinatarios.
	 */
	private void process(SigesAlertData event, AlertsData alert) throws Exception {
		AlertFactory factory = AlertFactoryHome.getFactory();
		List<UsersData> recipients = factory.getAlertRecipients(alert.getAlertId());
		AlertDetailsData detailQuery = factory.getAlertDetail(alert.getAlertId(), "detail_query");
		if (detailQuery != null && !recipients.isEmpty()) {
			HashMap<String, String> details = SigesAlertOracleHome.getHome().getDetailsByRowId(event.getTableRowId(), detailQuery.getValue());
			List<Long> users = details == null ? new ArrayList<Long>() : UserGroupSessionUtil.getLocalHome().create().getUserIdsByDetails(details);
			recipients.removeIf(recipient -> !users.contains(Long.valueOf(recipient.getUserId())));
		}
		if (recipients.isEmpty()) {
			processed.add(new ProcessedEvent(event.getId(), alert.getAlertId(), null, null, 0));
			return;
		}
		Map<String, Object> attributes = new HashMap<String, Object>();
		HashMap<String, String> row = SigesAlertOracleHome.getHome().getRecordDetailsByRowId(event.getTableRowId(), event.getTableName());
		if (row != null) {
			attributes.putAll(row);
		}
		attributes.put("alert_date", event.getAlertDate());
		attributes.put("error_msg", event.getErrorMsg());
		TaskOutputHandler out = AlertBusinessLogic.execute(alert.getAlertEvent(), new AlertRequest(alert.getAlertId(), attributes));
		String subject = out.getAttribute("subject");
		String body = out.getAttribute("body");
		int sent = 0;
		if (!"true".equals(out.getAttribute("discard"))) {
			HashMap<String, ChannelData> channels = new HashMap<String, ChannelData>();
			for (UsersData recipient : recipients) {
				ChannelData channel = channels.get(recipient.getChannelId());
				if (channel == null) {
					channel = ChannelFactoryHome.getFactory().getChannelById(recipient.getChannelId());
					channels.put(channel.getId(), channel);
				}
				MessageSender.send(alert.getAlertId(), channel, recipient, subject, body);
				sent++;
			}
		}
		processed.add(new ProcessedEvent(event.getId(), alert.getAlertId(), subject, body, sent));
	}

	/**
	 * @return a data de um acontecimento (texto de um Timestamp: yyyy-MM-dd HH:mm:ss.f)
	 */
	private static Date parseDate(String alertDate) throws java.text.ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alertDate);
	}
}
