/*
 * Carries one alert row from the siges alerts table as plain strings. SigesAlertOracleHome fills
 * it from query columns aliased Id, Processed, AlertDate, TableName, TableRowId, AlertId, TypeId
 * and ErrorMsg, which line up with these property names.
 */
package model.msg;

public class SigesAlertData {
	/**
	 * Holds the row's timestamp as text, which markAsProcessed later parses back with the pattern
	 * yyyy-MM-dd HH:mm:ss.
	 */
	private String alertDate;

	private String alertId;

	private String errorMsg;

	private String id;

	private String processed;

	private String tableName;

	private String tableRowId;

	private String typeId;

	public String getAlertDate() {
		return alertDate;
	}

	public String getAlertId() {
		return alertId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getId() {
		return id;
	}

	public String getProcessed() {
		return processed;
	}

	public String getTableName() {
		return tableName;
	}

	public String getTableRowId() {
		return tableRowId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setAlertDate(String alertDate) {
		this.alertDate = alertDate;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProcessed(String processed) {
		this.processed = processed;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setTableRowId(String tableRowId) {
		this.tableRowId = tableRowId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
