package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract Data Access Object interface that represents access to Categoria
 * table.
 * 
 */
public abstract class CategoriaHome extends DaoHome<CategoriaData> {

	/**
	 * Attribute: CdCarreira
	 */
	public static final String FIELD_CD_CARREIRA = "CdCarreira";

	/**
	 * Attribute: CdCategoria
	 */
	public static final String FIELD_CD_CATEGORIA = "CdCategoria";

	/**
	 * Attribute: DsCategoria
	 */
	public static final String FIELD_DS_CATEGORIA = "DsCategoria";

	/**
	 * Attribute: CdNivel
	 */
	public static final String FIELD_CD_NIVEL = "CdNivel";

	/**
	 * Data Object Class that represents Categoria
	 */
	protected static final Class<CategoriaData> DATA_OBJECT_CLASS = CategoriaData.class;

	/**
	 * Finds all CategoriaData values.
	 * 
	 * @param orderBy
	 *        Database OrderByClause used to order the CategoriaData objects
	 * @return ArrayList of CategoriaData objects.
	 */
	public abstract ArrayList<CategoriaData> findAllCategoria(OrderByClause orderBy) throws SQLException;

	/**
	 * Finds the number of Categoria values.
	 * 
	 * @return Number of CategoriaData objects.
	 */
	public abstract long countAllCategoria() throws SQLException;

	/**
	 * Retrieves a CategoriaData given the cdCategoria.
	 * 
	 * @param cdCategoria the cdCategoria of a CategoriaData object
	 * @return CategoriaData for given cdCategoria
	 */
	public abstract CategoriaData findCategoria(Integer cdCategoria) throws SQLException;
}
