package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.PrestacaoData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of PrestacaoHome: the instalments (CXA.T_PRESTACOES) of a fee modality.
 * Used through the single instance returned by getHome.
 */
public class PrestacaoOracleHome extends PrestacaoHome {

	private static PrestacaoOracleHome instance = new PrestacaoOracleHome();

	/**
	 * Parametros: ano lectivo, tabela de precos, propina, modalidade, item.
	 */
	private static final String Q_FIND = "select NR_PRESTACAO as " + FIELD_NUM_PRESTACAO + ", TO_CHAR(DT_VENCIMENTO, 'dd-MM-yyyy') as "
			+ FIELD_DATA_VENCIMENTO + ", " + CXAOracleQueries.valor("VL_PRESTACAO") + " as " + FIELD_VALOR + ", "
			+ CXAOracleQueries.valor("VL_PRESTACAO") + " as " + FIELD_VALOR_NUMERICO + ", "
			+ CXAOracleQueries.descMoedaRef("VL_PRESTACAO") + " as " + FIELD_DESC_VALOR + ", NVL(CD_MULTA_ACUMULA, 'N') as "
			+ FIELD_MULTA_ACUMULA + " from CXA.T_PRESTACOES where CD_LECTIVO = ? and CD_PRECO = ? and CD_PROPINA = ? "
			+ "and CD_MODALIDADE = ? and NR_ITEM = ?";
	private static final String Q_COUNT = "select count(*) from (" + Q_FIND + ")";

	public static PrestacaoOracleHome getHome() {
		return instance;
	}

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected PrestacaoData curRowData(ResultSet resSet, Class<PrestacaoData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/**
	 * Parametros pela ordem de CXAFactory: ano lectivo, tabela de precos, propina, modalidade, item.
	 * Por omissao ordenadas pelo numero da prestacao.
	 */
	@Override
	public ArrayList<PrestacaoData> getPrestacoes(String anoLectivo, Integer codPreco, Integer codPropina,
			Integer codModalidade, Integer numItem, OrderByClause orderBy) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			String ordered = "select * from (" + Q_FIND + " order by NR_PRESTACAO)";
			prepStat = CXAOracleQueries.prepare(conn, orderBy != null ? orderBy.prepareQuery(ordered) : ordered, anoLectivo,
					codPreco, codPropina, codModalidade, numItem);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	@Override
	public long countPrestacoes(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade,
			Integer numItem) throws SQLException {
		return CXAOracleQueries.count(Q_COUNT, anoLectivo, codPreco, codPropina, codModalidade, numItem);
	}
}
