/*
 * Declares the operations on news categories that a database-specific subclass must supply, typed
 * to CategoryData through DaoHome.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class CategoryHome extends DaoHome<CategoryData> {

	/**
	 * Subclasses pass this to the inherited row-mapping helpers as the class to build for each
	 * row.
	 */
	protected final Class<CategoryData> DATA_OBJECT_CLASS = CategoryData.class;

	/**
	 * These match the column aliases CategoryID and Description in the select of
	 * CategoryPostgresqlHome.
	 */
	public static final String FIELD_CATEGORY_ID = "CategoryID";
	public static final String FIELD_DESCRIPTION = "Description";
	
	public abstract  CategoryData findByID (Integer categoriaID) throws SQLException;
	
	public abstract  ArrayList<CategoryData> findAll(OrderByClause orderBy) throws SQLException;
	
	public abstract  void insert(CategoryData valueObject) throws SQLException;
	
	public abstract  void update(CategoryData valueObject) throws SQLException;
	
	public abstract  void deleteRecord(Integer categoriaID) throws SQLException;

	public abstract long countAll() throws SQLException;

}
