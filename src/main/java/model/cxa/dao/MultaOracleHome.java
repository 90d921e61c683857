/*
 * Looks up the fines on one account's debt items in Oracle and returns them as MultaData lists.
 * Both finders reuse one base query, which joins the debt-items view with fine rules, their
 * calculation mode and per-item fine rows, and append filters for an account or for one item of an
 * account. Each call opens its own connection, binds the parameters, maps the rows with the
 * inherited curListRowsData, then closes the statement and the connection.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.MultaData;

/**
 * Classe para implementação do MultaHome para Oracle.
 *
 */
public class MultaOracleHome extends MultaHome {

	/**
	 * Created eagerly when the class loads, so getHome hands every caller this one shared
	 * instance.
	 */
	private static MultaOracleHome instance = new MultaOracleHome();

	public static MultaOracleHome getHome() {
		return instance;
	}


	/**
	 * Atraso is the time elapsed since multas.DT_DATA in the unit set by CD_UNIDADE: 'U' business
	 * days from a database function, 'D' calendar days, 'S' whole weeks, 'M' whole months, with
	 * negative results clamped to 0. For example, ten days with unit 'S' gives TRUNC(10/7) = 1.
	 * When Cd_Multa_Prc is 'S', ValorInicial and ValorUnidade show the raw value with a ' %'
	 * suffix instead of a converted currency description.
	 */
	private static final String Q_FIND = "select items.ITEM_CONTA as NumItem, items.DS_ITEM as DescricaoItem, "+
			"decode(modCalc.Cd_Multa_Prc,'S', multas.VL_MULTA || ' %', cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.P_MANU_CXA.CONVERTE_MOEDA_REF(multas.VL_MULTA,multas.CD_MOEDA))) as ValorInicial, "+
			"CASE WHEN decode(multas.CD_UNIDADE,'U',siges.p_manu_siges.dias_uteis(multas.DT_DATA, sysdate),'D',TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'), 'S', TRUNC((TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'))/7), 'M', TRUNC(MONTHS_BETWEEN(TRUNC(SYSDATE,'DD'), TRUNC(multas.DT_DATA,'DD')), 0)) < 0 THEN 0 ELSE "+
			"decode(multas.CD_UNIDADE,'U',siges.p_manu_siges.dias_uteis(multas.DT_DATA, sysdate),'D',TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'), 'S', TRUNC((TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'))/7), 'M', TRUNC(MONTHS_BETWEEN(TRUNC(SYSDATE,'DD'), TRUNC(multas.DT_DATA,'DD')), 0)) END as Atraso, "+
			"multas.NR_QUANTIDADE as Quantidade, multas.CD_UNIDADE as Unidade, "+
			"decode(modCalc.Cd_Multa_Prc,'S', multas.VL_MULTIP || ' %',cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.P_MANU_CXA.CONVERTE_MOEDA_REF(NVL(multas.VL_MULTIP,0),multas.CD_MOEDA))) as ValorUnidade, "+
			"cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.p_manu_cxa.CONVERTE_MOEDA_REF(cxa.P_CALC_MULTAS.DEVOLVE_VALOR_CALC_MULTA(items.NR_CONTA, items.ITEM_CONTA, SYSDATE), multas.CD_MOEDA)) as ValorTotal, multitems.DS_VALOR_MULTA as DsValorMulta "+
			"from cxa.V_VWITEMS_DIVIDA items, cxa.T_MULTAS multas, cxa.t_modlects modCalc, cxa.T_MULTAS_ITEM multitems "+
			"where items.CD_TIPO_ITEM='P' " +
			" and multas.CD_LECTIVO=items.CD_LECT_ALU and items.CD_PRECO=multas.CD_PRECO "+
			" and items.CD_PRODUTO = multas.CD_PROPINA and items.CD_MODALIDADE = multas.CD_MODALIDADE "+
			" and items.NR_ITEM = multas.NR_ITEM and items.NR_PRESTACAO = multas.NR_PRESTACAO "+
			" and modCalc.Cd_Lectivo = multas.CD_LECTIVO and modCalc.Cd_Preco = multas.CD_PRECO and modCalc.Cd_Propina = multas.CD_PROPINA and modCalc.CD_MODALIDADE = multas.CD_MODALIDADE "+
			"and multitems.NR_CONTA = items.NR_CONTA and multitems.ITEM_CONTA = items.ITEM_CONTA "+
			" and modCalc.NR_ITEM = multas.NR_ITEM and multas.DT_DATA <= SYSDATE";

	/**
	 * Q_FIND already ends inside a where clause, so each appended filter must begin with "and".
	 */
	private static final String Q_FIND_BY_CONTA = Q_FIND + " and items.NR_CONTA=? order by items.ITEM_CONTA";
	private static final String Q_FIND_BY_ITEM = Q_FIND + " and items.NR_CONTA=? and items.ITEM_CONTA=?";

	@Override
	@Deprecated
	public ArrayList<MultaData> getMultasByConta( Long codConta) throws SQLException {

		ArrayList<MultaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {

			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_CONTA);
			prepStat.setLong(1, codConta);
			ResultSet resSet =  prepStat.executeQuery();

			// Rows are turned into MultaData instances through DATA_OBJECT_CLASS.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		}finally{
			// The statement is closed before its connection, and close errors are swallowed so
			// they cannot hide an exception thrown in the try block.
			try { if (prepStat!=null) prepStat.close(); } catch( Throwable t) {}
			try { if (conn!=null) conn.close(); } catch( Throwable t) {}
		}

		return res;
	}

	@Override
	@Deprecated
	public ArrayList<MultaData> getMultasByItem( Long codConta, Long numItem) throws SQLException {

		ArrayList<MultaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {

			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ITEM);
			prepStat.setLong(1, codConta);
			// Parameters are bound in placeholder order, the account first and then the item
			// number.
			prepStat.setLong(2, numItem);
			ResultSet resSet =  prepStat.executeQuery();

			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		}finally{
			try { if (prepStat!=null) prepStat.close(); } catch( Throwable t) {}
			try { if (conn!=null) conn.close(); } catch( Throwable t) {}
		}

		return res;
	}
}
