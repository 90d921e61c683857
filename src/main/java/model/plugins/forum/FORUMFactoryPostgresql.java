/*
 * Backs the forum factory with the repository: forum creation and lookups go to
 * ForumPostgresqlHome, and category listing goes to ForumCategoryPostgresqlHome. No state is kept,
 * and no SQLException is caught.
 */
package model.plugins.forum;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The FORUMFactoryPostgresql class implements FORUMFactory over the repository (PostgreSQL),
 * handing each call to its home.
 */
class FORUMFactoryPostgresql implements FORUMFactory {

	public int insertForum(String name, String description, int categoryID, int status) throws SQLException {
		return ForumPostgresqlHome.getHome().insert(name, description, categoryID, status);
	}

	public ForumData findForumByID(int forumID) throws SQLException {
		return ForumPostgresqlHome.getHome().findByID(forumID);
	}

	/**
	 * The name goes through untouched, so the caller must supply any LIKE wildcards.
	 */
	public ArrayList<ForumData> findForumsWithName(String name) throws SQLException {
		return ForumPostgresqlHome.getHome().findByName(name);
	}

	public ArrayList<ForumData> findAllForums() throws SQLException {
		return ForumPostgresqlHome.getHome().findAll();
	}

	public ArrayList<ForumCategoryData> findAllForumCategories() throws SQLException {
		return ForumCategoryPostgresqlHome.getHome().findAll();
	}
}
