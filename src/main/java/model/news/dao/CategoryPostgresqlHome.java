/*
 * Runs the news.category operations over JDBC: counting, listing with an optional ordering, lookup
 * by id, delete, and insert or update through one shared method. Each method opens a repository
 * connection from DataUtil and closes the statement and connection in finally, ignoring errors
 * from closing. An insert without an id gets max(categoryID) + 1 from nextID. getHome hands out
 * one lazily created shared instance.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.sql.OrderByClause;

public class CategoryPostgresqlHome extends CategoryHome {

	private static CategoryHome instance = null;

	/**
	 * The method is synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized CategoryHome getHome() {
		if (instance == null) {
			synchronized (CategoryHome.class) {
				if (instance == null) {
					synchronized (CategoryHome.class) {

						instance = new CategoryPostgresqlHome();
					}
				}
			}
		}
		return instance;
	}

	private static final String A_WHERE_ID = " categoryID = ?";

	/* ***** Query del Home ***** */
	private static final String Q_BASE_FINDER = " select categoryID as CategoryID ,description as Description from news.category ";
	private static final String Q_COUNT = "select count(*) from news.category ";
	private static final String Q_DELETE ="delete from news.category where  categoryID = ?";
	private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where " + A_WHERE_ID;
	/**
	 * The description comes before the id here and in Q_UPDATE, so insertOrUpdate binds both
	 * queries with the same two steps.
	 */
	private static final String Q_INSERT = "insert into news.category (description,categoryID) values (?,?)";
	private static final String Q_NEXT_ID = " select max(categoryID)+1 from news.category ";
	private static final String Q_UPDATE ="update news.category set description = ? where  categoryID = ?";
	

	@Override
	public long countAll() throws SQLException {
		// Stays 0 if the count query returns no row.
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_COUNT);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public void deleteRecord(Integer categoriaID) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_DELETE);
			// The Integer is unboxed, so a null id throws NullPointerException before the delete
			// runs.
			prepStat.setInt(1, categoriaID);
			prepStat.executeUpdate();
			
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}

	}

	@Override
	public ArrayList<CategoryData> findAll(OrderByClause orderBy) throws SQLException {
		ArrayList<CategoryData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String runQuery = Q_BASE_FINDER;
			// A null orderBy runs the base query unchanged; otherwise the text returned by
			// prepareQuery runs instead.
			if (orderBy != null) {
				runQuery = orderBy.prepareQuery(runQuery);
			}
			prepStat = conn.prepareStatement(runQuery);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;

	}

	@Override
	public CategoryData findByID(Integer categoriaID) throws SQLException {
		CategoryData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = Q_FIND_BY_ID;
			prepStat = conn.prepareStatement(query);
			prepStat.setInt(1, categoriaID);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (CategoryData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public void insert(CategoryData valueObject) throws SQLException {
		insertOrUpdate(valueObject, false);
	}

	/**
	 * Synchronized so that, on the shared instance, reading nextID and inserting with that id
	 * happen one call at a time.
	 */
	public synchronized void insertOrUpdate(CategoryData valueObject, boolean isUpdate) throws SQLException {
		String query = (isUpdate) ? Q_UPDATE : Q_INSERT;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(query);
			int pos = 1;
			// Only an insert fills in a missing id, and the new id is written back into
			// valueObject so the caller sees it. For example, with ids 1 to 4 present, the
			// category is stored with id 5.
			if (!isUpdate && (valueObject.getCategoryID()==null || valueObject.getCategoryID ().equals(""))) {
				valueObject.setCategoryID(""+nextID());
			}
			prepStat.setString(pos++, valueObject.getDescription());
			// The string id must be numeric: parseInt throws NumberFormatException otherwise, and
			// also for a null id on update.
			prepStat.setInt(pos++, Integer.parseInt(valueObject.getCategoryID()));

			prepStat.execute();
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Returns max(categoryID) + 1; on an empty table the sum is NULL and getLong reads it as 0.
	 */
	public long nextID() throws SQLException {
		long res =0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_NEXT_ID);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res= resSet.getLong(1);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public void update(CategoryData valueObject) throws SQLException {
		insertOrUpdate(valueObject, true);
	}

}
