package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract access to the postal codes (SIGES.T_TBPOSTAIS). One row, flagged DESCONHECIDO = 'S',
 * is the postal code given when the real one is not known.
 */
public abstract class CodigoPostalHome extends DaoHome<CodigoPostalData> {

	public static final String FIELD_COD_POSTAL = "CodPostal";
	public static final String FIELD_COD_POSTAL_SUB = "CodPostalSub";
	public static final String FIELD_COD_POSTAL_DESC = "CodPostalDesc";

	protected final Class<CodigoPostalData> DATA_OBJECT_CLASS = CodigoPostalData.class;

	/**
	 * Uses the same filters as findCodigosPostais.
	 */
	public abstract long countCodPostais(String codPost, String codPostSub, String codPostDesc) throws SQLException;

	/**
	 * Search: the code and the sub-code start with the given ones, and the locality contains the
	 * given text, ignoring case and accents. A null or empty filter is left out.
	 */
	public abstract ArrayList<CodigoPostalData> findCodigosPostais(String codPost, String codPostSub, String codPostDesc, OrderByClause orderBy) throws SQLException;

	/**
	 * The postal codes whose code starts with the given one.
	 */
	public abstract ArrayList<CodigoPostalData> findCodPostais(String codPost, OrderByClause orderBy) throws SQLException;

	/**
	 * The postal codes with exactly this code, sub-code and (when not empty) locality. The unknown
	 * postal code is among them only when incluirDesconhecido is true.
	 */
	public abstract ArrayList<CodigoPostalData> findExactCodigosPostais(String codPost, String codPostSub, String codPostDesc, OrderByClause orderBy, boolean incluirDesconhecido) throws SQLException;

	/**
	 * The sub-codes of a code that start with the given sub-code.
	 */
	public abstract ArrayList<CodigoPostalData> findSubCodPostais(String codPost, String codPostSub, OrderByClause orderBy) throws SQLException;

	/**
	 * Never null: without a stored unknown postal code, its fields are null.
	 */
	public abstract CodigoPostalData getCodigoPostalDesconhecido() throws SQLException;
}
