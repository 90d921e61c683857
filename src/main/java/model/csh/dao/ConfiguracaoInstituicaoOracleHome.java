/*
 * Looks up the minimum class length configured for one institution and academic year in
 * csh.t_configuracao_instituicao, through the single instance created when the class loads. Each
 * call opens its own connection, reads at most one row and closes both the statement and the
 * connection.
 */
package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * Implementacao Oracle do acesso a configuracao do horario de cada instituicao
 * (csh.t_configuracao_instituicao); uma so instancia, criada ao carregar a classe.
 */
public class ConfiguracaoInstituicaoOracleHome extends ConfiguracaoInstituicaoHome {

	private static ConfiguracaoInstituicaoOracleHome instance = null;

	static {
		instance = new ConfiguracaoInstituicaoOracleHome();
	}

	public static ConfiguracaoInstituicaoOracleHome getHome() {
		return instance;
	}

	private static final String Q_FIND_BY_ID = " select cd_instituic as " + FIELD_CD_INSTITUICAO + ", cd_lectivo as "
			+ FIELD_CD_LECTIVO + ", duracao_minima as " + FIELD_DURACAO_MINIMA
			+ " from csh.t_configuracao_instituicao where cd_instituic = ? and cd_lectivo = ? ";

	@Override
	public ConfiguracaoInstituicaoData findConfiguracoesInstituicao(Integer cdInstituic, String cdLectivo)
			throws SQLException {
		// Stays null when no row matches, and null is then what the caller gets.
		ConfiguracaoInstituicaoData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			prepStat.setObject(1, cdInstituic);
			prepStat.setString(2, cdLectivo);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is mapped, and any further rows are ignored.
			if (resSet.next())
				res = curRowData(resSet, DATA_OBJECT_CLASS);
		} finally {
			// This runs even if the query throws, so the connection is always closed.
			CSHOracleUtil.close(prepStat, conn);
		}
		return res;
	}
}
