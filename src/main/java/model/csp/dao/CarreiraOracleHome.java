package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * Oracle Data Access Object implementation
 * 
 */
public class CarreiraOracleHome extends CarreiraHome {

	/**
	 * CarreiraOracleHome singleton instance.
	 */
	private static CarreiraOracleHome instance = null;

	/**
	 * Partial base for select to count CarreiraData objects. Uses an external
	 * select query.
	 */
	private static final String Q_COUNT = " select count(*) from ( ";

	/** 
	 * Base query for the find methods.
	 */
	private static final String Q_FIND_BASE = " select cd_carreira as CdCarreira, ds_carreira as DsCarreira, cd_nivel as CdNivel, cd_indice100 as CdIndice100 from csp.t_tbcarreira ";

	/**
	 * Returns CarreiraOracleHome singleton instance.
	 * 
	 * @return CarreiraOracleHome singleton instance.
	 */
	public static synchronized CarreiraOracleHome getHome() {
		// The method itself is synchronized, so at most one instance is ever created and every
		// caller gets that same one.
		if (instance == null) {
			synchronized (CarreiraOracleHome.class) {
				if (instance == null) {
					synchronized (CarreiraOracleHome.class) {
						instance = new CarreiraOracleHome();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Finds the number of CarreiraData elements.
	 * 
	 * @return number of CarreiraData elements
	 */
	public long countAllCarreira() throws SQLException {
		Connection conn = null;
		long res = 0;
		ResultSet resSet = null;
		try {
			// The connection is opened inside try, so the finally block closes it on every path. A
			// failure while closing is swallowed so it cannot replace the result or the original
			// exception.
			conn = SigesNetDataUtil.getSigesConnection();
			resSet = findAllCarreira(conn, null, true);

			if (resSet.next()) {
				// count(*) always returns one row, so res stays 0 only if that row is missing.
				res = (new Long(resSet.getLong(1))).longValue();
			}
		}
		finally {
			try {
				if (resSet != null) {
					resSet.getStatement().close();
				}
			}
			catch (Throwable t) {
			}

			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Throwable t) {
			}
		}

		return res;
	}

	/**
	 * Finds all CarreiraData objects for findAllCarreira/countAllCarreira methods.
	 * Returns count if countOnly is true ResultSet if false.
	 * 
	 * @param orderBy
	 *        OracleOrderByClause object used to order the objects
	 * @return ResultSet of CarreiraData data in which each row is a CarreiraData element
	 */
	private ResultSet findAllCarreira(Connection conn, OrderByClause orderBy, boolean countOnly) throws SQLException {
		PreparedStatement prepStat = null;
		StringBuffer query = new StringBuffer(Q_FIND_BASE);
		String queryAux = query.toString();

		if (countOnly) {
			// Example: the base select becomes " select count(*) from (  select cd_carreira ...
			// from csp.t_tbcarreira )", so counts never carry an ordering.
			queryAux = Q_COUNT + query.toString() + ")";
		}
		else if (orderBy != null) {
			// With a null orderBy the base query runs with no ordering.
			queryAux = orderBy.prepareQuery(query.toString());
		}

		// The ResultSet can only be read while conn is open, so callers must consume it before
		// their finally block closes the connection.
		prepStat = conn.prepareStatement(queryAux);

		return prepStat.executeQuery();
	}

	/**
	 * Finds all CarreiraData objects.
	 * 
	 * @param orderBy
	 *        OracleOrderByClause object used to order the objects
	 * @return ArrayList of CarreiraData elements
	 */
	public ArrayList<CarreiraData> findAllCarreira(OrderByClause orderBy) throws SQLException {
		Connection conn = null;
		ArrayList<CarreiraData> res = null;
		ResultSet resSet = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			resSet = findAllCarreira(conn, orderBy, false);
			// Rows are mapped to CarreiraData before the finally block closes the connection.
			res = this.curListRowsData(resSet, DATA_OBJECT_CLASS);
		}
		finally {
			try {
				if (resSet != null) {
					resSet.getStatement().close();
				}
			}
			catch (Throwable t) {
			}

			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Throwable t) {
			}
		}

		return res;
	}
}
