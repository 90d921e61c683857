package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.FacturaData;
import model.dao.DaoHome;

/**
 * Classe que representa um objecto de pesquisa de fatura.
 * campos inseridos neste objecto referem-se a devolver os nomes dos campos que queremos devolver
 * Esta classe é abstracta, e as operações de pesquisa são implementadas nas subclasses : dependendo do fornecedor da BD.
 *
 */
public abstract class FacturaHome extends DaoHome<FacturaData>{

	public static final String FIELD_CONTRIBUINTE = "Contribuinte";
	public static final String FIELD_DATA_ANULACAO = "DataAnulacao";
	public static final String FIELD_DATA_EMISSAO = "DataEmissao";
	public static final String FIELD_DATA_VENCIMENTO = "DataVencimento";
	public static final String FIELD_DESC_TIPO = "DescricaoTipo";
	public static final String FIELD_ESTADO = "Estado";
	public static final String FIELD_FACT_ELEC_ACTIVA = "FactElecActiva";
	public static final String FIELD_ID_DOC_DIGITAL = "IdDocDigital";
	public static final String FIELD_ID_IFINANCEIRA = "IdIfinanceira";
	public static final String FIELD_ID_SERIE = "IdSerie";
	public static final String FIELD_MORADA = "Morada";
	public static final String FIELD_NOME = "Nome";
	public static final String FIELD_NUM_CONTA = "NumConta";
	public static final String FIELD_NUM_FACTURA="NumFactura";
	public static final String FIELD_OBSERVACOES = "Observacoes";
	public static final String FIELD_SERIE_DOC = "SerieDoc";
	public static final String FIELD_TIPO = "Tipo";
	public static final String FIELD_VALOR = "Valor";

	protected final Class<FacturaData> DATA_OBJECT_CLASS = FacturaData.class;


	public abstract FacturaData getFactura(Long codigoFactura, Integer idIfinanceira, Integer idSerie) throws SQLException;
	
	public abstract ArrayList<FacturaData> getFacturasByItem(Long codConta, Long codItem) throws SQLException;
	
}
