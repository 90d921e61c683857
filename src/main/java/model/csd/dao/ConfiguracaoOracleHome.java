/*
 * Reads the launch-days setting from csd.t_config_csd through one lazily created instance, opening
 * and closing a connection per call and mapping the first row, if any, into a ConfiguracaoData.
 */
package model.csd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * Implementacao Oracle do acesso a configuracao dos sumarios (csd.t_config_csd).
 */
public class ConfiguracaoOracleHome extends ConfiguracaoHome {

	private static ConfiguracaoOracleHome instance = null;

	private static final String Q_FIND_DIAS_LANCAMENTO = " select c.dias_lancamento_sum as " + FIELD_DIAS_LANCAMENTO
		+ " from csd.t_config_csd c ";

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized ConfiguracaoOracleHome getHome() {
		if (instance == null) {
			instance = new ConfiguracaoOracleHome();
		}
		return instance;
	}

	@Override
	public ConfiguracaoData findDiasLancamento() throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_DIAS_LANCAMENTO);
			ResultSet resSet = prepStat.executeQuery();
			// So a primeira linha conta
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		} finally {
			// The statement is closed before its connection, and close failures are swallowed so
			// they cannot replace the returned value or the query's own exception.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}
}
