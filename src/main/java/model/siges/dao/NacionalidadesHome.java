package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract access to the nationalities (SIGES.T_TBNACIONA), listed by the name of their country.
 */
public abstract class NacionalidadesHome extends DaoHome<NacionalidadesData> {

	public static final String FIELD_CD_NACIONALIDADE = "CdNacionalidade";
	public static final String FIELD_DS_PAIS = "DsPais";

	protected final Class<NacionalidadesData> DATA_OBJECT_CLASS = NacionalidadesData.class;

	public abstract long countAll() throws SQLException;

	/**
	 * Uses the same filter as findAllByPartialNacionalidade.
	 */
	public abstract long countAllByPartialNacionalidade(String partialDsNacionalidade) throws SQLException;

	public abstract ArrayList<NacionalidadesData> findAll(OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<NacionalidadesData> findAllByPartialNacionalidade(String partialDsNacionalidade, OrderByClause orderBy) throws SQLException;

	/**
	 * Returns null when no nationality has that code.
	 */
	public abstract NacionalidadesData findNacionalidadeById(Integer codNacionalidade) throws SQLException;
}
