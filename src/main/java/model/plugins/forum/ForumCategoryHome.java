/*
 * Fixes the column aliases that forum.category rows are read under and the data class they become,
 * and leaves listing every category to a database-specific subclass.
 */
package model.plugins.forum;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Defines the methods to access the forum categories (forum.category).
 */
public abstract class ForumCategoryHome extends DaoHome<ForumCategoryData> {

	public static final String FIELD_CATEGORY_ID = "CategoryID";
	public static final String FIELD_NAME = "CategoryName";

	protected final Class<ForumCategoryData> DATA_OBJECT_CLASS = ForumCategoryData.class;

	public abstract ArrayList<ForumCategoryData> findAll() throws SQLException;
}
