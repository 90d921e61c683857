/*
 * Oracle implementation that reads every row of csp.t_tbgru_func through one shared private query
 * method. findAllGruposFunc runs it in list mode, optionally sorted, and countAllGruposFunc runs
 * it in count mode and unwraps the single Long. getHome hands out one shared instance. Each call
 * opens its own connection and closes the statement and the connection before returning.
 */
package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

public class GrupoFuncionarioOracleHome extends GrupoFuncionarioHome {

	private static GrupoFuncionarioOracleHome instance = null;

	private static final String Q_COUNT = " select count(*) from ( ";

	private static final String Q_FIND_BASE = " select cd_gru_func as "
			+ FIELD_CD_GRUPO + ", ds_gru_func as " + FIELD_DS_GRUPO
			+ " from csp.t_tbgru_func ";

	/**
	 * Synchronized on the class, so concurrent first calls create only one instance. The inner
	 * checks and locks run under that same lock.
	 */
	public static synchronized GrupoFuncionarioOracleHome getHome() {

		if (instance == null) {

			synchronized (GrupoFuncionarioOracleHome.class) {

				if (instance == null) {

					synchronized (GrupoFuncionarioOracleHome.class) {

						instance = new GrupoFuncionarioOracleHome();
					}
				}
			}
		}

		return instance;
	}

	@Override
	public long countAllGruposFunc() throws SQLException {
		// Count mode wraps the base query as select count(*) from ( base ) and yields a list
		// holding one Long. This method returns 0 when that list is empty.
		ArrayList<?> list = this.findAllGruposFunc(null, true);
		if (list.size() > 0) {
			return ((Long) list.get(0)).longValue();
		} else {
			return 0;
		}
	}

	@Override
	public ArrayList<GrupoFuncionarioData> findAllGruposFunc(
			OrderByClause orderBy) throws SQLException {
		return findAllGruposFunc(orderBy, false);
	}

	/**
	 * Raw ArrayList because it holds either a single Long in count mode or GrupoFuncionarioData
	 * rows in list mode. Ordering is applied only when listing and only when orderBy is non-null.
	 */
	private ArrayList findAllGruposFunc(OrderByClause orderBy,
			boolean countOnly) throws SQLException {

		ArrayList res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			StringBuffer query = new StringBuffer(Q_FIND_BASE);
			String queryAux = query.toString();
			if (countOnly) {
				queryAux = Q_COUNT + query.toString() + ")";
			} else {
				if (orderBy != null) {
					queryAux = orderBy.prepareQuery(query.toString());
				}
			}

			prepStat = conn.prepareStatement(queryAux);

			ResultSet resSet = prepStat.executeQuery();
			if (countOnly) {
				if (resSet.next()) {
					res = new ArrayList();
					res.add(new Long(resSet.getLong(1)));
				}
			} else {
				res = curListRowsData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable ignore) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable ignore) {
			}
		}
		return res;
	}
}
