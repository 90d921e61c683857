package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.PropinaData;

/**
 * Oracle implementation of the fee DAO, used through the single instance returned by getHome.
 */
public class PropinaOracleHome extends PropinaHome {

	private static PropinaOracleHome instance = new PropinaOracleHome();

	public static final String MSG_SEM_PRESTACOES = "A modalidade escolhida n\u00e3o tem presta\u00e7\u00f5es neste ano lectivo.";
	public static final String MSG_PRESTACOES_PAGAS = "Existem presta\u00e7\u00f5es pagas: a modalidade n\u00e3o pode ser alterada.";

	private static final String Q_FIND = "select DS_PROPINA as Descricao, CD_CONTA_CREDITO as ContaCredito, "
			+ "CD_CONTA_DEBITO as ContaDebito, CD_IRS as Irs, CD_PODE_SUSPENDER as PodeSuspender "
			+ "from CXA.T_TBPROPINAS where CD_PROPINA = ?";

	/**
	 * Parametros (de todas as consultas do calculo): conta, ano lectivo, tabela de precos, propina.
	 */
	private static final String Q_WHERE_ITEMS_PROPINA = " where NR_CONTA = ? and CD_TIPO_ITEM = 'P' and CD_LECT_ALU = ? "
			+ "and CD_PRECO = ? and CD_PRODUTO = ? and NVL(CD_ANULADO, 'N') = 'N'";
	private static final String Q_COUNT_PAGOS = "select count(*) from CXA.T_ITEMSCC" + Q_WHERE_ITEMS_PROPINA
			+ " and NVL(VL_PAGO, 0) > 0";
	private static final String Q_DELETE_ITEMS = "delete from CXA.T_ITEMSCC" + Q_WHERE_ITEMS_PROPINA;
	/**
	 * Parametros: modalidade e as chaves da prestacao (ano lectivo, tabela de precos, propina).
	 */
	private static final String Q_COUNT_PRESTACOES = "select count(*) from CXA.T_PRESTACOES where CD_MODALIDADE = ? "
			+ "and CD_LECTIVO = ? and CD_PRECO = ? and CD_PROPINA = ?";
	/**
	 * Um item por prestacao da modalidade, numerados a seguir ao maior item da conta. Parametros:
	 * conta, conta (numeracao), modalidade, ano lectivo, tabela de precos, propina.
	 */
	private static final String Q_INSERT_ITEMS = "insert into CXA.T_ITEMSCC (NR_CONTA, ITEM_CONTA, CD_TIPO_ITEM, DS_ITEM, "
			+ "CD_LECT_ALU, CD_PRECO, CD_PRODUTO, CD_MODALIDADE, NR_ITEM, NR_PRESTACAO, DT_VENCIMENTO, QUANTIDADE, VL_TOTAL, "
			+ "VL_PAGO, CD_MOEDA, CD_ANULADO) "
			+ "select ?, (select NVL(MAX(ITEM_CONTA), 0) from CXA.T_ITEMSCC where NR_CONTA = ?) + ROWNUM, 'P', "
			+ "NVL((select DS_PROPINA from CXA.T_TBPROPINAS where CD_PROPINA = PRE.CD_PROPINA), 'Propina') || ' ' "
			+ "|| PRE.CD_LECTIVO || ' - ' || PRE.NR_PRESTACAO, PRE.CD_LECTIVO, PRE.CD_PRECO, PRE.CD_PROPINA, "
			+ "PRE.CD_MODALIDADE, PRE.NR_ITEM, PRE.NR_PRESTACAO, PRE.DT_VENCIMENTO, 1, PRE.VL_PRESTACAO, 0, PRE.CD_MOEDA, 'N' "
			+ "from CXA.T_PRESTACOES PRE where PRE.CD_MODALIDADE = ? and PRE.CD_LECTIVO = ? and PRE.CD_PRECO = ? "
			+ "and PRE.CD_PROPINA = ?";

	public static PropinaOracleHome getHome() {
		return instance;
	}

	/**
	 * Substitui os itens de propina do ano (nenhum pago) por um item por prestacao da modalidade
	 * escolhida, numa so transaccao. Com prestacoes pagas, ou sem prestacoes na modalidade, nada muda
	 * e devolve a mensagem que o diz.
	 */
	public String calculaPropinas(Long codConta, Long codAluno, Integer codCurso, String codLectivo, Integer codPreco,
			Integer codPropina, Integer codModalidade) throws SQLException {
		if (CXAOracleQueries.count(Q_COUNT_PAGOS, codConta, codLectivo, codPreco, codPropina) > 0) {
			return MSG_PRESTACOES_PAGAS;
		}
		if (CXAOracleQueries.count(Q_COUNT_PRESTACOES, codModalidade, codLectivo, codPreco, codPropina) == 0) {
			return MSG_SEM_PRESTACOES;
		}
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			conn.setAutoCommit(false);
			prepStat = CXAOracleQueries.prepare(conn, Q_DELETE_ITEMS, codConta, codLectivo, codPreco, codPropina);
			prepStat.executeUpdate();
			prepStat.close();
			prepStat = CXAOracleQueries.prepare(conn, Q_INSERT_ITEMS, codConta, codConta, codModalidade, codLectivo, codPreco,
					codPropina);
			prepStat.executeUpdate();
			conn.commit();
			return null;
		} catch (SQLException e) {
			if (conn != null) {
				conn.rollback();
			}
			throw e;
		} finally {
			if (conn != null) {
				try {
					conn.setAutoCommit(true);
				} catch (Throwable t) {
				}
			}
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	public PropinaData getPropina(Integer codPropina) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, Q_FIND, codPropina);
			ArrayList<PropinaData> res = curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
			return res.isEmpty() ? null : res.get(0);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}
}
