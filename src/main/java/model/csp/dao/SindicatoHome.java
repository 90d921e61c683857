package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Contract for reading an employee's union records. The FIELD_ values are instance constants used
 * as column aliases by SindicatoOracleHome and documented as SindicatoData property names.
 */
public abstract class SindicatoHome extends DaoHome<SindicatoData> {

	/** Nome do campo SindicatoData.codFunc */
	public final String FIELD_CD_FUNCIONARIO = "CodFunc";
	/** Nome do campo SindicatoData.codSindicato */
	public final String FIELD_CD_SINDICATO = "CodSindicato";
	/** Nome do campo SindicatoData.codSindicatoFmt */
	public final String FIELD_CD_SINDICATO_FMT = "CodSindicatoFmt";	
	/** Nome do campo SindicatoData.numSocio */
	public final String FIELD_NR_SOCIO = "NumSocio";
	/** Nome do campo SindicatoData.numPercentagem */
	public final String FIELD_PERCENTAGEM = "NumPercentagem";
	/** Nome do campo SindicatoData.codDesconto */
	public final String FIELD_CD_DESCONTO = "CodDesconto";
	/** Nome do campo SindicatoData.codDescontoFmt */
	public final String FIELD_CD_DESCONTO_FMT = "CodDescontoFmt";
	/** Nome do campo SindicatoData.modoPagamento */
	public final String FIELD_MODO_PAGAMENTO = "ModoPagamento";
	/** Nome do campo SindicatoData.modoPagamentoFmt */
	public final String FIELD_MODO_PAGAMENTO_FMT = "ModoPagamentoFmt";
	/** Nome do campo SindicatoData.dtInicio */
	public final String FIELD_DATA_INICIO = "DtInicio";
	/** Nome do campo SindicatoData.dtFim */
	public final String FIELD_DATA_FIM = "DtFim";
	
	/**
	 * Class handed to curListRowsData to build one SindicatoData per row.
	 */
	protected final Class<SindicatoData> DATA_OBJECT_CLASS = SindicatoData.class;
	
	/**
	 * In SindicatoOracleHome this is 0 when the employee has no union rows.
	 */
	public abstract long countSindicatosFunc(Integer codFunc) throws SQLException;

	public abstract 	ArrayList<SindicatoData> findSindicatosFunc(Integer codFunc) throws SQLException;
	

	
	
}
