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
 * Duracoes sobre netpaDS.
 */
public class DuracaoOracleHome extends DuracaoHome {

	private static DuracaoOracleHome instance = new DuracaoOracleHome();

	public static synchronized DuracaoOracleHome getHome() {
		return instance;
	}


	public ArrayList<DuracaoData> findAll() throws SQLException {
		return findList("select cd_duracao as CodDuracao, ds_duracao as DescDuracao from cse.t_tbduracao order by cd_duracao");
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<DuracaoData> findList(String query, List<Object> params) throws SQLException {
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

	private ArrayList<DuracaoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private DuracaoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<DuracaoData> res = findList(query, params);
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
