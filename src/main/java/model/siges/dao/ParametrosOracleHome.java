/*
 * Reads a program's client name with one parameterised query, on a connection opened and closed
 * within each call.
 */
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
		// The connection and the statement are closed when the block ends, including when the
		// query throws.
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_NOME_CLIENTE)) {
			prepStat.setString(1, programName);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is read; a program with no row gives null.
			return resSet.next() ? resSet.getString(1) : null;
		}
	}
}
