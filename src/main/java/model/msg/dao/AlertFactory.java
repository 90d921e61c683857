package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.AlertDetailsData;
import model.msg.AlertSubscriptionsData;
import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.MonitoredAlertsData;
import model.msg.UsersData;

import util.sql.OrderByClause;

/**
 * Os alertas: os alertas de cada canal, as subscricoes, os alertas monitorizados, os detalhes, os
 * alertas pessoais e os destinatarios de um alerta.
 */
public interface AlertFactory {

	public OrderByClause getNewOrderByClause(int maxProps);

	/**
	 * @return o alerta, ou null
	 */
	public AlertsData getAlertById(String alertId) throws SQLException;

	public ArrayList<AlertsData> getAllAlerts() throws SQLException;

	/**
	 * @return o alerta no canal, ou null se nao estiver configurado nesse canal
	 */
	public AlertsChannelsData getAlertChannel(String alertId, String channelId) throws SQLException;

	/**
	 * Activa o alerta no canal, entre as datas.
	 */
	public void insertAlert(String alertId, String channelId, Date startDate, Date endDate) throws SQLException;

	public void updateAlert(String alertId, String channelId, Date startDate, Date endDate, String status) throws SQLException;

	public long getAlertsByChannelCount(String channelId) throws SQLException;

	public ArrayList<AlertsChannelsData> getAlertsByChannel(String channelId, OrderByClause orderBy) throws SQLException;

	/**
	 * @return os alertas que o utilizador pode subscrever, em cada canal
	 */
	public ArrayList<AlertsChannelsData> getValidAlertChannels(Long userId, ArrayList<Short> groups, String language,
			OrderByClause orderBy) throws SQLException;

	public ArrayList<AlertsChannelsData> getAllAlertsToMonitorize() throws SQLException;

	public boolean isAlertSubscribedByUser(String alertId, String channelId, String userId) throws SQLException;

	public void insertAlertSubscription(String alertId, String channelId, String userId) throws SQLException;

	public void deleteAlertSubscription(String alertId, String channelId, String userId) throws SQLException;

	public long getAlertSubscriptionsCount(String userId) throws SQLException;

	public ArrayList<AlertSubscriptionsData> getAlertSubscriptions(String userId, String language, OrderByClause orderBy)
			throws SQLException;

	/**
	 * @return o alerta monitorizado para o grupo, ou null
	 */
	public MonitoredAlertsData getMonitoredAlert(String alertId, String groupId) throws SQLException;

	public long getAllMonitoredAlertsCount() throws SQLException;

	public ArrayList<MonitoredAlertsData> getAllMonitoredAlerts(OrderByClause orderBy) throws SQLException;

	/**
	 * @return o detalhe do alerta com a chave, ou null
	 */
	public AlertDetailsData getAlertDetail(String alertId, String key) throws SQLException;

	/**
	 * @return por alerta, quantos alertas pessoais o utilizador tem (alertCount)
	 */
	public ArrayList<AlertsData> getPersonnalAlertCounts(String userId, OrderByClause orderBy) throws SQLException;

	public long getPersonnalAlertCountsCount(String userId) throws SQLException;

	/**
	 * Entrega um alerta pessoal ao utilizador.
	 */
	public void insertPersonnalAlert(String alertId, String userId, String subject, String body) throws SQLException;

	/**
	 * @return quem recebe o alerta: os utilizadores que o subscrevem num canal em que esta activo, com
	 *         o identificador do seu registo nesse canal
	 */
	public ArrayList<UsersData> getAlertRecipients(String alertId) throws SQLException;
}
