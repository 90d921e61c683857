/*
 * Implements the alert factory mostly by forwarding to the shared SigesAlertOracleHome.
 * getUserIdByAlert instead chains three lookups: it reads the alert's detail query, runs it for
 * the alert's row, and asks the identity manager for the users that match that row. It returns
 * their ids as strings.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.msg.AlertDetailsData;
import model.msg.SigesAlertData;
import model.transferobjects.IMUser;

import tasks.modules.DIFModules;

public class SigesAlertFactoryOracle implements SigesAlertFactory {
	@Override
	public void createAlertTrigger(String eventName, String tableName,
			String onStatement, String table) throws SQLException {
		SigesAlertOracleHome.getHome().createAlertTrigger(eventName, tableName, onStatement, table);
	}

	@Override
	public void deleteAlertTrigger(String eventName, String tableName,
			String onStatement) throws SQLException {
		SigesAlertOracleHome.getHome().deleteAlertTrigger(eventName, tableName, onStatement);
	}

	@Override
	public void deleteNotProcessedTimeBased() throws SQLException {
		SigesAlertOracleHome.getHome().deleteNotProcessedTimeBased();
	}

	@Override
	public void executeAlertSigesFunction(String functionName, String loginName, long sigesAlertId) throws SQLException {
		SigesAlertOracleHome.getHome().executeAlertSigesFunction(functionName, loginName, sigesAlertId);
	}

	@Override
	public HashMap<String, String> getRecordDetailsByRowId(String rowId,
			String tableName) throws SQLException {
		return SigesAlertOracleHome.getHome().getRecordDetailsByRowId(rowId, tableName);
	}

	@Override
	public ArrayList<SigesAlertData> getUnprocessedAlerts() throws SQLException {
		// The interface's getUnprocessedAlerts maps onto the home's getUnprocessedEvents, which
		// returns only rows still flagged F.
		return SigesAlertOracleHome.getHome().getUnprocessedEvents();
	}

	@Override
	public ArrayList<String> getUserIdByAlert(SigesAlertData alertEvent)
			throws SQLException {
		ArrayList<String> retValue = new ArrayList<String>();
		// The detail stored for the alert under the key detail_query carries SQL text as its
		// value, and that text is then run with the alert's row id.
		AlertDetailsData alertDetail = AlertFactoryHome.getFactory().getAlertDetail(alertEvent.getAlertId(), "detail_query");
		if(alertDetail != null) {
			// A null map means the query found no row, so the result stays an empty list, as it
			// does when no detail exists.
			HashMap<String, String> details = SigesAlertOracleHome.getHome().getDetailsByRowId(alertEvent.getTableRowId(), alertDetail.getValue());
			if (details != null) {
				try {
					// The map keys are the lower-cased column names of the selected row, with SQL
					// NULL given as an empty string.
					ArrayList<IMUser> users = DIFModules.identityManager().user().getByDetails(details);
					int listSize = users.size();
					for (int index = 0; index < listSize; index++) {
						IMUser user = users.get(index);
						retValue.add(user.getUserId().toString());
					}
				}
				catch(Exception E) {
					E.printStackTrace();
					throw new SQLException(E.getMessage());
				}
			}
		}
		return retValue;
	}

	@Override
	public boolean isTriggerCreated(String eventName, String tableName,
			String onStatement) throws SQLException {
		return SigesAlertOracleHome.getHome().isTriggerCreated(eventName, tableName, onStatement);
	}

}
