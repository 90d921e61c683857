/*
 * Reads and writes msg.alertchannel rows, joined to their alert and channel so that each row
 * carries both names. All queries share COLUMNS and FROM with the aliases x, a and c, and the
 * ACTIVE, ALERT_DESCRIPTION and CHANNEL_DESCRIPTION fragments of MsgDaoHome depend on those
 * aliases. Every call opens its own connection through the inherited helpers, binding alert ids as
 * Integer and channel ids as text.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.AlertsChannelsData;

import util.sql.OrderByClause;

/**
 * Os alertas de cada canal em PostgreSQL. Os alertas que um utilizador pode subscrever sao os activos
 * nos canais em que tem o registo validado (ou no dos alertas pessoais), destinados a um dos seus
 * grupos (ou a todos) e que ainda nao subscreveu nesse canal. Os alertas a monitorizar sao os do
 * canal dos alertas pessoais.
 */
public class AlertsChannelsPostgresqlHome extends AlertsChannelsHome {

	private static final AlertsChannelsPostgresqlHome instance = new AlertsChannelsPostgresqlHome();

	/**
	 * StartDate and EndDate leave the database as DD-MM-YYYY strings, not date values; a null date
	 * stays null.
	 */
	private static final String COLUMNS = "x.alertid as AlertId, a.name as AlertName, x.channelid as ChannelId, c.name as ChannelName,"
			+ " to_char(x.startdate, 'DD-MM-YYYY') as StartDate, to_char(x.enddate, 'DD-MM-YYYY') as EndDate, x.status as Status";

	private static final String FROM = " from msg.alertchannel x join msg.alert a on a.alertid = x.alertid join msg.channel c on c.channelid = x.channelid ";

	private static final String Q_ALERT_CHANNEL = "select " + COLUMNS + FROM + "where x.alertid = ? and x.channelid = ?";

	private static final String Q_BY_CHANNEL = "select " + COLUMNS + FROM + "where x.channelid = ?";

	private static final String Q_BY_CHANNEL_COUNT = "select count(*) from msg.alertchannel where channelid = ?";

	/**
	 * Placeholders in order: the language for the alert description, the language for the channel
	 * description, the group id array, the user for the validated-channel check, and the user for
	 * the not-yet-subscribed check.
	 */
	private static final String Q_VALID = "select " + COLUMNS + ", " + ALERT_DESCRIPTION + " as AlertDescription, " + CHANNEL_DESCRIPTION
			+ " as ChannelDescription" + FROM + "where" + ACTIVE + "and (a.groupid is null or a.groupid = any (?))"
			+ " and (c.transport = 'pessoal' or exists (select 1 from msg.userchannel uc where uc.userid = ? and uc.channelid = x.channelid"
			+ " and uc.validated = 'true'))"
			+ " and not exists (select 1 from msg.alertsubscription s where s.alertid = x.alertid and s.channelid = x.channelid and s.userid = ?)";

	private static final String Q_TO_MONITORIZE = "select " + COLUMNS + FROM + "where c.transport = 'pessoal' order by a.name";

	/**
	 * New rows are active at once, because the status is fixed to 'true' rather than bound.
	 */
	private static final String Q_INSERT = "insert into msg.alertchannel (alertid, channelid, startdate, enddate, status) values (?, ?, ?, ?, 'true')";

	private static final String Q_UPDATE = "update msg.alertchannel set startdate = ?, enddate = ?, status = ? where alertid = ? and channelid = ?";

	public static AlertsChannelsPostgresqlHome getHome() {
		return instance;
	}

	public AlertsChannelsData getAlertChannel(String alertId, String channelId) throws SQLException {
		return single(Q_ALERT_CHANNEL, toInteger(alertId), channelId);
	}

	public void insertAlert(String alertId, String channelId, Date startDate, Date endDate) throws SQLException {
		update(Q_INSERT, toInteger(alertId), channelId, startDate, endDate);
	}

	public void updateAlert(String alertId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
		// The arguments follow the statement: the three set values first, then the two keys of the
		// where clause.
		update(Q_UPDATE, startDate, endDate, status, toInteger(alertId), channelId);
	}

	public long getAlertsByChannelCount(String channelId) throws SQLException {
		return count(Q_BY_CHANNEL_COUNT, channelId);
	}

	public ArrayList<AlertsChannelsData> getAlertsByChannel(String channelId, OrderByClause orderBy) throws SQLException {
		return list(orderBy.prepareQuery(Q_BY_CHANNEL), channelId);
	}

	public ArrayList<AlertsChannelsData> getValidAlertChannels(Long userId, ArrayList<Short> groups, String language, OrderByClause orderBy)
			throws SQLException {
		// setParams sends groups as a smallint array, matching the third placeholder.
		return list(orderBy.prepareQuery(Q_VALID), language, language, groups, userId, userId);
	}

	public ArrayList<AlertsChannelsData> getAllAlertsToMonitorize() throws SQLException {
		// Takes no parameters, and its order by alert name is fixed in the SQL.
		return list(Q_TO_MONITORIZE);
	}
}
