/*
 * Implements the alert access interface over PostgreSQL by forwarding each data call, unchanged,
 * to the singleton home of one table: alerts and personal alerts, alerts per channel,
 * subscriptions, monitored alerts, alert details and recipients. It keeps no state of its own.
 * Each method fetches the home through its static getHome() and returns whatever that home returns
 * or throws. Callers that sort build an OrderByClause with getNewOrderByClause and hand it to the
 * list methods, which pass it on to the home that shapes the final query.
 */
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
import util.sql.PGOrderByClause;

/**
 * Os alertas em PostgreSQL: passa cada chamada ao home da tabela respectiva.
 */
public class AlertFactoryPostgresql implements AlertFactory {

	/**
	 * Builds the PostgreSQL flavour of OrderByClause, sized by maxProps; the homes call its
	 * prepareQuery on their base SQL to get the sorted query text.
	 */
	public OrderByClause getNewOrderByClause(int maxProps) {
		return new PGOrderByClause(maxProps);
	}

	/**
	 * Ids arrive as text and the home turns them into numbers. A non-numeric alertId fails with
	 * NumberFormatException before any query runs, and no matching row gives null.
	 */
	public AlertsData getAlertById(String alertId) throws SQLException {
		return AlertsPostgresqlHome.getHome().getAlertById(alertId);
	}

	public ArrayList<AlertsData> getAllAlerts() throws SQLException {
		return AlertsPostgresqlHome.getHome().getAllAlerts();
	}

	public AlertsChannelsData getAlertChannel(String alertId, String channelId) throws SQLException {
		return AlertsChannelsPostgresqlHome.getHome().getAlertChannel(alertId, channelId);
	}

	/**
	 * Inserted rows always start with status 'true', so a new alert is active in its channel as
	 * soon as its dates allow. Within this class, updateAlert is the only call that changes that
	 * status.
	 */
	public void insertAlert(String alertId, String channelId, Date startDate, Date endDate) throws SQLException {
		AlertsChannelsPostgresqlHome.getHome().insertAlert(alertId, channelId, startDate, endDate);
	}

	/**
	 * Overwrites both dates and the status together, so a caller changing one of them must pass
	 * the current values of the others.
	 */
	public void updateAlert(String alertId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
		AlertsChannelsPostgresqlHome.getHome().updateAlert(alertId, channelId, startDate, endDate, status);
	}

	/**
	 * Counts the channel's rows in the alert-channel table directly, without the joins to alert
	 * and channel that getAlertsByChannel uses.
	 */
	public long getAlertsByChannelCount(String channelId) throws SQLException {
		return AlertsChannelsPostgresqlHome.getHome().getAlertsByChannelCount(channelId);
	}

	public ArrayList<AlertsChannelsData> getAlertsByChannel(String channelId, OrderByClause orderBy) throws SQLException {
		return AlertsChannelsPostgresqlHome.getHome().getAlertsByChannel(channelId, orderBy);
	}

	/**
	 * Returns what the user may still subscribe to: alerts that are active, aimed at no group or
	 * at one of the given group ids, on a channel the user validated or the personal one, and not
	 * yet subscribed there.
	 */
	public ArrayList<AlertsChannelsData> getValidAlertChannels(Long userId, ArrayList<Short> groups, String language, OrderByClause orderBy)
			throws SQLException {
		return AlertsChannelsPostgresqlHome.getHome().getValidAlertChannels(userId, groups, language, orderBy);
	}

	/**
	 * Takes no OrderByClause, so the rows come in the home's fixed order by alert name.
	 */
	public ArrayList<AlertsChannelsData> getAllAlertsToMonitorize() throws SQLException {
		return AlertsChannelsPostgresqlHome.getHome().getAllAlertsToMonitorize();
	}

	/**
	 * True when at least one subscription row matches all three ids.
	 */
	public boolean isAlertSubscribedByUser(String alertId, String channelId, String userId) throws SQLException {
		return AlertSubscriptionsPostgresqlHome.getHome().isAlertSubscribedByUser(alertId, channelId, userId);
	}

	/**
	 * Inserts without calling isAlertSubscribedByUser first, so callers that must avoid a repeat
	 * check it themselves.
	 */
	public void insertAlertSubscription(String alertId, String channelId, String userId) throws SQLException {
		AlertSubscriptionsPostgresqlHome.getHome().insertAlertSubscription(alertId, channelId, userId);
	}

	/**
	 * Deletes every row matching the three ids; when nothing matches, the call returns normally.
	 */
	public void deleteAlertSubscription(String alertId, String channelId, String userId) throws SQLException {
		AlertSubscriptionsPostgresqlHome.getHome().deleteAlertSubscription(alertId, channelId, userId);
	}

	public long getAlertSubscriptionsCount(String userId) throws SQLException {
		return AlertSubscriptionsPostgresqlHome.getHome().getAlertSubscriptionsCount(userId);
	}

	public ArrayList<AlertSubscriptionsData> getAlertSubscriptions(String userId, String language, OrderByClause orderBy) throws SQLException {
		return AlertSubscriptionsPostgresqlHome.getHome().getAlertSubscriptions(userId, language, orderBy);
	}

	public MonitoredAlertsData getMonitoredAlert(String alertId, String groupId) throws SQLException {
		return MonitoredAlertsPostgresqlHome.getHome().getMonitoredAlert(alertId, groupId);
	}

	public long getAllMonitoredAlertsCount() throws SQLException {
		return MonitoredAlertsPostgresqlHome.getHome().getAllMonitoredAlertsCount();
	}

	public ArrayList<MonitoredAlertsData> getAllMonitoredAlerts(OrderByClause orderBy) throws SQLException {
		return MonitoredAlertsPostgresqlHome.getHome().getAllMonitoredAlerts(orderBy);
	}

	public AlertDetailsData getAlertDetail(String alertId, String key) throws SQLException {
		return AlertDetailsPostgresqlHome.getHome().getAlertDetail(alertId, key);
	}

	/**
	 * Each returned alert carries AlertCount, its number of delivered rows for the user;
	 * getPersonnalAlertCountsCount gives the number of distinct alerts among those rows.
	 */
	public ArrayList<AlertsData> getPersonnalAlertCounts(String userId, OrderByClause orderBy) throws SQLException {
		return AlertsPostgresqlHome.getHome().getPersonnalAlertCounts(userId, orderBy);
	}

	public long getPersonnalAlertCountsCount(String userId) throws SQLException {
		return AlertsPostgresqlHome.getHome().getPersonnalAlertCountsCount(userId);
	}

	public void insertPersonnalAlert(String alertId, String userId, String subject, String body) throws SQLException {
		AlertsPostgresqlHome.getHome().insertPersonnalAlert(alertId, userId, subject, body);
	}

	public ArrayList<UsersData> getAlertRecipients(String alertId) throws SQLException {
		return UsersPostgresqlHome.getHome().getAlertRecipients(alertId);
	}
}
