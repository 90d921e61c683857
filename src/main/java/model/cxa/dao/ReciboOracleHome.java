/*
 * Oracle implementation of the receipt lookups: one base SELECT over cxa.T_RECIBOS gets a WHERE
 * clause added, filtering either on the receipt's own keys or on the invoice keys it points to.
 * Each method takes a fresh connection and binds three parameters by an incrementing position. It
 * then maps rows with the inherited helpers and closes the statement and then the connection,
 * ignoring any close errors.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.ReciboData;

public class ReciboOracleHome extends ReciboHome {

	private static ReciboOracleHome instance;
	
	static {
		// Eager creation in the static block means getHome returns the same non-null instance from
		// first use onward.
		instance = new ReciboOracleHome();
	}
	
	public static ReciboOracleHome getHome() {
		return instance;
	}
	
	/**
	 * The base query has no WHERE clause and is only run through the two suffixed forms below;
	 * SerieDoc and Valor are computed per row by database package functions.
	 */
	private static String Q_FIND = 
			"select " +
			"receb.NR_RECIBO as NumRecibo, " +
			"receb.ID_IFINANCEIRA as IdIfinanceira, " +
			"receb.ID_DOC_DIGITAL AS IdDocDigital, " +
			"receb.ID_SERIE as IdSerie, " +
			"receb.CD_ESTADO as Estado, " +
			"TO_CHAR(receb.DT_EMISSAO,'dd-MM-yyyy') as DataEmissao, " +
			"receb.DS_OBSERVACOES as Observacoes, " +
			"receb.NM_NOME as Nome, " +
			"receb.NR_CONTRIB as Contribuinte, " +
			"receb.DS_MORADA as Morada, "+
			"MANU_CXA.DEVOLVE_SERIE_DOC(receb.ID_IFINANCEIRA, receb.id_serie, 'R') as  SerieDoc, " +
			"cxa.p_manu_cxa.desc_moeda_ref(cxa.p_manu_cxa.DEVOLVE_TOTAL_RECIBO(receb.ID_IFINANCEIRA, receb.id_serie ,receb.NR_RECIBO, 'S')) as Valor " +
			"from cxa.T_RECIBOS receb ";
	
	/**
	 * Filters on the invoice-side columns ID_IFINANCEIRA_FACT and id_serie_fact rather than the
	 * receipt's own keys, so one invoice can yield several receipts.
	 */
	private static String Q_FIND_BY_FACT = Q_FIND+" where receb.NR_FACTURA=? and receb.ID_IFINANCEIRA_FACT = ? AND receb.id_serie_fact = ?";
	
	private static String Q_FIND_BY_RECEB = Q_FIND+" where receb.NR_RECIBO=? and receb.ID_IFINANCEIRA = ? AND receb.id_serie = ? ";
	
	@Override
	public ReciboData getRecibo(Long numRecibo, Integer idIfinanceira, Integer idSerie) throws SQLException {
		ReciboData res = null;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			
			prepStat = conn.prepareStatement(Q_FIND_BY_RECEB);
			int pos = 1;
			// The Long and Integer arguments are unboxed, so any null key throws
			// NullPointerException before execution.
			prepStat.setLong(pos++, numRecibo);
			prepStat.setInt(pos++, idIfinanceira);
			prepStat.setInt(pos++, idSerie);
			ResultSet resSet = prepStat.executeQuery();
		
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch(Throwable t) {}
			try { if (conn != null) conn.close(); } catch(Throwable t) {}
		}
		
		return res;
	}

	@Override
	public ArrayList<ReciboData> getReciboByFactura(Long numFactura, Integer idIfinanceira, Integer idSerie)
			throws SQLException {
		ArrayList<ReciboData> res = null;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			int pos=1;
			conn = SigesNetDataUtil.getSigesConnection();
			
			prepStat = conn.prepareStatement(Q_FIND_BY_FACT);
			prepStat.setLong(pos++, numFactura);
			prepStat.setInt(pos++, idIfinanceira);
			prepStat.setInt(pos++, idSerie);
			ResultSet resSet = prepStat.executeQuery();
		
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch(Throwable t) {}
			try { if (conn != null) conn.close(); } catch(Throwable t) {}
		}
		return res;
	}

}
