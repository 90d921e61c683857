/*
 * Reads alerts from msg.alert and records and tallies the personal alerts in msg.useralert, using
 * the inherited single, list, count and update helpers. Alert ids are bound as Integer and user
 * ids as Long.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.AlertsData;

import util.sql.OrderByClause;

/**
 * Os alertas em PostgreSQL. As contagens dos alertas pessoais sao, por alerta, os alertas entregues ao
 * utilizador no canal dos alertas pessoais.
 */
public class AlertsPostgresqlHome extends AlertsHome {

	private static final AlertsPostgresqlHome instance = new AlertsPostgresqlHome();

	private static final String COLUMNS = "a.alertid as AlertId, a.providerid as ProviderId, a.name as AlertName, a.event as AlertEvent,"
			+ " a.messageid as MessageId, a.notifiermessageid as NotifierMessageId, a.groupid as GroupId, a.priorityid as AlertPriorityId,"
			+ " a.delegateserviceconfigurationid as DelegateServiceConfigurationId, a.delegatetargetstageid as DelegateTargetStageId";

	private static final String Q_BY_ID = "select " + COLUMNS + " from msg.alert a where a.alertid = ?";

	private static final String Q_ALL = "select " + COLUMNS + " from msg.alert a order by a.name";

	/**
	 * Gives one row per alert the user has entries for, with AlertCount as the number of those
	 * entries. For example, two rows for alert 3 and one for alert 5 give two results, with counts
	 * 2 and 1.
	 */
	private static final String Q_PERSONNAL_COUNTS = "select " + COLUMNS + ", count(*) as AlertCount from msg.useralert u"
			+ " join msg.alert a on a.alertid = u.alertid where u.userid = ? group by a.alertid";

	/**
	 * Counts distinct alert ids, so the example above yields 2.
	 */
	private static final String Q_PERSONNAL_COUNTS_COUNT = "select count(distinct alertid) from msg.useralert where userid = ?";

	private static final String Q_INSERT_PERSONNAL = "insert into msg.useralert (alertid, userid, subject, body) values (?, ?, ?, ?)";

	public static AlertsPostgresqlHome getHome() {
		return instance;
	}

	public AlertsData getAlertById(String alertId) throws SQLException {
		// No matching row gives null; a non-numeric id throws before the query.
		return single(Q_BY_ID, toInteger(alertId));
	}

	public ArrayList<AlertsData> getAllAlerts() throws SQLException {
		// Fixed order by alert name, with no parameters.
		return list(Q_ALL);
	}

	public ArrayList<AlertsData> getPersonnalAlertCounts(String userId, OrderByClause orderBy) throws SQLException {
		return list(orderBy.prepareQuery(Q_PERSONNAL_COUNTS), toLong(userId));
	}

	public long getPersonnalAlertCountsCount(String userId) throws SQLException {
		return count(Q_PERSONNAL_COUNTS_COUNT, toLong(userId));
	}

	public void insertPersonnalAlert(String alertId, String userId, String subject, String body) throws SQLException {
		// Subject and body are stored as given.
		update(Q_INSERT_PERSONNAL, toInteger(alertId), toLong(userId), subject, body);
	}
}
