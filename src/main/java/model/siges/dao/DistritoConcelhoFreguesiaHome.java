/*
 * Defines the lookup contract for location data, declaring count and find operations that return
 * DistritoConcelhoFreguesiaData singly or in lists. It extends DaoHome bound to that data class.
 * The FIELD constants hold alias names that match the data class's property names. Most list
 * finders take an OrderByClause, which in DepartamentoOracleHome is either applied to the query
 * text or, when null, replaced by a default order.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class DistritoConcelhoFreguesiaHome extends DaoHome<DistritoConcelhoFreguesiaData> {

	/**
	 * Each value matches a property of DistritoConcelhoFreguesiaData. FIELD_CD_NACIONA starts in
	 * lower case, unlike the others.
	 */
	public static final String FIELD_CD_CONCELHO = "CdConcelho";
	public static final String FIELD_CD_DISTRITO = "CdDistrito";
	public static final String FIELD_CD_FREGUESIA = "CdFreguesia";
	public static final String FIELD_CD_NACIONA = "cdNaciona";
	public static final String FIELD_CD_NATURAL = "CdNatural";
	public static final String FIELD_CONCELHO = "Concelho";
	public static final String FIELD_DISTRITO = "Distrito";
	public static final String FIELD_DS_NATURAL = "DsNatural";
	public static final String FIELD_FREGUESIA = "Freguesia";
	public static final String FIELD_ISO = "ISO";
	public static final String FIELD_PAIS = "Pais";

	/**
	 * Passed to the row-mapping helpers, as DepartamentoOracleHome passes its own
	 * DATA_OBJECT_CLASS to curRowData and curListRowsData.
	 */
	protected final Class<DistritoConcelhoFreguesiaData> DATA_OBJECT_CLASS = DistritoConcelhoFreguesiaData.class;	

	public abstract long countAllByPartialNaturalidade(String partialNaturalidade) throws SQLException;

	/**
	 * Takes three string codes, matching the String fields of the data class.
	 */
	public abstract long countNatural(String cdPais, String cdDistrito, String cdConcelho) throws SQLException;

	public abstract long countPaises() throws SQLException;

	public abstract ArrayList<DistritoConcelhoFreguesiaData> findAllByPartialNaturalidade(String partialNaturalidade, OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<DistritoConcelhoFreguesiaData> findConcelho(String cdDistrito, String partialConcelho, OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<DistritoConcelhoFreguesiaData> findDistrito(String partialDistrito, OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<DistritoConcelhoFreguesiaData> findDistritoPortugal() throws SQLException;

	public abstract ArrayList<DistritoConcelhoFreguesiaData> findDistritoPortugalAndInternational() throws SQLException;

	/**
	 * Narrows by distrito and concelho codes before matching a partial freguesia name.
	 */
	public abstract ArrayList<DistritoConcelhoFreguesiaData> findFreguesia(String cdDistrito, String cdConcelho, String partialFreguesia, OrderByClause orderBy) throws SQLException;

	public abstract DistritoConcelhoFreguesiaData findNaturalidade(String cdNatural) throws SQLException;

	/**
	 * Takes cdNatural as an Integer, while findNaturalidade takes it as a String.
	 */
	public abstract DistritoConcelhoFreguesiaData findPaisByCdNatural(Integer cdNatural) throws SQLException;

	public abstract ArrayList<DistritoConcelhoFreguesiaData> findPaises(OrderByClause orderBy) throws SQLException;
}
