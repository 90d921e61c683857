/*
 * Runs the PreHistoricoHome queries against the Oracle database through connections from
 * SigesNetDataUtil. A single instance is created on the first call to getHome and then reused.
 * Both finders open a connection, bind parameters by position, read at most one row, and close the
 * statement and connection in finally. Errors raised while closing are discarded, so the query's
 * own SQLException or result is what reaches the caller.
 */
package model.sia.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

public class PreHistoricoOracleHome extends PreHistoricoHome {

	private static PreHistoricoOracleHome instance = null;

	/**
	 * Bind order: anoLectivo, anoLectivo, course, student. Example: the last history year before D
	 * is A, and B and C come between them, so the count is 2. If no earlier history exists, max()
	 * is NULL, the comparison is never true, and the count is 0.
	 */
	private static String Q_DIF_ANOS_LECTIVOS = " select count(*) AS ANOS "
			+ "\t\t from cse.t_tblectivo "
			+ "\t\t where cd_lectivo < ? "
			+ "\t\t and cd_lectivo > ( "
			+ " select max(cd_lectivo) from histalun "
			+ "where cd_lectivo < ? and cd_curso = ? "
			+ "and cd_aluno = ? ) ";

	/**
	 * Joins the pre-history rows with cse.t_cursos but has no WHERE clause, so it must always be
	 * followed by WHERE_BY_ALUNO_ANOLECTIVO, which carries the join condition. Plan, branch and
	 * institution descriptions are computed by database package functions. The aliases on
	 * cd_instituic and cd_per_ins are written without AS, which Oracle accepts.
	 */
	private static final String QUERY_BASE = "SELECT "
			+ "t.cd_lectivo AS "
			+ FIELD_CD_LECTIVO
			+ ", "
			+ "t.cd_curso AS "
			+ FIELD_CD_CURSO
			+ ", "
			+ "t.cd_aluno AS "
			+ FIELD_CD_ALUNO
			+ ", "
			+ "t.cd_a_s_cur AS "
			+ FIELD_CD_ANO_SEMESTRE_CURSO
			+ ", "
			+ "t.cd_plano AS "
			+ FIELD_CD_PLANO
			+ ", "
			+ "t.cd_ramo AS "
			+ FIELD_CD_RAMO
			+ ", "
			+ "t.cd_acesso AS "
			+ FIELD_CD_ACESSO
			+ ", "
			+ "t.ciclo AS "
			+ FIELD_CICLO
			+ ", "
			+ "t.cd_local AS "
			+ FIELD_CD_LOCAL
			+ ", "
			+ "t.cd_regime AS "
			+ FIELD_CD_REGIME
			+ ", "
			+ "t.cd_pespecial AS "
			+ FIELD_CD_PESPECIAL
			+ ", "
			+ "c.nm_curso AS "
			+ FIELD_NM_CURSO
			+ ", "
			+ "cse.p_manu_cse.DEVOLVE_NM_PLANO(t.cd_curso, t.cd_plano) AS "
			+ FIELD_DS_PLANO
			+ ", "
			+ "cse.p_manu_cse.DEVOLVE_NM_ramo(t.cd_curso, t.cd_plano,t.cd_ramo) AS "
			+ FIELD_DS_RAMO
			+ ", "
			+ "c.cd_instituic "
			+ FIELD_CD_INSTITUIC
			+ ", "
			+ "c.cd_per_ins "
			+ FIELD_CD_PERIOCIDADE
			+ ", "
			+ "SIGES.P_CALC.DEVOLVE_DS_INSTITUIC(c.cd_instituic) AS "
			+ FIELD_DS_INSTITUIC
			+ ", "
			+ "SIGES.P_CALC.DEVOLVE_DS_INST_ABR(C.CD_INSTITUIC) AS "
			+ FIELD_DS_INSTITUICAO_ABREV
			+ ", "
			+ "t.cd_reg_estudo AS "
			+ FIELD_CD_REGIME_ESTUDO
			+ ", "
			+ "t.RECOLHA_BOLSA AS "
			+ FIELD_RECOLHA_BOLSA
			+ " from "
			+ "sia_optico.t_pre_histalun t, cse.t_cursos c ";

	/**
	 * Supplies the course join and three placeholders in the order student, course, year.
	 * findPreHistoricoById binds its parameters in exactly that order.
	 */
	public static String WHERE_BY_ALUNO_ANOLECTIVO = " t.cd_curso = c.cd_curso "
			+ "and t.cd_aluno = ? AND t.cd_curso = ? AND t.cd_lectivo = ? ";

	/**
	 * The method is synchronized, so a concurrent first call still ends with one instance, and
	 * every caller gets that same object.
	 */
	public static synchronized PreHistoricoOracleHome getHome() {
		if (instance == null) {
			synchronized (PreHistoricoOracleHome.class) {
				if (instance == null) {
					synchronized (PreHistoricoOracleHome.class) {
						instance = new PreHistoricoOracleHome();
					}
				}
			}
		}
		return instance;
	}

	@Override
	public PreHistoricoData findPreHistoricoById(Long cdAluno,
			Integer cdCurso, String cdLectivo) throws SQLException {
		PreHistoricoData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			String query = QUERY_BASE + " WHERE "
					+ WHERE_BY_ALUNO_ANOLECTIVO;
			conn = SigesNetDataUtil.getSigesConnection();
			int pos = 1;
			prepStat = conn.prepareStatement(query);
			// setLong and setInt unbox their arguments, so a null cdAluno or cdCurso throws
			// NullPointerException before the query runs.
			prepStat.setLong(pos++, cdAluno);
			prepStat.setInt(pos++, cdCurso);
			prepStat.setString(pos++, cdLectivo);
			// The result set is not closed on its own. Under JDBC, closing prepStat in finally
			// also closes it.
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			// Each close has its own try, so a failure closing the statement does not stop the
			// connection from being closed.
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public Integer obtainAnosInterrupcao(String anoLectivo, Integer cdCurso,
			Long cdAluno) throws SQLException {
		Integer res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			String query = Q_DIF_ANOS_LECTIVOS;
			conn = SigesNetDataUtil.getSigesConnection();
			int pos = 1;
			prepStat = conn.prepareStatement(query);
			// anoLectivo is bound twice because it appears both in the outer filter and in the
			// max() subquery.
			prepStat.setString(pos++, anoLectivo);
			prepStat.setString(pos++, anoLectivo);
			prepStat.setInt(pos++, cdCurso);
			prepStat.setLong(pos++, cdAluno);
			ResultSet resSet = prepStat.executeQuery();
			// A count(*) without GROUP BY always yields exactly one row, so a successful query
			// never leaves res null.
			if (resSet.next()) {
				res = resSet.getInt(1);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

}
