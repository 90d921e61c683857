package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * Oracle access to the parameters of each program.
 */
public class ParametrosOracleHome extends ParametrosHome {

	private static ParametrosOracleHome instance = null;

	private static final String Q_NOME_CLIENTE = " select nome_cliente from siges.t_parametros where cd_programa = ? ";

	static {
		instance = new ParametrosOracleHome();
	}

	public static ParametrosOracleHome getHome() {
		return instance;
	}

	@Override
	public String getNomeCliente(String programName) throws SQLException {
		String res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_NOME_CLIENTE);
			prepStat.setString(1, programName);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = resSet.getString(1);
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
