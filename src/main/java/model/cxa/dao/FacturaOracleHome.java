/*
 * Looks up invoices in Oracle and maps rows to FacturaData, either one invoice by number,
 * financial institution and series, or all invoices tied to an account item. Both queries extend a
 * common select list that calls functions on the alias cc, so each adds the t_contascorrentes join
 * as cc and excludes invoices with an annulment date. Each call opens and closes its own
 * connection and statement.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.FacturaData;

/**
 * Implementação Oracle da pesquisa de facturas.
 *
 */
public class FacturaOracleHome extends FacturaHome{
	
	//SINGLETON
	private static FacturaOracleHome instance = new FacturaOracleHome();
	/**
	 * Eager single instance; the class holds only constant query text.
	 */
	public static FacturaOracleHome getHome(){ return instance;}

	//QUERIES
	private static String Q_FIND = "select unique fact.NR_FACTURA as " + FIELD_NUM_FACTURA + ", fact.NR_CONTA as " + FIELD_NUM_CONTA + ", fact.ID_IFINANCEIRA as " + FIELD_ID_IFINANCEIRA + ", CXA.P_FATURACAO.FATURACAO_ELETRONICA_ATIVA(cc.id_individuo) AS " + FIELD_FACT_ELEC_ACTIVA +", fact.ID_DOC_DIGITAL as " + FIELD_ID_DOC_DIGITAL + ", fact.ID_SERIE as " + FIELD_ID_SERIE + ", TO_CHAR(fact.DT_VENCIMENTO,'dd-MM-yyyy') as " + FIELD_DATA_VENCIMENTO +", fact.CD_ESTADO as " + FIELD_ESTADO + ", TO_CHAR(fact.DT_EMISSAO,'dd-MM-yyyy') as " + FIELD_DATA_EMISSAO + ", fact.DS_OBSERVACOES as " + FIELD_OBSERVACOES + ", fact.NM_NOME as " + FIELD_NOME + ", fact.NR_CONTRIB as " + FIELD_CONTRIBUINTE +", fact.DS_MORADA as " + FIELD_MORADA + ", TO_CHAR(fact.DT_ANULACAO,'dd-MM-yyyy') as " + FIELD_DATA_ANULACAO +", fact.TIPO_FACTURA as " + FIELD_TIPO + ", CXA.P_MANU_CXA.DEVOLVE_DS_TIPO_DOCUMENTO(fact.TIPO_FACTURA,cc.cc_type) as " + FIELD_DESC_TIPO +", MANU_CXA.DEVOLVE_SERIE_DOC(fact.ID_IFINANCEIRA, fact.ID_SERIE, 'F') as  " + FIELD_SERIE_DOC+", cxa.p_manu_cxa.desc_moeda_ref(cxa.p_manu_cxa.DEVOLVE_TOTAL_FACTURA(fact.ID_IFINANCEIRA, fact.ID_SERIE, fact.NR_FACTURA, 'S')) as " + FIELD_VALOR +" from cxa.V_VWFACTURAS fact";
	
	/**
	 * Three placeholders in order: invoice number, financial institution, series.
	 */
	private static String  Q_FIND_BY_FACT = Q_FIND + " ,cxa.t_contascorrentes cc where cc.nr_conta = fact.NR_CONTA and fact.nr_factura = ? and fact.dt_anulacao is null and fact.id_ifinanceira = ? and fact.id_serie = ?";
	
	/**
	 * An invoice is linked to the item through T_DETALHES_FACTURA on institution, series and
	 * number; "select unique" keeps an invoice with several matching detail lines from appearing
	 * more than once. Dates in this select list come back as 'dd-MM-yyyy' text.
	 */
	private static String Q_FIND_BY_ITEM = Q_FIND + ", cxa.t_contascorrentes cc," 
																+"\n"+"      CXA.T_DETALHES_FACTURA DFACT"
																+"\n"+"where cc.nr_conta = fact.NR_CONTA"
																+"\n"+"  and fact.dt_anulacao is null"
																+"\n"+"  and fact.ID_IFINANCEIRA = DFACT.Id_Ifinanceira"
																+"\n"+"  AND fact.ID_SERIE = DFACT.ID_SERIE"
																+"\n"+"  AND fact.NR_FACTURA = DFACT.NR_FACTURA"
																+"\n"+"  AND DFACT.Nr_Conta = ?"
																+"\n"+"  AND DFACT.Item_Conta = ?"
																+"\n"; 
	
	
	

	//**************************DAO METHODS**********************************************

	@Override
	public FacturaData getFactura(Long codigoFactura, Integer idIfinanceira, Integer idSerie)
	throws SQLException {
		FacturaData res = null;

		Connection conn = null;
		PreparedStatement prepStat = null;		    	

		try {

			int pos = 1;
			conn =  SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_FACT);

			// All three arguments are unboxed by the setters, so none may be null.
			prepStat.setLong(pos++, codigoFactura);
			prepStat.setInt(pos++, idIfinanceira);
			prepStat.setInt(pos++, idSerie);

			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is mapped; with no match the method returns null.
			if (resSet.next()){
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
		}
		finally{
			try{if (prepStat != null){prepStat.close();}}catch (Throwable t){}
			try{if (conn != null) {conn.close();}}catch (Throwable t){}
		}

		return res;
	}

	@Override
	public ArrayList<FacturaData> getFacturasByItem(Long codConta, Long codItem)
			throws SQLException {
		
		ArrayList<FacturaData> res = null;

		Connection conn = null;
		PreparedStatement prepStat = null;		    	

		try {

			conn =  SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ITEM);
			// Both IDs bind to the detail table's account and item columns, not to the invoice's
			// own account column.
			prepStat.setLong(1, codConta);
			prepStat.setLong(2, codItem);


			ResultSet resSet = prepStat.executeQuery();
			// Every matching row is mapped with the inherited curListRowsData.
			res = curListRowsData(resSet,DATA_OBJECT_CLASS);
		}
		finally{
			try{if (prepStat != null){prepStat.close();}}catch (Throwable t){}
			try{if (conn != null) {conn.close();}}catch (Throwable t){}
		}

		return res;
	
	}

}
