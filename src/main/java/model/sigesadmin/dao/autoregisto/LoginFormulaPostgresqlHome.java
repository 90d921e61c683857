/*
 * Reads and writes the sigesnet.loginformula table over JDBC for the login formula home. Callers
 * reach one shared instance through getHome. Each method takes a fresh repository connection, runs
 * one prepared statement, and closes the statement and connection in its finally block whatever
 * the outcome, so no connection is kept between calls. The inherited cursor helpers turn rows into
 * LoginFormulaData.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class LoginFormulaPostgresqlHome extends LoginFormulaHome {
	private static LoginFormulaHome instance = null;
	
	private static final String Q_BASE_FINDER = 
	" select" +
	" groupID as "+FIELD_GROUP_ID+
	" ,formula as "	+FIELD_FORMULA+
	" ,checkemail as "	+FIELD_CHECKEMAIL+
	" ,emailsiges as "	+FIELD_EMAILSIGES+
	" ,newusers as "	+FIELD_NEWUSERS+	
	" from sigesnet.loginformula ";
		
	private static final String Q_INSERT = "INSERT INTO sigesnet.loginformula(groupID,formula) VALUES (?,?)";
	
	private static final String Q_UPDATE = "UPDATE sigesnet.loginformula SET " +
	"formula = ?, newusers = ?, emailsiges = ?, checkemail = ? " +
	" WHERE groupID = ?" ;
				
	private static final String Q_WHERE_GROUP_ID = " where groupID = ?";
	
	/**
	 * The whole method is synchronized, so at most one instance is created even if several threads
	 * call it at once.
	 */
	public static synchronized LoginFormulaHome getHome() {
		if (instance == null) {
			synchronized (LoginFormulaPostgresqlHome.class) {
				if (instance == null) {
					synchronized (LoginFormulaPostgresqlHome.class) {
						instance = new LoginFormulaPostgresqlHome();
					}
				}
			}
		}
		return instance;
	}
	
	@Override
	public ArrayList<LoginFormulaData> findAllLoginFormulas() throws java.sql.SQLException {
		ArrayList<LoginFormulaData> res = new ArrayList<LoginFormulaData>();
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getRepositoryConnection();			
			prepStat = conn.prepareStatement(Q_BASE_FINDER);						
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			// Close failures are swallowed so they cannot replace an exception thrown by the query
			// itself; under JDBC, closing the statement also closes its result set.
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {}
		}
		return res;
	}
	
	@Override
	public LoginFormulaData findLoginFormulaById(int id) throws java.sql.SQLException {
		LoginFormulaData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getRepositoryConnection();
			// The id is bound to the groupID condition, so this looks a formula up by its group.
			// Only the first matching row is read, and with none, null is returned.
			prepStat = conn.prepareStatement(Q_BASE_FINDER + Q_WHERE_GROUP_ID);
			prepStat.setInt(1, id);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next())
				res = curRowData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {}
		}
		return res;		
	}

	@Override
	public void insertLoginFormula(LoginFormulaData lformula)
			throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getRepositoryConnection();			
			prepStat = conn.prepareStatement(Q_INSERT);
			// Only group ID and formula are inserted; the other columns take whatever the table
			// gives them. A null or non-numeric group ID fails in parseInt before anything is
			// executed.
			prepStat.setInt(1, Integer.parseInt(lformula.getGroupID()));
			prepStat.setString(2, lformula.getFormula());	
			prepStat.execute();						
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {}
		}		
	}

	@Override
	public void updateLoginFormula(LoginFormulaData lformula)
			throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getRepositoryConnection();			
			prepStat = conn.prepareStatement(Q_UPDATE);
			prepStat.setString(1, lformula.getFormula());
			prepStat.setString(2, lformula.getNewusers());
			// parseBoolean gives true only for "true" in any letter case, so "TRUE" stores true
			// while "yes", "1" or null store false.
			prepStat.setBoolean(3, Boolean.parseBoolean(lformula.getEmailsiges()));
			prepStat.setBoolean(4, Boolean.parseBoolean(lformula.getCheckemail()));
			prepStat.setInt(5, Integer.parseInt(lformula.getGroupID()));
			prepStat.execute();						
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {}
		}
		
		
	}
}
