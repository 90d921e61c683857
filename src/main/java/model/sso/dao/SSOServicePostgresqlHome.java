package model.sso.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Class that manages access to all required resource of SSOService in postgresql
 * database.
 * 
 * 
 */
public class SSOServicePostgresqlHome extends SSOServiceHome {

	
	/** Name of the SSOService table in the database */
	protected static final String A_SSOSERVICES_TABLE =	"difpublic.ssoservices";
	
    /** Private instance od SSOServiceHome to implement Singleton pattern. */
    private static SSOServiceHome instance = null;
    
    
    
    /*
	 *  ##########
	 *  QUERIES
	 *  ##########
	 */
	//	-- CHECKERS --
    /** SQL statement to count the number of SSOServices. */
    private static final String Q_COUNTER =
    		"SELECT COUNT(*) FROM  difpublic.ssoservices";
    
	//	-- FINDERS --
    /** SQL select statement to find SSOServices with given filters. */
    private static final String Q_BASE_FINDER =
    		" SELECT ssoserviceid as SsoServiceId ,groupid as GroupId ,name as Name ," +
    		"description as Description ,autologinurl as AutoLoginURL ,sessionurl as SessionURL ," +
    		"errorurl as ErrorURL ,active as Active FROM  difpublic.ssoservices ";

    /** SQL statement to find the maximum SSOService id. */
    private static final String Q_NEXT_ID_FINDER =
    		" SELECT MAX(ssoserviceid) FROM  difpublic.ssoservices ";
    
	//	-- UPDATERS --
    /** SQL statement to update SSOService. */
    private static final String Q_BASE_UPDATER =
		"UPDATE difpublic.ssoservices SET   groupid = ? ,name = ? ,description = ? ," +
		"autologinurl = ? ,sessionurl = ? ,errorurl = ? ,active = ?";
    
	//	-- INSERTERS --
    /** SQL statement to insert new SSOService. */
    private static final String Q_BASE_INSERTER =
	    "INSERT INTO difpublic.ssoservices VALUES (  ? ,? ,? ,? ,? ,? ,? ,?)";
    
    

		
    /**
     * Returns the unique <code>SSOServiceHome</code> instance.
     * 
     * @return <code>SSOServiceHome</code>.
     */
    public static synchronized SSOServiceHome getHome(){

    	// The method-level lock lets only one thread in at a time, so the instance is created once
    	// and every later call returns that same object.
    	if(instance == null)
    		synchronized(SSOServicePostgresqlHome.class){
    			if(instance == null)
    				synchronized(SSOServicePostgresqlHome.class){
    					instance = new SSOServicePostgresqlHome();
    				}
    		}

    	return instance;
    }
    
	/**
	 * Returns an SSOService, given its id.
	 *
	 * @param sSOServiceId - SSOService id
	 * @return <code>SSOServiceData</code>.
	 * @throws SQLException
	 */
	public SSOServiceData findSSOServiceById(String sSOServiceId) 
	       throws SQLException {
		
		SSOServiceData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
				// obtain db connection				
			conn = getConnection();

				// create query
			String query =  Q_BASE_FINDER +
			 				" WHERE ssoserviceid = ?";
			
				// create search statement
			prepStat = conn.prepareStatement(query);
				
			// The counter keeps each bound value in step with its placeholder position, starting
			// at 1 as JDBC requires.
			int pos = 1;
				// set search parameters
			prepStat.setString(pos++, sSOServiceId);
			
				// execute query
			ResultSet resSet = prepStat.executeQuery();
			
				// obtain the query result fields				
			if (resSet.next())
				res = (SSOServiceData) curRowData(resSet, DATA_OBJECT_CLASS);

		} finally {
			// Statement and connection are closed in separate try blocks, so a failure closing one
			// still closes the other. Exceptions from closing are dropped, so one raised in the
			// try body is the one that reaches the caller.
			try {
				if(prepStat != null) {
					prepStat.close();
				}
			} catch(Throwable t) {}
			
			try {
				if(conn != null) {
					conn.close();
				}
			} catch(Throwable t) {}
		}
		
