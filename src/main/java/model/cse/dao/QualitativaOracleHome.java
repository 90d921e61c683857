package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * Classificacoes qualitativas sobre netpaDS.
 */
public class QualitativaOracleHome extends QualitativaHome {

	private static QualitativaOracleHome instance = new QualitativaOracleHome();

	public static synchronized QualitativaOracleHome getHome() {
		return instance;
	}


	public ArrayList<QualitativaData> findAll() throws SQLException {
		return findList("select cd_qualita as CdQualitativa, ds_qualita as DsQualitativa from cse.t_tbqualita order by cd_qualita");
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<QualitativaData> findList(String query, List<Object> params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(query);
			for (int i = 0; i < params.size(); i++) {
				prepStat.setObject(i + 1, params.get(i));
			}
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	private ArrayList<QualitativaData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private QualitativaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<QualitativaData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement("select count(*) from ( " + query + " ) count_");
			for (int i = 0; i < params.size(); i++) {
				prepStat.setObject(i + 1, params.get(i));
			}
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getLong(1) : 0;
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}
}
