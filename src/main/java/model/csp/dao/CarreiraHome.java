package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract Data Access Object interface that represents access to Carreira
 * table.
 * 
 */
public abstract class CarreiraHome extends DaoHome<CarreiraData> {

	/**
	 * Attribute: CdCarreira
	 */
	public static final String FIELD_CD_CARREIRA = "CdCarreira";

	/**
	 * Attribute: DsCarreira
	 */
	public static final String FIELD_DS_CARREIRA = "DsCarreira";

	/**
	 * Attribute: CdNivel
	 */
	public static final String FIELD_CD_NIVEL = "CdNivel";

	/**
	 * Attribute: CdIndice100
	 */
	public static final String FIELD_CD_INDICE100 = "CdIndice100";

	/**
	 * Data Object Class that represents Carreira
	 */
	protected static final Class<CarreiraData> DATA_OBJECT_CLASS = CarreiraData.class;

	/**
	 * Finds all Carreira values.
	 * 
	 * @param orderBy
	 * 		Database OrderByClause used to order the CarreiraData objects
	 * @return ArrayList of CarreiraData objects.
	 */
	public abstract ArrayList<CarreiraData> findAllCarreira(OrderByClause orderBy) throws SQLException;

	/**
	 * Finds the number of Carreira values.
	 * 
	 * @return Number of CarreiraData objects.
	 */
	public abstract long countAllCarreira() throws SQLException;

}
