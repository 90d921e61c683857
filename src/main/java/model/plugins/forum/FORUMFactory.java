package model.plugins.forum;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The FORUMFactory interface defines the methods to access the persistency information of the
 * forums and their categories.
 */
public interface FORUMFactory {

	/**
	 * Creates a forum under the next free id.
	 *
	 * @return the id of the new forum
	 */
	int insertForum(String name, String description, int categoryID, int status) throws SQLException;

	ForumData findForumByID(int forumID) throws SQLException;

	/**
	 * @param name
	 *            a LIKE pattern, e.g. "%geral%", matched ignoring case
	 */
	ArrayList<ForumData> findForumsWithName(String name) throws SQLException;

	ArrayList<ForumData> findAllForums() throws SQLException;

	ArrayList<ForumCategoryData> findAllForumCategories() throws SQLException;
}
