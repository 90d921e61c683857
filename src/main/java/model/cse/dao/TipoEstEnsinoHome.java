/*
 * Declares the one lookup for teaching establishment types that a database-specific subclass
 * implements, with the class token and column alias names that map result rows to
 * TipoEstEnsinoData.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Home Object for domain model class TipoEstEnsino.
 */
public abstract class TipoEstEnsinoHome extends DaoHome<TipoEstEnsinoData> {

	protected static Class<TipoEstEnsinoData> DATA_OBJECT_CLASS = TipoEstEnsinoData.class;
	
	/**
	 * These aliases are final, so they can't be reassigned at run time.
	 */
	public static final String FIELD_CD_TIP_EST_ENSINO 	= "CdTipEstEnsino";
	public static final String FIELD_DS_TIP_EST_ENSINO 	= "DsTipEstEnsino";
	public static final String FIELD_PROTEGIDO 			= "Protegido";
	
	public abstract ArrayList<TipoEstEnsinoData> findAllTiposEstabelecimentoEnsino() throws SQLException;
}
