/*
 * Declares the data-access operations for siges alerts on top of DaoHome. It adds
 * getDetailsByRowId and markAsProcessed, which the factory interface does not expose. The FIELD_
 * constants name the column aliases the concrete queries select, and getUnprocessedEvents reads
 * AlertDate through FIELD_DATE.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.dao.DaoHome;
import model.msg.SigesAlertData;

public abstract class SigesAlertHome extends DaoHome<SigesAlertData> {
	/**
	 * Passed to DaoHome's row mapping so each result row becomes a SigesAlertData.
	 */
	public static final Class<SigesAlertData> DATA_OBJECT_CLASS = SigesAlertData.class;  // data object class
	
	public static final String FIELD_ALERT_ID = "AlertId";
	public static final String FIELD_TABLE_ROW_ID = "TableRowId";
	public static final String FIELD_TABLE = "TableName";
	public static final String FIELD_DATE = "AlertDate";
	public static final String FIELD_PROCESSED = "Processed";
	public static final String FIELD_ID = "Id";
	public static final String FIELD_TYPE_ID = "TypeId";
	public static final String FIELD_ERROR_MSG = "ErrorMsg";
	
	public abstract void createAlertTrigger(String eventName, String tableName, String onStatement, String table) throws SQLException;
	public abstract void deleteAlertTrigger(String eventName, String tableName, String onStatement) throws SQLException;
	public abstract void deleteNotProcessedTimeBased() throws SQLException;
	public abstract void executeAlertSigesFunction(String functionName, String loginName, long sigesAlertId) throws SQLException;
	public abstract HashMap<String, String> getDetailsByRowId(String rowId, String selQuery) throws SQLException;
	public abstract HashMap<String, String> getRecordDetailsByRowId(String rowId, String tableName) throws SQLException;
	public abstract ArrayList<SigesAlertData> getUnprocessedEvents() throws SQLException;
	public abstract boolean isTriggerCreated(String eventName, String tableName, String onStatement) throws SQLException;
	/**
	 * Expects alertDate in the yyyy-MM-dd HH:mm:ss form that the Oracle subclass parses, matched
	 * together with the id, table and row id.
	 */
	public abstract void markAsProcessed(String eventId, String alertDate, String rowId, String tableName) throws SQLException;
}
