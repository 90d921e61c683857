/*
 * Reads receipt (recebimento) rows for one account from Oracle through three parameterized
 * queries: a single receipt by account and receipt number, the non-annulled receipts tied to one
 * account item, and the count of those. Each method opens its own connection from SigesNetDataUtil
 * and binds the account to placeholder 1 and the second key to placeholder 2. Rows are mapped
 * through the inherited curRowData or curListRowsData with DATA_OBJECT_CLASS, and a finally block
 * closes the statement and then the connection. The count query wraps the item query, so the count
 * and the list always agree on which rows exist.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.RecebimentoData;

import util.sql.OrderByClause;

public class RecebimentoOracleHome extends RecebimentoHome {

	/**
	 * Created when the class is initialized, so getHome never returns null and every caller shares
	 * one instance; the methods here keep no per-call state in fields.
	 */
	private static RecebimentoOracleHome instance = new RecebimentoOracleHome();

	public static RecebimentoOracleHome getHome() {
		return instance;
	}

	/**
	 * UNIQUE drops duplicate rows that the join to the item view can produce for one receipt. The
	 * (+) marks Oracle outer joins, so a receipt with no matching bank, counter or payment type
	 * still appears, with those columns null. Annulled receipts are excluded by the DT_ANULACAO
	 * filter.
	 */
	private static final String A_Q_FIND_BY_ITEM = "select unique cxa.P_MANU_CXA.DESC_TIP_PAG(receb.NR_CONTA, receb.NR_RECEBIMENTO) as Descricao, " +
			"receb.NR_RECEBIMENTO as NumRecebimento, " +
			"cxa.p_manu_cxa.CONVERTE_MOEDA_REF(receb.VL_RECEBIDO,receb.CD_MOEDA) as Valor, " +
			"cxa.p_manu_cxa.desc_moeda_ref(cxa.p_manu_cxa.CONVERTE_MOEDA_REF(receb.VL_RECEBIDO,receb.CD_MOEDA)) as DescValor, " +
			"entb.DS_ENT_BANC as Banco, " +
			"balcao.DS_BALCAO as Balcao, " +
			"receb.DS_REFERENCIA as Cheque, " +
			"tipopag.ds_tippag as DescTipoPagamento, " +
			"TO_CHAR(receb.dt_recebimento,'dd-MM-yyyy') as Data, " +
			"receb.dt_recebimento as DateData " +
			"FROM cxa.V_VWRECEBIMENTOS receb, cxa.V_VWRECEB_ITEMS recebitems, siges.T_TBENTBANC entb, cxa.T_TBBALCAO balcao, cxa.T_TBTIPPAG tipopag " +
			"where receb.NR_CONTA=? and " +
			"recebitems.ITEM_CONTA=? and " +
			"receb.NR_CONTA=recebitems.NR_CONTA and " +
			"entb.CD_ENT_BANC(+)=receb.cd_ent_banc and " +
			"balcao.CD_BALCAO(+)=receb.cd_balcao and " +
			"tipopag.CD_TIPPAG(+)=receb.CD_TIPPAG and " +
			"receb.NR_RECEBIMENTO=recebitems.NR_RECEBIMENTO and " +
			"receb.DT_ANULACAO is null";

	/**
	 * Unlike the item query, annulled receipts are kept and carry DataAnulacao and the
	 * justification text. The inner join to cxa.t_contascorrentes drops any receipt without an
	 * account row. IdDocDigitalNtCred is looked up only when CD_TIPPAG is 6 and is null otherwise;
	 * both document lookups are scalar subqueries, so each must match at most one row.
	 */
	private static final String Q_FIND = "select cxa.P_MANU_CXA.DESC_TIP_PAG(receb.NR_CONTA, receb.NR_RECEBIMENTO) as Descricao, " +
			"receb.NR_RECEBIMENTO as NumRecebimento, " +
			"cxa.p_manu_cxa.CONVERTE_MOEDA_REF(receb.VL_RECEBIDO,receb.CD_MOEDA) as Valor, " +
			"cxa.p_manu_cxa.desc_moeda_ref(cxa.p_manu_cxa.CONVERTE_MOEDA_REF(receb.VL_RECEBIDO,receb.CD_MOEDA)) as DescValor, " +
			"entb.DS_ENT_BANC as Banco, " +
			"balcao.DS_BALCAO as Balcao, " +
			"CXA.P_FATURACAO.FATURACAO_ELETRONICA_ATIVA(cc.id_individuo) AS FactElecActiva, " +
			"DECODE (receb.CD_TIPPAG, 6 , (select nc.id_doc_digital " +
			" 									from cxa.t_nota_cred_det ncd, cxa.t_nota_cred nc "+ 
			"                                   where ncd.nr_conta = nc.nr_conta " +
			"                                   and ncd.id_ifinanceira = nc.id_ifinanceira " +
			"                                   and ncd.id_serie = nc.id_serie " +
			"                                   and ncd.nr_nota_cred = nc.nr_nota_cred " +
			"                                   and ncd.nr_conta = receb.NR_CONTA " +
			"                                   and ncd.nr_recebimento = receb.NR_RECEBIMENTO " +
			"                                  ) " +
			"                                   ," +
			"                                   null " +
			"                                   ) AS IdDocDigitalNtCred " +
			"                            , " +
			"                            ( " +
			"                               select reemb.id_doc_digital " +
			"                               from cxa.t_reembolso reemb, cxa.t_reembolso_det reembd " +
			"                               where reemb.id_ifinanceira = reembd.id_ifinanceira " +
			"                               and reemb.id_serie = reembd.id_serie " +
			"                               and reemb.nr_reembolso = reembd.nr_reembolso " +
			"                               and reembd.nr_recebimento = receb.NR_RECEBIMENTO " +
			"                               and reemb.nr_conta = receb.NR_CONTA " +
			"                             ) AS IdDocDigitalReemb, "+
			"receb.DS_REFERENCIA as Cheque, " +
			"tipopag.cd_tippag as cdTipoPagamento, " +
			"tipopag.ds_tippag as DescTipoPagamento, " +
			"TO_CHAR(receb.dt_recebimento,'dd-MM-yyyy') as Data, " +
			"receb.dt_recebimento as DateData, " +
			"receb.dt_anulacao as DataAnulacao, " +
			"just.ds_justif as  DescJustificacao " +
			"FROM cxa.V_VWRECEBIMENTOS receb,cxa.t_contascorrentes cc, siges.T_TBENTBANC entb, cxa.T_TBBALCAO balcao, cxa.T_TBTIPPAG tipopag " +
			" , cxa.t_tbjustificacao just " +
			"where receb.NR_CONTA=? and " +
			"receb.NR_RECEBIMENTO=? and " +
			"entb.CD_ENT_BANC(+)=receb.cd_ent_banc and " +
			"balcao.CD_BALCAO(+)=receb.cd_balcao and " +
			"tipopag.CD_TIPPAG(+)=receb.CD_TIPPAG and " +
			"just.cd_justif(+)=receb.CD_JUST_ANULA and "+
			"cc.nr_conta = receb.NR_CONTA ";

	/**
	 * Counting over the wrapped item query makes the count honor UNIQUE and the annulment filter:
	 * two item-view rows for the same receipt and item count as 1, not 2.
	 */
	private static final String Q_COUNT_BY_ITEM = "select count(*) FROM (" + A_Q_FIND_BY_ITEM + ")";

	
	@Override
	public long countRecebimentosByItem(Long codConta, Long numItem) throws SQLException {
		long res = 0;

		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(Q_COUNT_BY_ITEM);
			// The Long arguments are unboxed here, so a null codConta or numItem throws
			// NullPointerException before the query runs.
			prepStat.setLong(1, codConta);
			prepStat.setLong(2, numItem);
			ResultSet resSet = prepStat.executeQuery();

			// count(*) returns exactly one row, so res stays 0 only when no matching receipts
			// exist.
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
			// Close failures are swallowed so they cannot replace an exception thrown by the
			// query; under JDBC, closing the statement also closes its ResultSet.
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}
		}

		return res;
	}

	@Override
	public RecebimentoData getRecebimento(Long codConta, Long numRecebimento) throws SQLException {
		RecebimentoData res = null;

		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(Q_FIND);
			prepStat.setLong(1, codConta);
			prepStat.setLong(2, numRecebimento);
			ResultSet resSet = prepStat.executeQuery();

			// Only the first row is mapped; when nothing matches, the method returns null rather
			// than throwing.
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}
		}

		return res;
	}

	@Override
	public ArrayList<RecebimentoData> getRecebimentosByItem(Long codConta, Long numItem, OrderByClause orderBy)
			throws SQLException {
		ArrayList<RecebimentoData> res = null;

		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// A null orderBy leaves the row order to the database. Any rewritten query text must
			// keep both placeholders in the same order, because positions 1 and 2 are bound below
			// regardless.
			if (orderBy != null) {
				prepStat = conn.prepareStatement(orderBy.prepareQuery(A_Q_FIND_BY_ITEM));
			} else {
				prepStat = conn.prepareStatement(A_Q_FIND_BY_ITEM);
			}
			prepStat.setLong(1, codConta);
			prepStat.setLong(2, numItem);
			ResultSet resSet = prepStat.executeQuery();

			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}
		}

		return res;
	}

}
