package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Contract for reading an employee's qualification/profession records. Each FIELD_ value is an
 * instance constant, not static. HabilitProfisOracleHome uses it as a column alias, and it is
 * documented as a HabilitProfisData property name, so renaming one changes the column its query
 * returns.
 */
public abstract class HabilitProfisHome extends DaoHome<HabilitProfisData> {

	/** Nome do campo HabilitProfisData.cdFunc */
	public final String FIELD_CD_FUNCIONARIO = "CodFunc";
	/** Nome do campo HabilitProfisData.codProfissao */
	public final String FIELD_CD_PROFISSAO = "CodProfissao";
	/** Nome do campo HabilitProfisData.codProfissaoFmt */
	public final String FIELD_CD_PROFISSAO_FMT = "CodProfissaoFmt";
	/** Nome do campo HabilitProfisData.empresa */
	public final String FIELD_EMPRESA = "Empresa";
	/** Nome do campo HabilitProfisData.codPais */
	public final String FIELD_CD_PAIS = "CodPais";
	/** Nome do campo HabilitProfisData.codPaisFmt */
	public final String FIELD_CD_PAIS_FMT = "CodPaisFmt";
	/** Nome do campo HabilitProfisData.codRelJuridica */
	public final String FIELD_REL_JURIDICA = "CodRelJuridica";
	/** Nome do campo HabilitProfisData.codRelJuridicaFmt */
	public final String FIELD_REL_JURIDICA_FMT = "CodRelJuridicaFmt";
	/** Nome do campo HabilitProfisData.dtInicio */
	public final String FIELD_DATA_INICIO = "DtInicio";
	/** Nome do campo HabilitProfisData.dtFim */
	public final String FIELD_DATA_FIM = "DtFim";	
	
	
	/**
	 * Class passed to curListRowsData so that each result row becomes one HabilitProfisData.
	 */
	protected final Class<HabilitProfisData> DATA_OBJECT_CLASS = HabilitProfisData.class;
		
	/**
	 * Conta o número total de registos de habilitações/profissões
	 * @param codFunc
	 * @return
	 * @throws SQLException
	 */
	public abstract long countHabilitProfisFunc(Integer codFunc) throws SQLException;
	
	/**
	 * Procura os dados detalhados das habilitações/profissões de um funcionário
	 * @param codFunc
	 * @return
	 * @throws SQLException
	 */
	public abstract ArrayList<HabilitProfisData> findHabilitProfisFunc(Integer codFunc) throws SQLException;
}
