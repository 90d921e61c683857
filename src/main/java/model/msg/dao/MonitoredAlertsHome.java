/*
 * Declares the reads of monitored alerts, looked up by alert and group, that
 * MonitoredAlertsPostgresqlHome implements with MonitoredAlertsData as the row class.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.MonitoredAlertsData;

import util.sql.OrderByClause;

/**
 * Acesso aos alertas monitorizados para cada grupo (msg.monitoredalert).
 */
public abstract class MonitoredAlertsHome extends MsgDaoHome<MonitoredAlertsData> {

	public static final Class<MonitoredAlertsData> DATA_OBJECT_CLASS = MonitoredAlertsData.class;

	protected Class<MonitoredAlertsData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	public abstract MonitoredAlertsData getMonitoredAlert(String alertId, String groupId) throws SQLException;

	/**
	 * Gives the total row count that goes with the sorted list below.
	 */
	public abstract long getAllMonitoredAlertsCount() throws SQLException;

	public abstract ArrayList<MonitoredAlertsData> getAllMonitoredAlerts(OrderByClause orderBy) throws SQLException;
}
