/*
 * Lists every forum category from Postgres, ordered by category id, through one instance created
 * when the class loads. Each call opens a repository connection and closes it before returning, so
 * no connection outlives findAll.
 */
package model.plugins.forum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

/**
 * Postgres DAO for forum.category, read on its own repository connection.
 */
public class ForumCategoryPostgresqlHome extends ForumCategoryHome {

	private static ForumCategoryPostgresqlHome instance = new ForumCategoryPostgresqlHome();

	/**
	 * Renames categoryid and name to the aliases ForumCategoryHome declares, so the rows are read
	 * under those names.
	 */
	private static final String Q_FIND_ALL =
			"select categoryid as " + FIELD_CATEGORY_ID + ", name as " + FIELD_NAME +
			" from forum.category order by categoryid";

	public static synchronized ForumCategoryPostgresqlHome getHome() {
		return instance;
	}

	public ArrayList<ForumCategoryData> findAll() throws SQLException {
		ArrayList<ForumCategoryData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_FIND_ALL);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			// Errors while closing are swallowed, so they never replace an exception thrown by the
			// query; the statement is closed before its connection.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
		return res;
	}
}
