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
 * Situacoes profissionais sobre netpaDS.
 */
public class SituacaoProfissionalOracleHome extends SituacaoProfissionalHome {

	private static SituacaoProfissionalOracleHome instance = new SituacaoProfissionalOracleHome();

	public static synchronized SituacaoProfissionalOracleHome getHome() {
		return instance;
	}


	public ArrayList<SituacaoProfissionalData> findAll() throws SQLException {
		return findList("select cd_sit_prof as CdSitProf, ds_sit_prof as DsSitProf from cse.t_tbsit_prof order by ds_sit_prof");
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<SituacaoProfissionalData> findList(String query, List<Object> params) throws SQLException {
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

	private ArrayList<SituacaoProfissionalData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private SituacaoProfissionalData findFirst(String query, Object... params) throws SQLException {
		ArrayList<SituacaoProfissionalData> res = findList(query, params);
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
