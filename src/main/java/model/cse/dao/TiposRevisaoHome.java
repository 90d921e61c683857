/*
 * Declares the revision-type lookups that a database-specific subclass must implement, plus the
 * alias names its query columns use.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class TiposRevisaoHome extends DaoHome<TiposRevisaoData>
{
    public static final Class<TiposRevisaoData> DATA_OBJECT_CLASS = TiposRevisaoData.class;
	
	public static final String FIELD_CD_EMOLUME = "CdEmolume";
	public static final String FIELD_CD_TIPO = "CdTipo";
	public static final String FIELD_DS_TIPO = "DsTipo";

	public abstract ArrayList<TiposRevisaoData> findAll () throws SQLException;

	/**
	 * The Oracle subclass returns null when no row has this code.
	 */
	public abstract TiposRevisaoData findById (Integer cdTipo) throws SQLException;

	
}
