/*
 * Runs the subscription statements against msg.alertsubscription through the helpers inherited
 * from MsgDaoHome: count for checks and totals, update for insert and delete, and list for the
 * joined listing. toInteger binds alert ids as Integer and toLong binds user ids as Long, trimming
 * first, so " 42 " becomes 42. Channel ids stay as text. Each call opens and closes its own
 * connection.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.AlertSubscriptionsData;

import util.sql.OrderByClause;

/**
 * As subscricoes dos alertas em PostgreSQL.
 */
public class AlertSubscriptionsPostgresqlHome extends AlertSubscriptionsHome {

	private static final AlertSubscriptionsPostgresqlHome instance = new AlertSubscriptionsPostgresqlHome();

	private static final String Q_IS_SUBSCRIBED = "select count(*) from msg.alertsubscription where alertid = ? and channelid = ? and userid = ?";

	private static final String Q_INSERT = "insert into msg.alertsubscription (alertid, channelid, userid) values (?, ?, ?)";

	private static final String Q_DELETE = "delete from msg.alertsubscription where alertid = ? and channelid = ? and userid = ?";

	private static final String Q_COUNT_BY_USER = "select count(*) from msg.alertsubscription where userid = ?";

	/**
	 * Both description subqueries take a language placeholder ahead of the user id, so
	 * getAlertSubscriptions passes the language twice and then the user; the argument order must
	 * follow the placeholders.
	 */
	private static final String Q_BY_USER = "select s.alertid as AlertId, a.name as AlertName, " + ALERT_DESCRIPTION + " as AlertDescription,"
			+ " s.channelid as ChannelId, " + CHANNEL_DESCRIPTION + " as ChannelDescription, s.userid as UserId"
			+ " from msg.alertsubscription s join msg.alert a on a.alertid = s.alertid join msg.channel c on c.channelid = s.channelid"
			+ " where s.userid = ?";

	private static final String Q_EXISTS_BY_ALERT = "select count(*) from msg.alertsubscription where alertid = ?";

	public static AlertSubscriptionsPostgresqlHome getHome() {
		return instance;
	}

	public boolean isAlertSubscribedByUser(String alertId, String channelId, String userId) throws SQLException {
		// Any row count above zero means subscribed.
		return count(Q_IS_SUBSCRIBED, toInteger(alertId), channelId, toLong(userId)) > 0;
	}

	public void insertAlertSubscription(String alertId, String channelId, String userId) throws SQLException {
		// Inserts without checking for an existing row.
		update(Q_INSERT, toInteger(alertId), channelId, toLong(userId));
	}

	public void deleteAlertSubscription(String alertId, String channelId, String userId) throws SQLException {
		update(Q_DELETE, toInteger(alertId), channelId, toLong(userId));
	}

	public long getAlertSubscriptionsCount(String userId) throws SQLException {
		return count(Q_COUNT_BY_USER, toLong(userId));
	}

	public ArrayList<AlertSubscriptionsData> getAlertSubscriptions(String userId, String language, OrderByClause orderBy) throws SQLException {
		return list(orderBy.prepareQuery(Q_BY_USER), language, language, toLong(userId));
	}

	public boolean existsSubscriptionsByAlert(String alertId) throws SQLException {
		// Counts across every channel and user of the alert, so one subscriber anywhere makes it
		// true.
		return count(Q_EXISTS_BY_ALERT, toInteger(alertId)) > 0;
	}
}
