/*
 * Reads and inserts forum.forum rows in Postgres through one instance created when the class
 * loads. The three finders build their SQL from one base select and pass it to find, which binds
 * the arguments in order and collects the rows under the ForumHome aliases. insert gets its id
 * from nextID, which reads the current highest id on its own connection; the insert then runs on a
 * second connection.
 */
package model.plugins.forum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

/**
 * Postgres DAO for forum.forum. Each method opens its own repository connection and closes it
 * before returning.
 */
public class ForumPostgresqlHome extends ForumHome {

	private static ForumPostgresqlHome instance = new ForumPostgresqlHome();

	private static final String Q_BASE_FINDER =
			"select forumid as " + FIELD_FORUM_ID +
			", name as " + FIELD_NAME +
			", description as " + FIELD_DESCRIPTION +
			", categoryid as " + FIELD_CATEGORY_ID +
			", status as " + FIELD_STATUS +
			" from forum.forum ";

	private static final String Q_FIND_BY_ID = Q_BASE_FINDER + "where forumid = ?";

	/**
	 * Matching ignores case and the argument is used as the like pattern exactly as given, so
	 * callers add any % wildcards themselves: 'gen%' matches 'General', but 'gen' matches only
	 * 'Gen' in any case.
	 */
	private static final String Q_FIND_BY_NAME = Q_BASE_FINDER + "where upper(name) like upper(?) order by forumid";

	private static final String Q_FIND_ALL = Q_BASE_FINDER + "order by forumid";

	private static final String Q_INSERT =
			"insert into forum.forum (forumid, name, description, categoryid, status) values (?,?,?,?,?)";

	/**
	 * coalesce turns an empty table into 0+1 = 1; with ids 1, 2 and 5 the result is 6.
	 */
	private static final String Q_NEXT_ID = "select coalesce(max(forumid),0)+1 from forum.forum";

	public static synchronized ForumPostgresqlHome getHome() {
		return instance;
	}

	private ArrayList<ForumData> find(String query, Object... params) throws SQLException {
		ArrayList<ForumData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(query);
			// JDBC parameters are 1-based, so params[0] binds the first ?; setObject leaves the
			// SQL type to the driver.
			for (int i = 0; i < params.length; i++) {
				prepStat.setObject(i + 1, params[i]);
			}
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
		return res;
	}

	/**
	 * @return the forum, or null when no forum has this id
	 */
	public ForumData findByID(int forumID) throws SQLException {
		ArrayList<ForumData> res = find(Q_FIND_BY_ID, forumID);
		// If several rows match, the first one the query returns is used.
		return res.isEmpty() ? null : res.get(0);
	}

	public ArrayList<ForumData> findByName(String name) throws SQLException {
		return find(Q_FIND_BY_NAME, name);
	}

	public ArrayList<ForumData> findAll() throws SQLException {
		return find(Q_FIND_ALL);
	}

	/**
	 * The id is the highest forum id plus one, read on its own connection before the insert.
	 */
	public synchronized int insert(String name, String description, int categoryID, int status) throws SQLException {
		// insert is synchronized, so calls on the same instance run one at a time and two of them
		// never read the same next id from each other.
		int id = nextID();
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_INSERT);
			prepStat.setInt(1, id);
			prepStat.setString(2, name);
			prepStat.setString(3, description);
			prepStat.setInt(4, categoryID);
			prepStat.setInt(5, status);
			prepStat.execute();
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
		return id;
	}

	private int nextID() throws SQLException {
		int res = 1;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_NEXT_ID);
			ResultSet resSet = prepStat.executeQuery();
			// res stays at 1 if the query returns no row.
			if (resSet.next()) {
				res = resSet.getInt(1);
			}
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
		return res;
	}
}
