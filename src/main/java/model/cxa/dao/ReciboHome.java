/*
 * Declares the contract for looking up receipts (recibos) as ReciboData, either one receipt by its
 * number, financial institution and series, or all receipts issued against an invoice. The FIELD
 * constants repeat the column aliases selected by ReciboOracleHome's query. Subclasses pass
 * DATA_OBJECT_CLASS to the inherited row-mapping helpers.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ReciboData;
import model.dao.DaoHome;

public abstract class ReciboHome extends DaoHome<ReciboData> {
	
	public static final String FIELD_CONTRIBUINTE = "Contribuinte";
	public static final String FIELD_DATA_EMISSAO = "DataEmissao";
	public static final String FIELD_ESTADO = "Estado";
	public static final String FIELD_ID_DOC_DIGITAL = "IdDocDigital";
	public static final String FIELD_ID_IFINANCEIRA = "IdIfinanceira";
	public static final String FIELD_ID_SERIE = "IdSerie";
	public static final String FIELD_MORADA = "Morada";
	public static final String FIELD_NOME = "Nome";
	public static final String FIELD_NUM_RECIBO = "NumRecibo";
	public static final String FIELD_OBSERVACOES = "Observacoes";
	public static final String FIELD_SERIE_DOC = "SerieDoc";
	public static final String FIELD_VALOR = "Valor";
	
	protected final Class<ReciboData> DATA_OBJECT_CLASS = ReciboData.class;
	
	public abstract ReciboData getRecibo(Long numRecibo, Integer idIfinanceira, Integer idSerie) throws SQLException;
	public abstract ArrayList<ReciboData> getReciboByFactura(Long numFactura, Integer idIfinanceira, Integer idSerie) throws SQLException;
}
