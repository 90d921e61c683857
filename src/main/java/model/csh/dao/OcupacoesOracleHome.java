/*
 * Implements the occupation operations for Oracle. The two lookups select from csh.t_ocupacoes, by
 * the three-column key or by ROWID, and return the first row or null. The write operations call
 * routines in the CSH.P_MANU_CSH package through CallableStatement. Every method opens its own
 * connection from SigesNetDataUtil and closes the statement and then the connection in finally,
 * ignoring close failures. The only state shared between calls is the single instance built in the
 * static block.
 */
package model.csh.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import model.SigesNetDataUtil;

import util.dateutils.DateConverter;

public class OcupacoesOracleHome extends OcupacoesHome {

	/**
	 * Four positional markers, bound in the order campo_referencia, occupation number, state and
	 * date, which differs from the method's parameter order.
	 */
	private static final String ASSOCIAR_SITUACAO_ALOCACAO="BEGIN CSH.P_MANU_CSH.ASSOCIAR_SITUACAO_ALOCACAO(?,?,?,?); END;";
	/**
	 * The fourth argument is fixed to 'N' in the SQL text, so callers bind only three markers.
	 */
	private static final String DESMARCAR_ALOCACAO = "BEGIN CSH.P_MANU_CSH.DESMARCAR_ALOCACAO(?,?,?,'N'); END;";
	private static OcupacoesOracleHome instance = null;
	/**
	 * The function's return goes into the :NR_OCUPA out bind at index 1, and the input markers are
	 * indexes 2 to 11. The literal 'S' sits between the marker bound to cdEspaco (10) and the one
	 * bound to cdTipoMarcacao (11).
	 */
	private static final String MARCAR_ALOCACAO = "BEGIN "
			+ ":NR_OCUPA:=CSH.P_MANU_CSH.MARCAR_ALOCACAO(?,?,?,?,?,?,?,?,?,'S',?); END;";
	/**
	 * Columns are aliased to the FIELD_ names from OcupacoesHome so the row helpers see those
	 * names.
	 */
	private static final String Q_BASE_FINDER = " select" + " campo_referencia as " + FIELD_CAMPO_REFERENCIA + ", "
			+ " dt_ocupacao as " + FIELD_DT_OCUPACAO + ", " + " nr_ocupacao as " + FIELD_NR_OCUPACAO + ", "
			+ " cd_tipo_ocupacao as " + FIELD_CD_TIPO_OCUPACAO + ", " + " total_celulas as " 
			+ FIELD_TOTAL_CELULAS + ", " + " observacoes as " + FIELD_OBSERVACOES + ", " + " aula_marcada as " 
			+ FIELD_AULA_MARCADA + ", " + " nr_aula as " + FIELD_NR_AULA + ", " + " geracao_automatica as "
			+ FIELD_GERACAO_AUTOMATICA + ", " + " nr_marcacao as " + FIELD_NR_MARCACAO + ", " + "utilizador as " 
			+ FIELD_UTILIZADOR + ", " + "duracao_aula as " + FIELD_DURACAO
			+ "  from csh.t_ocupacoes ";
	/**
	 * The three markers must be bound in the order campo_referencia, dt_ocupacao, nr_ocupacao, as
	 * findById does.
	 */
	private static final String Q_FIND_BY_ID = Q_BASE_FINDER
			+ " where campo_referencia = ? and dt_ocupacao = ? and nr_ocupacao = ? ";

	static {
		instance = new OcupacoesOracleHome();
	}

	public static OcupacoesOracleHome getHome() {
		return instance;
	}

