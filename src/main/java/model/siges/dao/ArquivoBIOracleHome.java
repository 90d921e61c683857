package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Oracle access to the identification archives.
 */
public class ArquivoBIOracleHome extends ArquivoBIHome {

	private static ArquivoBIOracleHome instance = null;

	private static final String Q_FIND_BASE = " select cd_arq_bi as " + FIELD_CD_ARQ_BI + ", ds_arq_bi as " + FIELD_DESC_ARQ_BI
		+ " from siges.t_tbarq_bi ";

	private static final String Q_FIND_ALL = Q_FIND_BASE + " order by ds_arq_bi";

	private static final String Q_FIND_BY_ID = Q_FIND_BASE + " where cd_arq_bi = ? ";

	static {
		instance = new ArquivoBIOracleHome();
	}

	public static ArquivoBIOracleHome getHome() {
		return instance;
	}

	@Override
	public ArrayList<ArquivoBIData> findAllArquivoBI() throws SQLException {
		ArrayList<ArquivoBIData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_ALL);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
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
	public ArquivoBIData findArquivoIdentificacaoById(Integer cdArquivo) throws SQLException {
		ArquivoBIData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			// cdArquivo must not be null, because setInt unboxes it.
			prepStat.setInt(1, cdArquivo);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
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
}
