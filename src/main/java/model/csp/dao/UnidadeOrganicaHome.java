package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Contract for listing organisational units. Unlike the other homes here, these constants are
 * static, so the subclass's static query strings can use them as column aliases.
 */
public abstract class UnidadeOrganicaHome extends DaoHome<UnidadeOrganicaData> {
	protected static final Class<UnidadeOrganicaData> DATA_OBJECT_CLASS = UnidadeOrganicaData.class;
	
	/** Nome do campo UnidadeOrganicaData.cdUnidOrg */
	public static final String FIELD_CD_UNID_ORG = "CdUnidOrg";
	
	/** Nome do campo UnidadeOrganicaData.dsUnidOrg */
	public static final String FIELD_DS_UNID_ORG = "DsUnidOrg";
	
	
	/**
	 * Procura os registos de unidades orgânicas
	 * @param orderBy Cláusula de ordenação
	 * @return Lista de registos
	 * @throws SQLException
	 */
	public abstract ArrayList<UnidadeOrganicaData> findAllUnidadeOrganica(OrderByClause orderBy) throws SQLException;

	/**
	 * Conta o número de unidades orgânicas existentes
	 * @return Número de unidades orgânicas
	 * @throws SQLException
	 */
	public abstract long countAllUnidadeOrganica() throws SQLException;
}
