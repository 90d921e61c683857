package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Oracle access to the banks.
 */
public class EntidadeBancoOracleHome extends EntidadeBancoHome {

	private static EntidadeBancoOracleHome instance = null;

	private static final String Q_FIND_ALL = " select cd_ent_banc as " + FIELD_COD_BANCO + ", ds_ent_banc as " + FIELD_NOME
		+ ", ds_abr_ent_banc as " + FIELD_NOME_ABREV + " from siges.t_tbentbanc order by ds_ent_banc";

	static {
		instance = new EntidadeBancoOracleHome();
	}

	public static EntidadeBancoOracleHome getHome() {
		return instance;
	}

	@Override
	public ArrayList<EntidadeBancoData> findAll() throws SQLException {
		ArrayList<EntidadeBancoData> res = null;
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
}