	@Override
	public void associarSituacaoMarcacao(Long campoReferencia, String dtOcupacao, Long nrOcupacaoaula,
			String estado) throws SQLException {
		Connection conn = null;
		CallableStatement stat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			stat = conn.prepareCall(ASSOCIAR_SITUACAO_ALOCACAO);
			int i=1;
			// setLong and setInt unbox their arguments, so a null key or number throws
			// NullPointerException before execution.
			stat.setLong(i++, campoReferencia);
			stat.setLong(i++, nrOcupacaoaula);
			stat.setString(i++, estado);
			// dtOcupacao is placed inside a DD-MM-YYYY mask, so callers pass the date in that
			// form.
			stat.setString(i++, "to_date('"+dtOcupacao+"','DD-MM-YYYY')");
			stat.execute();
		} finally {
			try {
				if (stat != null) {
					stat.close();
				}
			} catch (Throwable th) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable th) {
			}
		}

	}
	
	@Override
	public void desMarcarAlocacao(Long campoReferencia, String dtOcupacao, Long nrOcupacaoaula)
			throws SQLException {
		Connection conn = null;
		CallableStatement stat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			stat = conn.prepareCall(DESMARCAR_ALOCACAO);
			int i=1;
			stat.setLong(i++, campoReferencia);
			// Here the date is bound second, between campoReferencia and the occupation number,
			// whereas associarSituacaoMarcacao binds it last.
			stat.setString(i++, "to_date('"+dtOcupacao+"','DD-MM-YYYY')");
			stat.setLong(i++, nrOcupacaoaula);
			stat.execute();
		} finally {
			try {
				if (stat != null) {
					stat.close();
				}
			} catch (Throwable th) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable th) {
			}
		}

	}
	
	@Override
	public OcupacoesData findById(Long campoReferencia, Timestamp dtMarcacao, Integer nrOcupacacao)

			throws SQLException {
		OcupacoesData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			int i = 1;
			prepStat.setLong(i++, campoReferencia);
			// The full Timestamp, including its time part, is bound for the equality test on
			// dt_ocupacao.
			prepStat.setTimestamp(i++, dtMarcacao);
			prepStat.setInt(i++, nrOcupacacao);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is mapped; with no match the method returns null.
			if (resSet.next()) {
				res = (OcupacoesData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable th) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable th) {
			}
		}
		return res;
	}
	
	@Override
	public OcupacoesData findByRowId(String rowId) throws SQLException {
		OcupacoesData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// The rowId string is bound as the single marker against ROWID.
			prepStat = conn.prepareStatement(Q_BASE_FINDER + " WHERE ROWID= ?");
			int i = 1;
			prepStat.setString(i++, rowId);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (OcupacoesData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable th) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable th) {
			}
		}
		return res;
	}

	@Override
	public Long marcarAlocacao(Integer cdInstituicao, String cdLectivo, Integer diaSemana, Integer horaInicio,
			Timestamp dtPrimeiraMarcacao, Integer totalCelulas, Integer duracaoAula, Integer cdFuncResponsavel,
			Integer cdEspaco, Integer cdTipoMarcacao) throws SQLException {
		Long res = null;
		Connection conn = null;
		CallableStatement stat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();
			stat = conn.prepareCall(MARCAR_ALOCACAO);
			// The out parameter must be registered at index 1 before execution, which is why input
			// binding starts at 2.
			stat.registerOutParameter(1, Types.NUMERIC);
			int i = 2;
			stat.setInt(i++, cdInstituicao);
			stat.setString(i++, cdLectivo);
			stat.setInt(i++, diaSemana);
			stat.setInt(i++, horaInicio);
			
			// DateConverter formats the Timestamp as dd-MM-yyyy, which drops any time part, and
			// the result is wrapped in the same DD-MM-YYYY mask the other write methods use.
			stat.setString(i++, "to_date('"+DateConverter.timestampToString(dtPrimeiraMarcacao, "dd-MM-yyyy") 
					+ "','DD-MM-YYYY')");
			stat.setInt(i++, totalCelulas);
			stat.setInt(i++, duracaoAula);
			stat.setInt(i++, cdFuncResponsavel);
			stat.setInt(i++, cdEspaco);
			stat.setInt(i++, cdTipoMarcacao);
			stat.execute();
			// By JDBC rules getLong yields 0 when the function returns SQL NULL, so a successful
			// call never returns a null Long.
			res = stat.getLong(1);
		} finally {
			try {
				if (stat != null) {
					stat.close();
				}
			} catch (Throwable th) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable th) {
			}
		}

		return res;
	}

}
