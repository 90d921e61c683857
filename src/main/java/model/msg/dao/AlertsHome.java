/*
 * Declares the alert reads and the personal alert operations that AlertsPostgresqlHome implements,
 * with AlertsData as the class handed to MsgDaoHome's list.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.AlertsData;

import util.sql.OrderByClause;

/**
 * Acesso aos alertas (msg.alert) e aos alertas pessoais entregues aos utilizadores (msg.useralert).
 */
public abstract class AlertsHome extends MsgDaoHome<AlertsData> {

	public static final Class<AlertsData> DATA_OBJECT_CLASS = AlertsData.class;

	protected Class<AlertsData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	public abstract AlertsData getAlertById(String alertId) throws SQLException;

	public abstract ArrayList<AlertsData> getAllAlerts() throws SQLException;

	/**
	 * Each result is an alert together with how many personal alerts the user received for it;
	 * getPersonnalAlertCountsCount returns how many such alerts there are.
	 */
	public abstract ArrayList<AlertsData> getPersonnalAlertCounts(String userId, OrderByClause orderBy) throws SQLException;

	public abstract long getPersonnalAlertCountsCount(String userId) throws SQLException;

	public abstract void insertPersonnalAlert(String alertId, String userId, String subject, String body) throws SQLException;
}
