/*
 * Declares what a database-specific subclass must supply for headline configurations: lookup by
 * id, a listing filtered by a HeadlineConfigData example with an ordering clause, a combined
 * insert-or-update, delete and count.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class HeadlineConfigHome extends DaoHome<HeadlineConfigData>{
	
	protected final Class<HeadlineConfigData> DATA_OBJECT_CLASS = HeadlineConfigData.class;
	
	/**
	 * Field names for the five HeadlineConfigData properties, spelled with the same capitals as
	 * its getter names.
	 */
	public static final String FIELD_HEADLINE_ID = "HeadlineConfigID";
	public static final String FIELD_LAYOUT_TYPE = "LayoutType";
	public static final String FIELD_DESCRIPTION = "Description";
	public static final String FIELD_NEWS_LIMIT = "NewsLimit";
	public static final String FIELD_ACTIVE = "Active";
	
	public abstract HeadlineConfigData findByID(Integer headlineConfigID) throws SQLException;
	
	public abstract ArrayList<HeadlineConfigData> findByFilter(HeadlineConfigData example, OrderByClause orderBy) throws SQLException;

	public abstract void insertOrUpdate(HeadlineConfigData valueObject) throws SQLException ; 
	public abstract void deleteRecord(Integer headlineConfigID) throws SQLException ;
	public abstract long countAll() throws SQLException;
}
