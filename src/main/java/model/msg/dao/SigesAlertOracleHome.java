/*
 * Runs the alert operations against the siges schema over JDBC. Each method takes its own
 * connection from SigesNetDataUtil and closes statement and connection in a finally block. Trigger
 * management and per-alert actions call procedures of the siges.p_alerts package, while alert rows
 * are read from and updated in siges.t_sigesalerts. Table and procedure names built into SQL text
 * are first checked by checkIdentifier, while row ids, flags and dates are bound as parameters.
 * markAsProcessed takes back the id, date text, table and row id that getUnprocessedEvents
 * produces.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import model.SigesNetDataUtil;
import model.msg.SigesAlertData;

import util.dateutils.DateConverter;

public class SigesAlertOracleHome extends SigesAlertHome {
	
	/**
	 * Column aliases match the FIELD_ constants and SigesAlertData property names. Only type ids 1
	 * and 3 are read, and the text ends inside the where clause so further conditions are appended
	 * with and.
	 */
	private static final String GET_SIGES_ALERTS_BASE = "select sigAlrts.sigesalertid as Id, sigAlrts.processed as Processed, sigAlrts.alertdate as AlertDate, sigAlrts.tablename as TableName, sigAlrts.tablerowid as TableRowId, sigAlrts.alertid as AlertId, sigAlrts.typeid as TypeId,  sigAlrts.error_msg AS ErrorMsg from siges.t_sigesalerts sigAlrts  where typeid in (1,3) ";
	/**
	 * Created eagerly, so getHome never returns null.
	 */
	private static SigesAlertOracleHome instance = new SigesAlertOracleHome();
	/**
	 * Binds event id, table name, triggering statement and an optional validation text, in that
	 * order.
	 */
	private static final String P_CREATE_ALERT_TRIGER = "begin siges.p_alerts.CREATE_ALERT_TRIGGER(?,?,?,?); end;";
	//Query que elimina todos los eventos temporales que aun no han sido cargados
	private static final String Q_DELETE_PAST_TIME_BASED_NOT_PROCESSED = "DELETE " +
																		 "FROM SIGES.T_SIGESALERTS SIGES_ALERTS " +
																		 "WHERE TYPEID = 3 " +
																		 "AND (SYSDATE - SIGES_ALERTS.ALERTDATE) > 1 " +
																		 "AND SIGES_ALERTS.PROCESSED = 'F'";
	private static final String P_DELETE_ALERT_TRIGER = "begin siges.p_alerts.DELETE_ALERT_TRIGGER(?,?,?); end;";
	/**
	 * The package function answers S when the trigger exists, and isTriggerCreated maps any other
	 * value to false.
	 */
	private static final String Q_IS_TRIGGER_CREATED = "SELECT siges.p_alerts.IS_TRIGGER_CREATED(?,?,?) triggerExists FROM dual";
	private static final String Q_GET_UNPROCESSED_EVENTS = GET_SIGES_ALERTS_BASE + " and sigAlrts.processed = ?";
	/**
	 * All four key columns must match, so a date text that differs from the stored timestamp
	 * updates nothing and markAsProcessed rolls back.
	 */
	private static final String U_MARK_AS_PROCESSED = "update siges.t_sigesalerts set processed = 'T' " +
													  "where sigesalertid = ? and alertdate = ? and tablename = ? and tablerowid = ?";
	
	public static SigesAlertOracleHome getHome() {
		return instance;
	}

	/**
	 * Accepts a letter followed by letters, digits, _, $ or #, optionally repeated after dots. For
	 * example siges.t_sigesalerts passes, while null, 1tab, t x or a;drop fail, because these
	 * names are concatenated into SQL text rather than bound.
	 */
	private static String checkIdentifier(String name) throws SQLException {
		if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)*")) {
			throw new SQLException("Invalid identifier: " + name);
		}
		return name;
	}

	@Override
	public void createAlertTrigger(String eventName, String tableName,
			String onStatement, String validation) throws SQLException {
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection = SigesNetDataUtil.getSigesConnection();
			st = connection.prepareCall(P_CREATE_ALERT_TRIGER);
			// Long.parseLong throws an unchecked NumberFormatException when eventName is not a
			// number, and it is not turned into a SQLException.
			st.setLong(1, Long.parseLong(eventName)); st.setString(2, tableName);
			st.setString(3, onStatement);
			// A null or empty validation is sent as SQL NULL rather than an empty string.
			if (validation != null && validation.length() > 0) {
				st.setString(4, validation);
			}
			else {
				st.setNull(4, Types.VARCHAR);
			}
			st.execute();
		} finally {
			// If getting the connection or preparing the call failed, st or connection is still
			// null; the resulting exception is swallowed here so the original error propagates.
			try { st.close(); } catch (Throwable ignored) { }
			try { connection.close(); } catch (Throwable ignored) { }
		}
	}
	
	@Override
	public void deleteAlertTrigger(String eventName, String tableName,
			String onStatement) throws SQLException {
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection = SigesNetDataUtil.getSigesConnection();
			st = connection.prepareCall(P_DELETE_ALERT_TRIGER);
			st.setLong(1, Long.parseLong(eventName)); st.setString(2, tableName);
			st.setString(3, onStatement);
			st.execute();
		} finally {
			try { st.close(); } catch (Throwable ignored) { }
			try { connection.close(); } catch (Throwable ignored) { }
		}
	}
	
	@Override
	public void deleteNotProcessedTimeBased() throws SQLException {
		PreparedStatement prepStat = null;
		Connection conn = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// Removes only type 3 alerts still flagged F whose alert date lies more than one day
			// back. An alert dated 30 hours ago is deleted, while one dated 20 hours ago stays.
			prepStat = conn.prepareStatement(Q_DELETE_PAST_TIME_BASED_NOT_PROCESSED);
			prepStat.executeUpdate();
		} finally {
			try {prepStat.close();} catch (Throwable t) {}
			try {conn.close();} catch (Throwable t) {}
		}
	}

	@Override
	public void executeAlertSigesFunction(String functionName, String loginName, long sigesAlertId) throws SQLException {
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection = SigesNetDataUtil.getSigesConnection();
			// Builds the procedure name from the checked function name, so notify calls
			// siges.p_alerts.EXEC_NOTIFY, since a name cannot be bound as a parameter.
			st = connection.prepareCall("begin siges.p_alerts.EXEC_" + checkIdentifier(functionName).toUpperCase() + "(?,?);  end;");
			if (loginName != null) {
				st.setString(1, loginName);
			}
			else {
				// A null login name is passed as SQL NULL.
				st.setNull(1, Types.VARCHAR);
			}
			// The id travels as text, so 42 becomes "42".
			st.setString(2, sigesAlertId + "");
			st.execute();
		} finally {
			try { st.close(); } catch (Throwable ignored) { }
			try { connection.close(); } catch (Throwable ignored) { }
		}
	}
	
	@Override
	public HashMap<String, String> getDetailsByRowId(String rowId, String detailsQuery) throws SQLException {
		HashMap<String, String> retValue = null;
		Connection connection = null;
		PreparedStatement st = null;
		try {
			// The @-prefixed placeholders in the stored query become plain column names.
			// replaceAll treats them as regexes, which works because they hold no special
			// characters. The query must take the row id as bind parameter 1.
			String query = detailsQuery.replaceAll("@cd_curso", "cd_curso") ;
			query = query.replaceAll("@cd_aluno", "cd_aluno") ;
			query = query.replaceAll("@cd_funcionario", "cd_funcionario") ;
			connection = SigesNetDataUtil.getSigesConnection();
			st = connection.prepareCall(query);
			st.setString(1, rowId);
			ResultSet results = st.executeQuery();
			ResultSetMetaData metaData = results.getMetaData();
			// Only the first row is read, and no row leaves the result null.
			if (results.next()) {
				retValue = new HashMap<String, String>();
				int columnCount = metaData.getColumnCount();
				for (int index = 1; index <= columnCount; index++) {
					// SQL NULL becomes an empty string here and keys are lower-cased, unlike
					// getRecordDetailsByRowId.
					String value = "";
					if (results.getObject(index) != null) {
						value = results.getObject(index).toString();
					}
					retValue.put(metaData.getColumnName(index).toLowerCase(), value);
				}
			}

		} finally {
			// Closing the statement also closes its result set under JDBC.
			try { st.close(); } catch (Throwable ignored) { }
			try { connection.close(); } catch (Throwable ignored) { }
		}
		return retValue;
	}
	
	@Override
	public HashMap<String, String> getRecordDetailsByRowId(String rowId, String tableName) throws SQLException {
		HashMap<String, String> retValue = null;
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection = SigesNetDataUtil.getSigesConnection();
			// Selects the whole row by Oracle's ROWID pseudo-column. The table name is checked
			// before being spliced in, and the row id is bound.
			StringBuffer detailsSql = new StringBuffer("SELECT * from ");
			detailsSql.append(checkIdentifier(tableName));
			detailsSql.append(" where ROWID = ?");
			st = connection.prepareCall(detailsSql.toString());
			st.setString(1, rowId);
			ResultSet results = st.executeQuery();
			ResultSetMetaData metaData = results.getMetaData();
			if (results.next()) {
				retValue = new HashMap<String, String>();
				int columnCount = metaData.getColumnCount();
				for (int index = 1; index <= columnCount; index++) {
					Object result = results.getObject(index);
					// java.sql.Date and Timestamp extend java.util.Date, so date columns become
					// dd-MM-yyyy text and lose any time part.
					if (result != null && result instanceof Date) {
						Date resultDate = (Date)result;
						result = DateConverter.dateToString(resultDate, "dd-MM-yyyy");
					}
					// Keys keep the driver's column-name case, and SQL NULL stays null.
					retValue.put(metaData.getColumnName(index), result == null ? null : result.toString());
				}
			}
		} finally {
			try { st.close(); } catch (Throwable ignored) { }
			try { connection.close(); } catch (Throwable ignored) { }
		}
		return retValue;
	}
	
	@Override
	public ArrayList<SigesAlertData> getUnprocessedEvents() throws SQLException {
		ArrayList<SigesAlertData> retValue = new ArrayList<SigesAlertData>();
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection = SigesNetDataUtil.getSigesConnection();
			st = connection.prepareCall(Q_GET_UNPROCESSED_EVENTS);
			// Only alerts still flagged F are returned.
			st.setString(1, "F");
			ResultSet result = st.executeQuery();
			while (result.next()) {
				SigesAlertData tmp = (SigesAlertData) curRowData(result, DATA_OBJECT_CLASS);
				// Replaces the mapped AlertDate with the Timestamp text, which keeps the time and
				// starts with the yyyy-MM-dd HH:mm:ss form that markAsProcessed parses.
				tmp.setAlertDate(result.getTimestamp(FIELD_DATE).toString());
				retValue.add(tmp);
			}
		} finally {
			try { st.close(); } catch (Throwable ignored) { }
			try { connection.close(); } catch (Throwable ignored) { }
		}
		return retValue;
	}

	@Override
	public boolean isTriggerCreated(String eventName, String tableName,
			String onStatement) throws SQLException {
		boolean retValue = false;
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection = SigesNetDataUtil.getSigesConnection();
			st = connection.prepareCall(Q_IS_TRIGGER_CREATED);
			st.setLong(1, Long.parseLong(eventName));
			st.setString(2, tableName);
			st.setString(3, onStatement);
			ResultSet result = st.executeQuery();
			// No row and a null value both give false.
			if (result.next()) {
				String value = result.getString("triggerExists");
				retValue = (value != null && value.compareTo("S") == 0);
			}
			else {
				retValue = false;
			}
		} finally {
			try { st.close(); } catch (Throwable ignored) { }
			try { connection.close(); } catch (Throwable ignored) { }
		}
		return retValue;
	}

	@Override
	public void markAsProcessed(String sigesAlertId, String alertDate, String rowId, String tableName) throws SQLException {
		Connection connection = null;
		PreparedStatement st = null;
		boolean auto = true;
		try {
			connection = SigesNetDataUtil.getSigesConnection();
			// Saves the auto-commit setting so the finally block can restore it after the manual
			// commit or rollback.
			auto = connection.getAutoCommit();
			connection.setAutoCommit(false);
			st = connection.prepareCall(U_MARK_AS_PROCESSED);
			// sigesAlertId must be numeric, as the Id column read by getUnprocessedEvents is.
			st.setLong(1, Long.parseLong(sigesAlertId));
			st.setTimestamp(2, DateConverter.stringToTimestamp(alertDate, "yyyy-MM-dd HH:mm:ss"));
			st.setString(3, tableName);
			st.setString(4, rowId);
			int updateResult = st.executeUpdate(); 
			// Exactly one row must change. Zero means no row matched all four values, and more
			// means they are not unique; either way the update is undone before the exception.
			if (updateResult != 1) {
				connection.rollback();
				throw new SQLException("Incorrect number of records returned from update");
			}
			connection.commit();
		} catch (ParseException pe) {
			pe.printStackTrace();
			// A date text that does not parse is reported as a SQLException.
			throw new SQLException("Error building SQL insert statement - "+pe.getLocalizedMessage());
		} finally {
			try { st.close(); } catch (Throwable ignored) { }
			// Auto-commit is restored before close so the connection keeps its prior setting.
			try { connection.setAutoCommit(auto); connection.close(); } catch (Throwable ignored) { }
		}
	}
}
