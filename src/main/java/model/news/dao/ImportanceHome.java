/*
 * Declares the data-access operations for importance rows, returning ImportanceData. The FIELD_
 * constants equal the column labels selected by the PostgreSQL implementation.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class ImportanceHome extends DaoHome<ImportanceData> {
	
	public static final String FIELD_IMPORTANCE_ID ="ImportanceID";
	public static final String FIELD_DESCRIPTION = "Description";
	public static final String FIELD_ORDER_NUMBER = "OrderNumber";

	/**
	 * Passed to the inherited row-mapping helpers so that each result row becomes an
	 * ImportanceData.
	 */
	protected final Class<ImportanceData> DATA_OBJECT_CLASS = ImportanceData.class;
	
	public abstract ImportanceData findByID(Integer importID) throws SQLException;

	public abstract ArrayList<ImportanceData> findAll(OrderByClause orderBy) throws SQLException;
	
	public abstract void insert(ImportanceData data) throws SQLException;
	
	public abstract void update(ImportanceData data) throws SQLException;
	
	public abstract void deleteRecord(Integer importID) throws SQLException;
	
	public abstract long countAll() throws SQLException;

}
