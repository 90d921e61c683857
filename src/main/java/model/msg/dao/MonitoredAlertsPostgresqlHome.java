/*
 * Reads msg.monitoredalert without joins, with dates as DD-MM-YYYY text. It returns one row by
 * alert and group, the whole table sorted by the caller's clause, or the table's row count.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.MonitoredAlertsData;

import util.sql.OrderByClause;

/**
 * Os alertas monitorizados em PostgreSQL.
 */
public class MonitoredAlertsPostgresqlHome extends MonitoredAlertsHome {

	private static final MonitoredAlertsPostgresqlHome instance = new MonitoredAlertsPostgresqlHome();

	private static final String Q_BASE = "select alertid as AlertId, groupid as GroupId, alerttype as AlertType,"
			+ " to_char(startdate, 'DD-MM-YYYY') as StartDate, to_char(enddate, 'DD-MM-YYYY') as EndDate from msg.monitoredalert";

	private static final String Q_BY_ID = Q_BASE + " where alertid = ? and groupid = ?";

	private static final String Q_COUNT = "select count(*) from msg.monitoredalert";

	public static MonitoredAlertsPostgresqlHome getHome() {
		return instance;
	}

	public MonitoredAlertsData getMonitoredAlert(String alertId, String groupId) throws SQLException {
		// groupId is parsed as a short only when it is not null. Unlike toInteger, a blank string
		// is not turned into null, so it throws NumberFormatException.
		return single(Q_BY_ID, toInteger(alertId), groupId == null ? null : Short.valueOf(groupId.trim()));
	}

	public long getAllMonitoredAlertsCount() throws SQLException {
		// Counts the same unfiltered table that getAllMonitoredAlerts lists.
		return count(Q_COUNT);
	}

	public ArrayList<MonitoredAlertsData> getAllMonitoredAlerts(OrderByClause orderBy) throws SQLException {
		// Lists every row of the table, with the caller's OrderByClause applied to the base query.
		return list(orderBy.prepareQuery(Q_BASE));
	}
}
