/*
 * Reads an employee's training records from Oracle. Both methods bind the employee code to one
 * query, run it on a fresh connection and close the statement and the connection in finally.
 */
package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Implementacao Oracle do acesso as accoes de formacao (csp.t_formacao). Cada chamada abre e fecha
 * a sua ligacao.
 */
public class FormacaoOracleHome extends FormacaoHome {

	/**
	 * Created lazily on the first getHome call; the synchronized method keeps two threads from
	 * creating separate instances.
	 */
	private static FormacaoOracleHome instance = null;

	private static final String Q_COUNT_FORMACAO = " select count(*) from csp.t_formacao f where f.cd_funcionario = ? ";

	/**
	 * Dates come back as DD-MM-YYYY text, and rows are sorted by the start date column, not by
	 * that text.
	 */
	private static final String Q_FIND_FORMACAO = " select f.cd_funcionario as " + FIELD_CD_FUNCIONARIO + ", "
		+ " f.ds_formacao as " + FIELD_DS_FORMACAO + ", "
		+ " f.ds_entidade as " + FIELD_ENTIDADE + ", "
		+ " to_char(f.dt_inicio,'DD-MM-YYYY') as " + FIELD_DATA_INICIO + ", "
		+ " to_char(f.dt_fim,'DD-MM-YYYY') as " + FIELD_DATA_FIM
		+ " from csp.t_formacao f where f.cd_funcionario = ? order by f.dt_inicio ";

	public static synchronized FormacaoOracleHome getHome() {
		if (instance == null) {
			instance = new FormacaoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<FormacaoData> findFormacaoFunc(Integer codFunc) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_FORMACAO);
			// setInt unboxes codFunc, so a null code throws NullPointerException before the query
			// runs.
			prepStat.setInt(1, codFunc);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			// Errors while closing are swallowed so they cannot replace the query's result or its
			// exception.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	@Override
	public long countFormacaoFunc(Integer codFunc) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT_FORMACAO);
			prepStat.setInt(1, codFunc);
			ResultSet resSet = prepStat.executeQuery();
			// Returns 0 when no row comes back.
			return resSet.next() ? resSet.getLong(1) : 0;
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}
}
