/*
 * Declares the data-access operations for institution rows: lookup by ID, listing with optional
 * ordering, insert, update, delete and count. The FIELD_ constants name result labels, and
 * DATA_OBJECT_CLASS is the class each row is turned into.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class InstitutionHome extends DaoHome<InstitutionData> {
	
	public static final String FIELD_INSTITUTION_ID = "InstitutionID";
	public static final String FIELD_DESCRIPTION = "Description";
	protected final Class<InstitutionData> DATA_OBJECT_CLASS = InstitutionData.class;
	
	public abstract InstitutionData findByID(Integer institutionID) throws SQLException;

	public abstract ArrayList<InstitutionData> findAll(OrderByClause orderBy) throws SQLException;
	
	public abstract void insert(InstitutionData data) throws SQLException;
	
	public abstract void update(InstitutionData data) throws SQLException;
	
	public abstract void deleteRecord(Integer institutionID) throws SQLException;
	
	public abstract long countAll() throws SQLException;

}
