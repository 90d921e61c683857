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
public class CategoriaOracleHome extends CategoriaHome {

	/**
	 * CategoriaOracleHome singleton instance.
	 */
	private static CategoriaOracleHome instance = null;

	/**
	 * Partial base for select to count CategoriaData objects. Uses an external
	 * select query.
	 */
	private static final String Q_COUNT = " select count(*) from ( ";

	/** 
	 * Base query for the find methods.
	 */
	private static final String Q_FIND_BASE = " select "
		+ " cd_carreira as CdCarreira, "
		+ " cd_categoria as CdCategoria, "
		+ " ds_categoria as DsCategoria, "
		+ " cd_nivel as CdNivel "
		+ "from csp.t_tbcategoria ";

	/**
	 * Base for find method.
	 */
	private static final String WHERE_CD_CATEGORIA = " where cd_categoria= ?";

	/**
	 * Returns CategoriaOracleHome singleton instance.
	 * 
	 * @return CategoriaOracleHome singleton instance.
	 */
	public static synchronized CategoriaOracleHome getHome() {
		// The method itself is synchronized, so at most one instance is ever created and shared by
		// all callers.
		if (instance == null) {
			synchronized (CategoriaOracleHome.class) {
				if (instance == null) {
					synchronized (CategoriaOracleHome.class) {
						instance = new CategoriaOracleHome();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Finds the number of CategoriaData elements.
	 * 
	 * @return number of CategoriaData elements
	 */
	public long countAllCategoria() throws SQLException {
		// The connection is taken outside try, so if getSigesConnection throws there is nothing to
		// close.
		Connection conn = SigesNetDataUtil.getSigesConnection();
		long res = 0;
		ResultSet resSet = null;
		try {
			resSet = findAllCategoria(conn, null, true);
	
			// count(*) always returns one row; res stays 0 only if that row is missing.
			if (resSet.next()) {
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
	 * Finds all CategoriaData objects for findAllCategoria/countAllCategoria methods.
	 * Returns count if countOnly is true ResultSet if false.
	 * 
	 * @param orderBy
	 *        OracleOrderByClause object used to order the objects
	 * @return ResultSet of CategoriaData data in which each row is a CategoriaData element
	 */
	private ResultSet findAllCategoria(Connection conn, OrderByClause orderBy, boolean countOnly) throws SQLException {
		PreparedStatement prepStat = null;
		StringBuffer query = new StringBuffer(Q_FIND_BASE);
		String queryAux = query.toString();

		if (countOnly) {
			// Example: the base select becomes " select count(*) from (  select cd_carreira ...
			// from csp.t_tbcategoria )", so any ordering is left out of counts.
			queryAux = Q_COUNT + query.toString() + ")";
		}
		else if (orderBy != null) {
			// With a null orderBy the base query runs with no ordering.
			queryAux = orderBy.prepareQuery(query.toString());
		}

		// The ResultSet can only be read while conn is open, so callers must consume it before
		// closing the connection.
		prepStat = conn.prepareStatement(queryAux);

		return prepStat.executeQuery();
	}

	/**
	 * Finds all CategoriaData objects.
	 * 
	 * @param orderBy
	 *        OracleOrderByClause object used to order the objects
	 * @return ArrayList of CategoriaData elements
	 */
	public ArrayList<CategoriaData> findAllCategoria(OrderByClause orderBy) throws SQLException {
		Connection conn = SigesNetDataUtil.getSigesConnection();
		ResultSet resSet = null;
		try {
			// The list is built inside try, so the ResultSet is fully read before finally closes
			// the connection.
			resSet = findAllCategoria(conn, orderBy, false);
			return this.curListRowsData(resSet, DATA_OBJECT_CLASS);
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
	}

	/**
	 * Retrieves a CategoriaData given the cdCategoria.
	 * 
	 * @param cdCategoria the cdCategoria of a CategoriaData object
	 * @return CategoriaData for given cdCategoria
	 */
	public CategoriaData findCategoria(Integer cdCategoria) throws SQLException {
		CategoriaData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// The bind marker in " where cd_categoria= ?" is parameter 1, set on the next line.
			prepStat = conn.prepareStatement(Q_FIND_BASE + WHERE_CD_CATEGORIA);
			// cdCategoria must not be null: intValue throws before the query runs, though the
			// finally block still closes the connection.
			prepStat.setInt(1, cdCategoria.intValue());
			ResultSet resSet = prepStat.executeQuery();

			// Only the first row is mapped. When nothing matches, null is returned.
			if (resSet.next()) {
				res = (CategoriaData)curRowData(resSet, DATA_OBJECT_CLASS);
			}
		}
		finally {
			try {
				// The statement is closed before the connection. Each close has its own catch so a
				// failure in one does not skip the other.
				if (prepStat != null) {
					prepStat.close();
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
