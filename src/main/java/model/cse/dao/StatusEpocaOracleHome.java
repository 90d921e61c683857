/*
 * Reads epoch status rows from the CSE.T_TBSTAEPO table over JDBC and turns them into data objects
 * with the inherited curListRowsData and curRowData helpers. getHome hands out one shared
 * instance. Each finder opens its own connection from SigesNetDataUtil, runs one query, and closes
 * the statement and connection in a finally block, so no connection is held between calls. The
 * column aliases in the queries (CdStatusEpo, DsStatusEpo, CdPublica) are the labels the mapping
 * helpers receive.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Home Object for domain model 
 */
public class StatusEpocaOracleHome extends StatusEpocaHome {

	/**
	 * Created lazily by getHome on its first call and shared by every later caller.
	 */
	private static StatusEpocaOracleHome instance = null;
	
    private static final String Q_FIND_ALL = 
    	" SELECT CD_STA_EPO CdStatusEpo, DS_STA_EPO DsStatusEpo, CD_PUBLICA CdPublica"
    		+ " FROM CSE.T_TBSTAEPO ";
    
    private static final String Q_FIND_BY_ID = 
    	" SELECT CD_STA_EPO CdStatusEpo, DS_STA_EPO DsStatusEpo, CD_PUBLICA CdPublica"
    		+ " FROM CSE.T_TBSTAEPO "
    			+ " WHERE CD_STA_EPO = ? ";
    
    /**
     * Selects the same columns as the full listing, but only rows whose CD_PUBLICA flag is 'S'.
     */
    private static final String Q_FIND_PUBLICOS = 
	    	" SELECT CD_STA_EPO CdStatusEpo, DS_STA_EPO DsStatusEpo, CD_PUBLICA CdPublica"
	    		+ " FROM CSE.T_TBSTAEPO "
	    			+ " WHERE CD_PUBLICA = 'S'";

	/**
	 * Builds the instance on the first call and returns that same object afterwards; because the
	 * method is synchronized on the class, two threads can't both see null and create two
	 * instances.
	 */
	public static synchronized StatusEpocaOracleHome getHome() {
		if(instance == null) {
			synchronized (StatusEpocaOracleHome.class) {
				if(instance == null) {
					synchronized (StatusEpocaOracleHome.class) {
						instance = new StatusEpocaOracleHome();
					}
				}
			}
		}
		return instance;
	}
	
	@Override
	public ArrayList<StatusEpocaData> findAllStatusEpoca(String codPublicos) throws SQLException {
		ArrayList<StatusEpocaData> res = null;
		
		Connection conn  = null;
		Statement stat   = null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			stat     = conn.createStatement();
			String query = "";
			// Only the exact string "S" selects the public-only query; null, lowercase "s" or any
			// other value lists every row.
			if("S".equals(codPublicos)) {
				query = Q_FIND_PUBLICOS;
			}
			else {
				query = Q_FIND_ALL;
			}
			ResultSet resSet = stat.executeQuery(query);
				
			// Maps every row of the result into an object of DATA_OBJECT_CLASS and collects them
			// in a list.
			res = this.curListRowsData(resSet, DATA_OBJECT_CLASS);			
		} finally {
			// Close failures are swallowed, so a close error can't replace an exception thrown by
			// the query and the connection close is still attempted.
			try {
				if(stat != null) stat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		
		return res;		
	} 
	
	@Override
	public StatusEpocaData findStatusEpocaById(Integer cdStatus) throws SQLException {
		StatusEpocaData res = null;
		
		Connection         conn       = null;
		PreparedStatement  prepStat   = null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			// setInt takes an int, so a null cdStatus throws NullPointerException on unboxing
			// before any query runs.
			prepStat.setInt(1, cdStatus);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is mapped; when no row has that code the method returns null.
			if(resSet.next()){
				res = (StatusEpocaData)this.curRowData(resSet, DATA_OBJECT_CLASS);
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
