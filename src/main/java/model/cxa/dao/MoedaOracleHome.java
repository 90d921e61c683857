/*
 * Looks up currencies in CXA.T_TBMOEDAS. One method reads a currency by code into MoedaData, and
 * the other returns the symbol of the row marked as the reference currency. Both open a
 * connection, prepare their query with CXAOracleQueries.prepare, and close the statement and
 * connection in finally, even when the query fails.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.MoedaData;

/**
 * Oracle implementation of the currency DAO, used through the single instance returned by getHome.
 */
public class MoedaOracleHome extends MoedaHome {

	private static MoedaOracleHome instance = new MoedaOracleHome();

	private static final String Q_FIND = "select CD_MOEDA as CdMoeda, DS_MOEDA as DsMoeda, DS_SIGLA as DsSigla, "
			+ "DS_CENTESIMAS as DsCentesimas from CXA.T_TBMOEDAS where CD_MOEDA = ?";
	private static final String Q_FIND_SIGLA_REF = "select DS_SIGLA from CXA.T_TBMOEDAS where CD_REFERENCIA = 'S'";

	public static MoedaOracleHome getHome() {
		return instance;
	}

	public MoedaData getMoedaBycdMoeda(Integer codMoeda) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, Q_FIND, codMoeda);
			// The code is the key, so the first mapped row is returned, or null when the code does
			// not exist.
			ArrayList<MoedaData> res = curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
			return res.isEmpty() ? null : res.get(0);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	public String findSiglaMoedaRef() throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, Q_FIND_SIGLA_REF);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is read. If several rows are marked 'S', the result is whichever
			// one the database returns first.
			return resSet.next() ? resSet.getString(1) : null;
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}
}
