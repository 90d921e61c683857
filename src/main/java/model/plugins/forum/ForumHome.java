package model.plugins.forum;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Defines the methods to access the forums (forum.forum). The field names are the column aliases
 * the rows are read by.
 */
public abstract class ForumHome extends DaoHome<ForumData> {

	public static final String FIELD_FORUM_ID = "ForumID";
	public static final String FIELD_NAME = "ForumName";
	public static final String FIELD_DESCRIPTION = "ForumDescription";
	public static final String FIELD_CATEGORY_ID = "ForumCategoryID";
	public static final String FIELD_STATUS = "ForumStatus";

	protected final Class<ForumData> DATA_OBJECT_CLASS = ForumData.class;

	public abstract int insert(String name, String description, int categoryID, int status) throws SQLException;

	public abstract ForumData findByID(int forumID) throws SQLException;

	public abstract ArrayList<ForumData> findByName(String name) throws SQLException;

	public abstract ArrayList<ForumData> findAll() throws SQLException;
}
