/*
 * Declares the alert operations callers use: managing the database triggers that record alerts,
 * reading and purging unprocessed alerts, running an alert's database procedure, and resolving the
 * users an alert concerns. SigesAlertFactoryHome supplies the implementation, and SQLException is
 * the one failure type each method declares.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.msg.SigesAlertData;

public interface SigesAlertFactory {
	public void createAlertTrigger(String eventName, String tableName,
			String onStatement, String table) throws SQLException;
	public void deleteAlertTrigger(String eventName, String tableName,
			String onStatement) throws SQLException;
	public void deleteNotProcessedTimeBased() throws SQLException;
	public void executeAlertSigesFunction(String functionName, String loginName, long sigesAlertId) throws SQLException;
	public HashMap<String, String> getRecordDetailsByRowId(String rowId, String tableName) throws SQLException;
	public ArrayList<SigesAlertData> getUnprocessedAlerts() throws SQLException;
	public ArrayList<String> getUserIdByAlert(SigesAlertData alertEvent) throws SQLException;
	public boolean isTriggerCreated(String eventName, String tableName, String onStatement) throws SQLException;
}
