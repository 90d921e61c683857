/*
 * Looks up enrolment statuses in CSE.T_TBSTATUS through an Oracle connection. Every query is built
 * from one shared SELECT that aliases each column with the parent's FIELD_ names, so the inherited
 * curListRowsData and curRowData helpers get the same labels from every finder. getHome supplies a
 * single shared instance. Each finder opens a connection from SigesNetDataUtil, runs one prepared
 * statement, and closes the statement and connection in finally.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Home Object for domain model 
 */
public class StatusInscricaoOracleHome extends StatusInscricaoHome {

	private static StatusInscricaoOracleHome instance = null;
	/**
	 * The base select; each finder query appends a WHERE clause to it, which is why it ends with a
	 * space.
	 */
	private final String A_STR_STATUS_DATA =
		" SELECT CD_STATUS " + StatusInscricaoOracleHome.FIELD_CD_STATUS + "," +
			   " DS_STATUS " + StatusInscricaoOracleHome.FIELD_DS_STATUS + "," +
			   " CD_PUBLICA " + StatusInscricaoOracleHome.FIELD_CD_PUBLICA +
			" FROM CSE.T_TBSTATUS ";
    private final String Q_FIND_ALL = A_STR_STATUS_DATA;
    /**
     * Both sides are upper-cased, so a search for "abc" matches a stored "ABC" or "Abc".
     */
    private final String Q_FIND_BY_DS = A_STR_STATUS_DATA + " WHERE UPPER(DS_STATUS) = UPPER(?) "; 
    private final String Q_FIND_BY_ID = A_STR_STATUS_DATA + " WHERE CD_STATUS = ? ";
    private final String Q_FIND_PUBLICOS = A_STR_STATUS_DATA + " WHERE CD_PUBLICA = 'S'";

	/**
	 * Creates the instance on the first call and returns that same object afterwards; the
	 * synchronized method stops two threads from each creating one.
	 */
	public static synchronized StatusInscricaoOracleHome getHome() {
		if(instance == null) {
			synchronized (StatusInscricaoOracleHome.class) {
				if(instance == null) {
					synchronized (StatusInscricaoOracleHome.class) {
						instance = new StatusInscricaoOracleHome();
					}
				}
			}
		}
		return instance;
	}
	
	@Override
	public ArrayList<StatusInscricaoData> findAllStatusInscricao(String codPublicos) throws SQLException {
		ArrayList<StatusInscricaoData> res = null;
		
		Connection conn  = null;
		PreparedStatement  prepStat  = null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			// Only exactly "S" restricts the list to public rows; null or any other value returns
			// all rows.
			if("S".equals(codPublicos)) {
				prepStat = conn.prepareStatement(Q_FIND_PUBLICOS);
			}
			else {
				prepStat = conn.prepareStatement(Q_FIND_ALL);
			}
			ResultSet resSet = prepStat.executeQuery();
			res = this.curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			// Close errors are ignored so that the connection close still runs and any query
			// exception is the one that propagates.
			try {
				if(prepStat != null) prepStat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		
		return res;		
	} 
	
    
	@Override
	public StatusInscricaoData findStatusInscricaoByDescricao(String dsStatus) throws SQLException {
		StatusInscricaoData res = null;
		
		Connection         		conn       	= null;
		PreparedStatement  		prepStat   	= null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_DS);
			// The description is bound as a parameter; if several rows match without regard to
			// case, only the first row returned is mapped.
			prepStat.setString(1, dsStatus);
			ResultSet resSet = prepStat.executeQuery();
			// Returns null when no description matches.
			if (resSet.next()){
				res = (StatusInscricaoData)this.curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if(prepStat != null) prepStat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		return res;

	}


    
	@Override
	public StatusInscricaoData findStatusInscricaoById(Integer cdStatus) throws SQLException {
		StatusInscricaoData res = null;
		
		Connection         		conn       	= null;
		PreparedStatement  		prepStat   	= null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			// A null cdStatus throws NullPointerException when setInt unboxes it.
			prepStat.setInt(1, cdStatus);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()){
				res = (StatusInscricaoData)this.curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if(prepStat != null) prepStat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		return res;
	}

}
