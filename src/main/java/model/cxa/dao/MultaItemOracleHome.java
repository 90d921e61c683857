/*
 * Lists the fines linked to the fee items of one account. Q_FIND joins T_MULTAS_ITEM to T_ITEMSCC
 * twice, once as the fee item P and once as the fine item M, and leaves out annulled fines. The
 * two finders build on Q_FIND with an optional item condition and the fixed order, then run it
 * through the private list helper.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.MultaItemData;

/**
 * Oracle implementation of the fines-per-item DAO, used through the single instance returned by
 * getHome. Values are plain text with two decimals (the currency is given apart).
 */
public class MultaItemOracleHome extends MultaItemHome {

	private static MultaItemOracleHome instance = new MultaItemOracleHome();

	/**
	 * ValorTotalFalta is the total minus the paid amount, with NVL so null amounts count as zero:
	 * total 30 and paid null gives 30.
	 */
	private static final String Q_FIND = "select MI.NR_CONTA as NumConta, MI.ITEM_CONTA as ItemPropina, "
			+ "P.DS_ITEM as DescricaoPropina, MI.ITEM_MULTA as ItemMulta, M.DS_ITEM as DescricaoMulta, "
			+ CXAOracleQueries.valor("NVL(M.VL_TOTAL, 0)") + " as ValorTotal, "
			+ CXAOracleQueries.valor("NVL(M.VL_TOTAL, 0) - NVL(M.VL_PAGO, 0)") + " as ValorTotalFalta, "
			+ "MI.DS_VALOR_MULTA as DsValorMulta from CXA.T_MULTAS_ITEM MI, CXA.T_ITEMSCC P, CXA.T_ITEMSCC M "
			+ "where P.NR_CONTA = MI.NR_CONTA and P.ITEM_CONTA = MI.ITEM_CONTA and M.NR_CONTA = MI.NR_CONTA "
			+ "and M.ITEM_CONTA = MI.ITEM_MULTA and NVL(M.CD_ANULADO, 'N') = 'N' and MI.NR_CONTA = ?";
	/**
	 * Must come last in the SQL, so any extra condition is placed between Q_FIND and Q_ORDER.
	 */
	private static final String Q_ORDER = " order by MI.ITEM_CONTA, MI.ITEM_MULTA";

	public static MultaItemOracleHome getHome() {
		return instance;
	}

	private ArrayList<MultaItemData> list(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, query, params);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	public ArrayList<MultaItemData> findMultasItemByConta(Long codConta) throws SQLException {
		return list(Q_FIND + Q_ORDER, codConta);
	}

	public ArrayList<MultaItemData> findMultasItemByContaAndItem(Long codConta, Long numItem) throws SQLException {
		// The item condition is inserted before Q_ORDER, and codConta then numItem match the two
		// placeholders in order.
		return list(Q_FIND + " and MI.ITEM_CONTA = ?" + Q_ORDER, codConta, numItem);
	}
}
