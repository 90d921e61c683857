/*
 * Reads and writes rows of news.importance over JDBC: count, delete, list all, find by ID, insert
 * and update. Each call takes its own connection from DataUtil, runs one statement, and closes the
 * statement and connection in finally, ignoring errors on close. getHome hands out one lazily
 * created instance. insert and update both go through insertOrUpdate with an explicit flag, and an
 * insert without an ID first calls nextID, which runs on a separate connection.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.sql.OrderByClause;

public class ImportancePostgresqlHome extends ImportanceHome {

	private static ImportanceHome instance = null;

	private static final String Q_BASE_FINDER = 
		" select " + 
			"importanceID as ImportanceID ," +
			"description as Description ," +
			"orderNumber as OrderNumber " +
			"from news.importance ";
	private static final String Q_COUNT = "select count(*) from news.importance ";	
	private static final String Q_DELETE = "delete from news.importance where importanceID = ?";
	private static final String Q_FIND_BY_ID = 
		Q_BASE_FINDER + " where importanceID = ?";
	private static final String Q_INSERT = 
		"insert into news.importance " + 
			"(description,orderNumber," + 
			"importanceID) " + 
			"values (?,?,?)";
	/**
	 * On an empty table this is NULL, so nextID returns 0.
	 */
	private static final String Q_NEXT_ID = " select max(importanceID)+1 from news.importance ";
	private static final String Q_UPDATE = 
		"update news.importance " + 
			"set description = ?, orderNumber = ? where importanceID = ?";
	
	/**
	 * Synchronized, so the instance is built only once even when several threads ask for it first.
	 */
	public static synchronized ImportanceHome getHome() {

		if (instance == null) {
			synchronized (ImportanceHome.class) {
				if (instance == null) {
					synchronized (ImportanceHome.class) {
						instance = new ImportancePostgresqlHome();

					}
				}
			}
		}

		return instance;
	}

	/**
	 * count(*) returns one row, so the zero default is only a fallback.
	 */
	public long countAll() throws SQLException {
		long res=0;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
				
		try {
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn
				.prepareStatement(Q_COUNT);
			
			ResultSet resSet = prepStat.executeQuery();

			if(resSet.next()) {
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

	public void deleteRecord(Integer importanceID) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
				
		try {
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn.prepareStatement(Q_DELETE);
			// A null importanceID throws NullPointerException while unboxing.
			prepStat.setInt(1,  importanceID);
			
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

	/**
	 * Applies no filtering. A null orderBy runs the base select as it is; otherwise the ordering
	 * is applied to its text.
	 */
	public ArrayList<ImportanceData> findAll(OrderByClause orderBy) throws SQLException {
		ArrayList<ImportanceData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();

			String runQuery = Q_BASE_FINDER;
			if (orderBy != null) {
				runQuery = orderBy.prepareQuery(Q_BASE_FINDER);
			}

			prepStat = conn.prepareStatement(runQuery);

			ResultSet resSet = prepStat.executeQuery();
			res = this.curListRowsData(resSet, DATA_OBJECT_CLASS);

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

	/**
	 * Returns null when no row has this ID.
	 */
	public ImportanceData findByID(Integer importanceID) throws SQLException {
		ImportanceData res = null;

		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();

			StringBuffer query = new StringBuffer(Q_FIND_BY_ID);

			prepStat = conn.prepareStatement(query.toString());
			prepStat.setInt(1, importanceID);

			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (ImportanceData) curRowData(resSet, DATA_OBJECT_CLASS);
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

	public void insert(ImportanceData importanceData) throws SQLException {
		insertOrUpdate(importanceData, false);
	}

	/**
	 * The caller states whether this is an update. Synchronized, so the nextID lookup and the
	 * insert of one call finish before another call through this instance starts.
	 */
	public synchronized void insertOrUpdate(ImportanceData importanceData, boolean isUpdate) throws SQLException {
		String query = 
			(isUpdate)? Q_UPDATE : Q_INSERT;		
			
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn.prepareStatement(query);

			int pos = 1;
			
			// An insert keeps an ID already set on the data and calls nextID only when the ID is
			// null or empty, writing the new key back into importanceData.
			if (!isUpdate && (importanceData.getImportanceID() == null || importanceData.getImportanceID().equals(""))) {
				importanceData.setImportanceID(nextID()+"");
			}					
			prepStat.setString(pos++,importanceData.getDescription());
			// orderNumber is parsed directly, so a null, empty or non-numeric value throws
			// NumberFormatException before anything is executed, rather than being bound as NULL.
			// The bind order (description, orderNumber, ID) matches both Q_INSERT and Q_UPDATE.
			prepStat.setInt(pos++,Integer.parseInt(importanceData.getOrderNumber()));
						

			// For an update the ID must already be set and numeric.
			prepStat.setInt(pos++, 
					Integer.parseInt(importanceData.getImportanceID()));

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
	
	public long nextID() throws SQLException {
		long res=0;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
				
		try {
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn
				.prepareStatement(Q_NEXT_ID);
			
			ResultSet resSet = prepStat.executeQuery();

			if(resSet.next()) {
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

	
	public void update(ImportanceData importanceData) throws SQLException {
		insertOrUpdate(importanceData, true);

	}


	
	
}
