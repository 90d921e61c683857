/*
 * Runs read-only SQL against csd.t_tbstasumarios through one shared instance returned by getHome.
 * Each finder opens a connection from SigesNetDataUtil and prepares a query whose column aliases
 * are the FIELD_ constants. It hands the result set to the inherited row mappers with
 * StatusSumariosData.class, then closes the statement and after it the connection in finally.
 */
package model.csd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class StatusSumariosOracleHome extends StatusSumariosHome {

	private static StatusSumariosOracleHome instance = null;
	
	/**
	 * Because the whole method is synchronized, only one caller at a time can check and create the
	 * instance, so every call returns the same object.
	 */
	public static synchronized StatusSumariosOracleHome getHome() {

		if (instance == null) { 
			synchronized (StatusSumariosOracleHome.class) {
				if (instance == null) {
					synchronized (StatusSumariosOracleHome.class) {
						instance = new StatusSumariosOracleHome();
					}
				}
			}
		}
		return instance;
	}

	private final String Q_FIND_ALL_STATUS_SUMARIOS = 
		" select cd_sta_sum as " + FIELD_CD_STATUS_SUMARIO +
		",  ds_sta_sum as " + FIELD_DS_STATUS_SUMARIO + 
		",  cd_publica as " + FIELD_CD_PUBLICA + 
		",  protegido as " + FIELD_PROTEGIDO +
		"  from csd.t_tbstasumarios " ;

	public ArrayList<StatusSumariosData> findAllStatusSumarios() throws SQLException {
		ArrayList<StatusSumariosData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			String query = Q_FIND_ALL_STATUS_SUMARIOS;
			prepStat = conn.prepareStatement(query);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		}
		finally {
			// Close failures are swallowed, so they never replace an SQLException thrown by the
			// query or discard a result already built.
			try {
				if(prepStat!=null) {
					prepStat.close();
				}
			}
			catch(Throwable t) {
			}
			try {
				if(conn!=null) {
					conn.close();
				}
			}
			catch(Throwable t) {
			}
		}
		return res;
	}
	
	private final String Q_FIND_STATUS_SUMARIOS_BY_ID = 
		" select cd_sta_sum as " + FIELD_CD_STATUS_SUMARIO +
		",  ds_sta_sum as " + FIELD_DS_STATUS_SUMARIO + 
		",  cd_publica as " + FIELD_CD_PUBLICA + 
		",  protegido as " + FIELD_PROTEGIDO +
		"  from csd.t_tbstasumarios where cd_sta_sum = ? ";
	
	public StatusSumariosData findStatusSumariosById(Integer codStatusSumario) throws SQLException {
		StatusSumariosData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			String query = Q_FIND_STATUS_SUMARIOS_BY_ID;
			prepStat = conn.prepareStatement(query);
			// setInt unboxes the Integer, so a null id throws NullPointerException before the
			// query runs.
			prepStat.setInt(1, codStatusSumario);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first matching row is read, and with no match res stays null and null is
			// returned.
			if (resSet.next()) {
				res = (StatusSumariosData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		}
		finally {
			try {
				if(prepStat!=null) {
					prepStat.close();
				}
			}
			catch(Throwable t) {
			}
			try {
				if(conn!=null) {
					conn.close();
				}
			}
			catch(Throwable t) {
			}
		}
		return res;
	}
}