		return res;
	}


	/**
	 * Returns all SSOServices.
	 *
	 * @return java.util.ArrayList
	 * @throws SQLException
	 * @see #getAllSSOServices(String name, String sessionURL, String groupId) 
	 */
	public ArrayList<SSOServiceData> getAllSSOServices() 
					throws SQLException {
		// Empty filters become the pattern "%%", which matches any non-null value. Rows where
		// name, sessionurl or groupid is NULL are not returned, because LIKE on NULL is never
		// true.
		return getAllSSOServices("","","");
	}
	
	/**
	 * Returns the SSOServices matching the received filters.
	 *
	 * @return java.util.ArrayList
	 * @throws SQLException
	 */
	public ArrayList<SSOServiceData> getAllSSOServices(String name, String sessionURL, String groupId) 
					throws SQLException {
		
		ArrayList<SSOServiceData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		// clean groupId when it receives 0 as option from dropdown list
		groupId = groupId.equals(ALL_GROUPS) ? "" : groupId;
		
		try {
				// obtain db connection				
			conn = getConnection();
		
				// create query
			String query =  Q_BASE_FINDER +
			 				" WHERE name LIKE ?"+
							" AND sessionurl LIKE ?"+
							" AND groupid LIKE ?";
			
			prepStat = conn.prepareStatement(query);

			// Each filter is wrapped in "%" for a substring match. For example, "abc" becomes
			// "%abc%". A "%" or "_" typed in a filter acts as a wildcard.
			int pos = 1;
				// set search parameters
			prepStat.setString(pos++, "%"+name+"%");
			prepStat.setString(pos++, "%"+sessionURL+"%");
			prepStat.setString(pos++, "%"+groupId+"%");
			
				// execute query
			ResultSet resSet = prepStat.executeQuery();
			
				// obtain the query result fields				
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
			
		} finally {
			try {
				if(prepStat != null) {
					prepStat.close();
				}
			} catch(Throwable t) {}
			
			try {
				if(conn != null) {
					conn.close();
				}
			} catch(Throwable t) {}
		}
		
		return res;
	}

	/**
	 * Returns the number of SSOServices.
	 * 
	 * @return int.
	 * @throws SQLException
	 */
	public int getAllSSOServicesCount() throws SQLException {

		int res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		// COUNT(*) always returns exactly one row, even on an empty table, so the single next()
		// call lands on a row.
		try {
			// obtain db connection
		conn = getConnection();
					
		// create query
		String query = Q_COUNTER;
		
		//create search statement
		prepStat = conn.prepareStatement(query);

		// execute query
		ResultSet resSet = prepStat.executeQuery();
	
		// obtain the query result fields				
		resSet.next();
		res = resSet.getInt(1);
			
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
			}

			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}
		}
		
		return res;
	}
	
	/**
	 * Returns a database connection.
	 * 
	 * @return Connection
	 * @throws SQLException
	 */
	private Connection getConnection() throws SQLException {
				
		// Each DAO method opens its own connection here and closes it in its finally block.
		return SigesNetDataUtil.getDIFdbConnection();			
	}
	
	/** 
	 * Returns the next available sSOService id.
	 * 
	 * @return int
	 * @throws SQLException
	 */
	public int getNextSSOServiceId() throws SQLException {

		int res = 0;
		Connection conn = null;
		Statement statement = null;
		
		try {
			// obtain db connection
			conn = getConnection();
					
			// create query
			statement = conn.createStatement();
			
			// execute query
			ResultSet resSet = statement.executeQuery(Q_NEXT_ID_FINDER);
			
			// obtain the query result fields				
			resSet.next();
			
			// MAX over an empty table yields SQL NULL, which getInt reads as 0, so the first id
			// handed out is 1.
			res = resSet.getInt(1);
		} finally {
			try {
				if(statement != null) {
					statement.close();
				}
			} catch(Throwable t) {}
			
			try {
				if(conn != null) {
					conn.close();
				}
			} catch(Throwable t) {}
		}
		
		// The next id is the current maximum plus one. For example, a maximum of 7 gives 8.
		return res + 1;
	}

	/**
   	 * Inserts a new SSOService in the database.
   	 * 
   	 * @param SSOServiceData sSOServiceData
   	 * @return void
   	 * @throws SQLException
   	 */
	public void insertSSOService(SSOServiceData sSOServiceData) 
	       		throws SQLException {
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
				// obtain db connection				
			conn = getConnection();
		
				// create query
			String query =  Q_BASE_INSERTER;
			
				// create insert statement
			prepStat = conn.prepareStatement(query);

			// The insert names no columns, so these eight values must follow the table's column
			// order. Integer.parseInt throws NumberFormatException for a null or non-numeric id or
			// group id before anything is sent. Boolean.parseBoolean gives false for anything
			// other than "true" in any case, including null.
			int pos = 1;
				// set insert fields parameters
				// set SSOService id param
			prepStat.setInt(pos++,Integer.parseInt(sSOServiceData.getSsoServiceId()));
				// set Group id param
			prepStat.setInt(pos++,Integer.parseInt(sSOServiceData.getGroupId()));
				// set Service Name param
			prepStat.setString(pos++, sSOServiceData.getName());
				// set Description params
			prepStat.setString(pos++, sSOServiceData.getDescription());
				// set AutoLoginURL params
			prepStat.setString(pos++, sSOServiceData.getAutoLoginURL());
				// set Session URL params
			prepStat.setString(pos++, sSOServiceData.getSessionURL());
				// set Error URL params
	        prepStat.setString(pos++, sSOServiceData.getErrorURL());
				// set Active params
	        prepStat.setBoolean(pos++, Boolean.parseBoolean(sSOServiceData.getActive()));
		  
			// execute insert
			prepStat.execute();
				
		} finally {
			try {
				if(prepStat != null) {
					prepStat.close();
				}
			} catch(Throwable t) {}
			
			try {
				if(conn != null) {
					conn.close();
				}
			} catch(Throwable t) {}
		}
	}


	/**
	 * Updates SSOService by Id.
	 * 
	 * @param SSOServiceData sSOServiceData
	 * @return void
	 * @throws SQLException
	 */
	public void updateSSOServiceById(SSOServiceData sSOServiceData) 
	       throws SQLException {
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
				// obtain db connection				
			conn = getConnection();

			String query = Q_BASE_UPDATER + 
							" WHERE ssoserviceid = ?"; 
			
			prepStat = conn.prepareStatement(query);
			
			// The seven SET values are bound first and the id for the WHERE clause last, matching
			// the placeholder order of the query text.
			int pos = 1;
			
			// set Group Id param
			prepStat.setInt(pos++,Integer.parseInt(sSOServiceData.getGroupId()));
			// set SSOService Name param
	        prepStat.setString(pos++, sSOServiceData.getName());
	        // set Description params
			prepStat.setString(pos++, sSOServiceData.getDescription());
	        // set AutoLoginURL params
	        prepStat.setString(pos++, sSOServiceData.getAutoLoginURL());
			// set Session URL params
			prepStat.setString(pos++, sSOServiceData.getSessionURL());
			// set Error URL params
			prepStat.setString(pos++, sSOServiceData.getErrorURL());
			// set Active params
			prepStat.setBoolean(pos++, Boolean.parseBoolean(sSOServiceData.getActive()));
				// set where clause param
			prepStat.setString(pos++, sSOServiceData.getSsoServiceId());

				// execute update
			prepStat.execute();

		} finally {
			try {
				if(prepStat != null) {
					prepStat.close();
				}
			} catch(Throwable t) {}
			
			try {
				if(conn != null) {
					conn.close();
				}
			} catch(Throwable t) {}
		}
	}
	
}
