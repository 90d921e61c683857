/*
 * Reads and writes rows of news.headlineConfig over JDBC: count, delete, filtered search, lookup
 * by ID, and a combined insert-or-update. Each public call takes its own connection from DataUtil,
 * runs one prepared statement, and closes the statement and then the connection in finally,
 * ignoring errors on close. One lazily created instance is shared through getHome. findByFilter
 * builds its where clause from the filter's non-empty fields and then binds values in that same
 * order. Numeric string fields go through setStringToPstm, which turns blank or unparseable text
 * into SQL NULL.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class HeadlineConfigPostgresqlHome extends HeadlineConfigHome {

	private static HeadlineConfigHome instance = null;
	
	/**
	 * Column list shared by findByID and findByFilter, with each column aliased to a capitalized
	 * label; criteria and ordering are appended after the trailing space of the from clause.
	 */
	private static final String Q_BASE_FINDER = 
		" select " + 
			"headlineConfigID as HeadlineConfigID ," +
			"description as Description ," +
			"layoutType as LayoutType ," +
			"newsLimit as NewsLimit ," +
			"active as Active " +
			"from news.headlineConfig ";
	private static final String Q_COUNT = "select count(*) from news.headlineConfig ";	
	private static final String Q_DELETE = "delete from news.headlineConfig where headlineConfigID = ?";
	private static final String Q_FIND_BY_ID = 
		Q_BASE_FINDER + " where headlineConfigID = ?";
	private static final String Q_INSERT = 
		"insert into news.headlineConfig " + 
			"(description,layoutType,newsLimit,active," + 
			"headlineConfigID) " + 
			"values (?,?,?,?,?)";
	/**
	 * Yields max plus one. On an empty table max is NULL, so nextID reads it as 0 and the first
	 * insert gets ID 0.
	 */
	private static final String Q_NEXT_ID = " select max(headlineConfigID)+1 from news.headlineConfig ";
	private static final String Q_UPDATE = 
		"update news.headlineConfig " + 
			"set description = ?,layoutType = ?,newsLimit = ?,active = ? where headlineConfigID = ?";
	private static final String Q_WHERE_ACTIVE = 
		" active = ?";
	/**
	 * Gives a case-insensitive substring match, because findByFilter wraps the bound value in
	 * percent signs.
	 */
	private static final String Q_WHERE_DESC = 
		" upper(description) like upper(?)";
	private static final String Q_WHERE_LAYOUT = 
		" layoutType = ?";
	private static final String Q_WHERE_LIMIT = 
		" newsLimit = ?";
	
	
	/**
	 * The whole method is synchronized, so concurrent first callers cannot build two instances.
	 */
	public static synchronized HeadlineConfigHome getHome() {

		if (instance == null) {
			synchronized (HeadlineConfigHome.class) {
				if (instance == null) {
					synchronized (HeadlineConfigHome.class) {
						instance = new HeadlineConfigPostgresqlHome();

					}
				}
			}
		}

		return instance;
	}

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
			// The statement is closed before the connection. Close failures are swallowed, so an
			// exception from the try block is the one the caller sees; closing the statement also
			// closes its result set.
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

	public void deleteRecord(Integer headlineConfigID) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
				
		try {
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn.prepareStatement(Q_DELETE);
			// A null headlineConfigID throws NullPointerException while unboxing, before anything
			// is executed.
			prepStat.setInt(1,  headlineConfigID);
			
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
	 * filter must not be null. A null or empty field leaves that criterion out, and a null orderBy
	 * adds no ordering.
	 */
	public ArrayList<HeadlineConfigData> findByFilter(HeadlineConfigData filter,
			OrderByClause orderBy) throws SQLException {
		ArrayList<HeadlineConfigData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();

			StringBuffer query = new StringBuffer(Q_BASE_FINDER);

			// The first appended criterion is preceded by where and every later one by and;
			// description comes last, so before is not reset after it.
			String before = " where";

			if (filter.getLayoutType() != null && !filter.getLayoutType().equals("")) {
				query.append(before + Q_WHERE_LAYOUT);
				before = " and";
			}
			if (filter.getNewsLimit() != null && !filter.getNewsLimit().equals("")) {
				query.append(before + Q_WHERE_LIMIT);
				before = " and";
			}
			if (filter.getActive() != null && !filter.getActive().equals("")) {
				query.append(before + Q_WHERE_ACTIVE);
				before = " and";
			} 			
			if (filter.getDescription() != null && !filter.getDescription().equals("")) {
				query.append(before + Q_WHERE_DESC);
			} 			

			String runQuery;
			if (orderBy != null) {
				runQuery = orderBy.prepareQuery(query.toString());
			} else {
				runQuery = query.toString();
			}

			prepStat = conn.prepareStatement(runQuery);

			// Parameters are bound under exactly the same tests and in the same order as the
			// clauses above; changing one list without the other misaligns the placeholders.
			// Example: layoutType 2 and description news give where layoutType = ? and
			// upper(description) like upper(?), with 2 bound at position 1 and %news% at position
			// 2.
			int pos = 1;
			if (filter.getLayoutType() != null && !filter.getLayoutType().equals("")) {
				setStringToPstm(pos++, prepStat, filter.getLayoutType(),
						java.sql.Types.INTEGER);
			}
			if (filter.getNewsLimit() != null && !filter.getNewsLimit().equals("")) {
				setStringToPstm(pos++, prepStat, filter.getNewsLimit(),
						java.sql.Types.INTEGER);
			}
			if (filter.getActive() != null && !filter.getActive().equals("")) {
				prepStat.setString(pos++, filter.getActive());
			} 			
			if (filter.getDescription() != null && !filter.getDescription().equals("")) {				
				String texto = "%" + filter.getDescription() + "%";
				prepStat.setString(pos++, texto );
			} 
	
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

	public HeadlineConfigData findByID(Integer headlineConfigID) throws SQLException {
		HeadlineConfigData res = null;

		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();

			StringBuffer query = new StringBuffer(Q_FIND_BY_ID);

			prepStat = conn.prepareStatement(query.toString());
			prepStat.setInt(1, headlineConfigID);

			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (HeadlineConfigData) curRowData(resSet, DATA_OBJECT_CLASS);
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

	/**
	 * A null or empty ID means insert and anything else means update. Synchronized, so two inserts
	 * through this instance cannot both read the same nextID before either row is written.
	 */
	public synchronized void insertOrUpdate(HeadlineConfigData headConfData) throws SQLException {
		boolean isUpdate = 
				(headConfData.getHeadlineConfigID() != null && !headConfData.getHeadlineConfigID().equals(""))? true:false;
		String query = 
			(isUpdate)? Q_UPDATE : Q_INSERT;		
			
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn.prepareStatement(query);

			int pos = 1;
			
			// For an insert the new key comes from nextID on its own connection and is written
			// back into headConfData, so the caller sees the assigned ID.
			if (!isUpdate && (headConfData.getHeadlineConfigID() == null || headConfData.getHeadlineConfigID().equals(""))) {
				headConfData.setHeadlineConfigID(nextID()+"");
			}					
			// The bind order (description, layoutType, newsLimit, active, ID) matches the column
			// order of both Q_INSERT and Q_UPDATE, so one sequence serves both statements.
			prepStat.setString(pos++,headConfData.getDescription());
			setStringToPstm(pos++, prepStat, headConfData.getLayoutType(), java.sql.Types.INTEGER);
			setStringToPstm(pos++, prepStat, headConfData.getNewsLimit(), java.sql.Types.INTEGER);			
			prepStat.setString(pos++,headConfData.getActive());

			prepStat.setInt(pos++, 
					Integer.parseInt(headConfData.getHeadlineConfigID()));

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

	/**
	 * Binds a string as the given SQL type. A null or empty value, or text that fails to parse,
	 * becomes SQL NULL; for example "abc" as INTEGER becomes NULL. TIMESTAMP text is read as
	 * day/month/year, and types other than the four handled bind nothing when a value is present.
	 */
	protected void setStringToPstm(int pos, PreparedStatement pStm, String value,
			int sqlType) throws SQLException {
		try {
			if (value != null && !value.equals("")) {
				switch (sqlType) {
				case java.sql.Types.BIGINT:
					pStm.setLong(pos, Long.parseLong(value));
					break;
				case java.sql.Types.INTEGER:
					pStm.setInt(pos, Integer.parseInt(value));
					break;
				case java.sql.Types.FLOAT:
					pStm.setFloat(pos, Float.parseFloat(value));
					break;
				case java.sql.Types.TIMESTAMP:
					pStm.setTimestamp(pos,
							DateConverter.stringToTimestamp(value, "dd/MM/yyyy"));
					break;
				default:
					break;
				}
			} else {
				pStm.setNull(pos, sqlType);
			}
		} catch (NumberFormatException nfe) {
			pStm.setNull(pos, sqlType);
		} catch (ParseException par) {
			pStm.setNull(pos, sqlType);
		}
	}	
	
	
	
}
