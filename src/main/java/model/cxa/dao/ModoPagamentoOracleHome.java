/*
 * Reads and writes rows of CXA.T_MODOS_PAGAMENTO through the static helpers of CXAOracleQueries,
 * each handed a SQL string and its parameters. Listings share Q_FIND_ALL and pass Q_ORDER as the
 * default order along with any OrderByClause. They can join CXA.T_DOCUMENTOS_MODOS_PAGAMENTO to
 * keep only the modes linked to one document. An insert computes the new code as the highest plus
 * one, inside a block synchronized on the shared instance, and then writes the row.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ModoPagamentoData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the payment mode DAO, used through the single instance returned by
 * getHome. Every method opens its own connection and closes it before returning.
 */
public class ModoPagamentoOracleHome extends ModoPagamentoHome {

	private static ModoPagamentoOracleHome instance = new ModoPagamentoOracleHome();

	/**
	 * The column aliases name the fields of ModoPagamentoData that curListRowsData fills.
	 */
	private static final String Q_FIND_ALL = "select MP.CD_MODO_PAGAMENTO as CodModoPagamento, MP.DESCRICAO as Descricao, "
			+ "MP.RESUMO as Resumo, MP.SIGLA as Sigla, MP.ACRESCIMO as Acrescimo, MP.DESCONTO as Desconto, "
			+ "MP.PRE_PAGAMENTO as PrePagamento from CXA.T_MODOS_PAGAMENTO MP";
	private static final String Q_FIND_BY_COD = Q_FIND_ALL + " where MP.CD_MODO_PAGAMENTO = ?";
	/**
	 * Keeps only the modes linked to the document given as the single parameter.
	 */
	private static final String Q_FIND_BY_DOCUMENTO = Q_FIND_ALL + ", CXA.T_DOCUMENTOS_MODOS_PAGAMENTO DMP "
			+ "where DMP.CD_MODO_PAGAMENTO = MP.CD_MODO_PAGAMENTO and DMP.CD_DOCUMENTO = ?";
	private static final String Q_ORDER = " order by MP.CD_MODO_PAGAMENTO";
	private static final String Q_COUNT_ALL = "select count(*) from CXA.T_MODOS_PAGAMENTO";
	private static final String Q_DELETE = "delete from CXA.T_MODOS_PAGAMENTO where CD_MODO_PAGAMENTO = ?";
	/**
	 * Next code is the highest plus one: codes 1, 2 and 4 give 5, and an empty table gives 1.
	 */
	private static final String Q_FIND_NEXT_COD = "select NVL(MAX(CD_MODO_PAGAMENTO)+1, 1) from CXA.T_MODOS_PAGAMENTO";
	private static final String Q_INSERT = "insert into CXA.T_MODOS_PAGAMENTO (CD_MODO_PAGAMENTO, DESCRICAO, RESUMO, SIGLA, "
			+ "ACRESCIMO, DESCONTO, PRE_PAGAMENTO) values (?, ?, ?, ?, ?, ?, ?)";
	private static final String Q_UPDATE = "update CXA.T_MODOS_PAGAMENTO set DESCRICAO = ?, RESUMO = ?, SIGLA = ?, "
			+ "ACRESCIMO = ?, DESCONTO = ?, PRE_PAGAMENTO = ? where CD_MODO_PAGAMENTO = ?";

	public static ModoPagamentoOracleHome getHome() {
		return instance;
	}

	/**
	 * Every listing goes through here, so all of them get Q_ORDER as the default order.
	 */
	private ArrayList<ModoPagamentoData> list(String query, OrderByClause orderBy, Object... params) throws SQLException {
		return CXAOracleQueries.list(query, Q_ORDER, orderBy, resSet -> curListRowsData(resSet, DATA_OBJECT_CLASS), params);
	}

	public long countAllModosPagamento() throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_ALL);
	}

	public void deleteModoPagamento(Integer codModoPagamento) throws SQLException {
		CXAOracleQueries.update(Q_DELETE, codModoPagamento);
	}

	public ArrayList<ModoPagamentoData> findAllModosPagamento(OrderByClause orderBy) throws SQLException {
		return list(Q_FIND_ALL, orderBy);
	}

	public ArrayList<ModoPagamentoData> findAllModosPagamentoByDocumento(Integer codDocumento) throws SQLException {
		return list(Q_FIND_BY_DOCUMENTO, null, codDocumento);
	}

	public ModoPagamentoData findModoPagamento(Integer codModoPagamento) throws SQLException {
		ArrayList<ModoPagamentoData> res = list(Q_FIND_BY_COD, null, codModoPagamento);
		return res.isEmpty() ? null : res.get(0);
	}

	public Integer insertModoPagamento(ModoPagamentoData modoPagamento) throws SQLException {
		// Locking the shared instance stops two inserts in this JVM from reading the same next
		// code between the select and the insert.
		synchronized (this) {
			// The single number returned by Q_FIND_NEXT_COD is read through count and narrowed to
			// int.
			Integer codModoPagamento = Integer.valueOf((int) CXAOracleQueries.count(Q_FIND_NEXT_COD));
			CXAOracleQueries.update(Q_INSERT, codModoPagamento, modoPagamento.getDescricao(),
					CXAOracleQueries.toText(modoPagamento.getResumo()), CXAOracleQueries.toText(modoPagamento.getSigla()),
					CXAOracleQueries.toDouble(modoPagamento.getAcrescimo()), CXAOracleQueries.toDouble(modoPagamento.getDesconto()),
					CXAOracleQueries.toText(modoPagamento.getPrePagamento()));
			return codModoPagamento;
		}
	}

	public void updateModoPagamento(ModoPagamentoData modoPagamento) throws SQLException {
		// The code goes last because it fills the where placeholder, which follows the six set
		// placeholders.
		CXAOracleQueries.update(Q_UPDATE, modoPagamento.getDescricao(), CXAOracleQueries.toText(modoPagamento.getResumo()),
				CXAOracleQueries.toText(modoPagamento.getSigla()), CXAOracleQueries.toDouble(modoPagamento.getAcrescimo()),
				CXAOracleQueries.toDouble(modoPagamento.getDesconto()), CXAOracleQueries.toText(modoPagamento.getPrePagamento()),
				Integer.valueOf(modoPagamento.getCodModoPagamento()));
	}
}
