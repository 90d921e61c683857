/*
 * Reads and inserts rows of the navbar.serviceconfigs table through JDBC, turning each row into a
 * ServiceConfigsData with the inherited curRowData and curListRowsData helpers. Callers get one
 * lazily created shared instance from getHome. Each method opens its own repository connection
 * from DataUtil and closes the statement and connection in a finally block. Lookups on the key
 * columns treat a null provider as provider 1. newConfig works out the next id, inserts the row
 * and then reads it back by that id.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

public class ServiceConfigsPostgreHome extends ServiceConfigsHome {
	
	private static ServiceConfigsPostgreHome instance = null;

	/**
	 * Returns the one shared instance and creates it on the first call; the method is
	 * synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized ServiceConfigsPostgreHome getHome() {
		if (instance == null) {
			synchronized (ServiceConfigsPostgreHome.class) {
				
				if (instance == null) {
					synchronized (ServiceConfigsPostgreHome.class) {
						instance = new ServiceConfigsPostgreHome();
					}
				}
			}
		}
		return instance;
	}
	
	private final String Q_INSERT_NEW = "insert into navbar.serviceconfigs(serviceconfigid,applicationid,mediaid,serviceid,instanceid, providerid, configid) values(?,?,?,?,?,?,?)";
	/**
	 * On an empty table max() is NULL and NULL + 1 stays NULL; getNextId reads it with getShort,
	 * which turns SQL NULL into 0.
	 */
	private final String Q_NEXT_ID = "select max(serviceconfigid) + 1 from navbar.serviceconfigs";
	/**
	 * This is appended after any configid filter so that the ORDER BY stays last in the statement.
	 */
	private final String Q_ORDERBY_INSTANCE_ID= " order by instanceid asc";

	private final String Q_SELECT_ALL = "select serviceconfigid as ServiceConfigId, " +
			"applicationid as ApplicationID, " +
			"mediaid as MediaID, " +
			"serviceid as ServiceID, " +
			"instanceid as InstanceID, " +
			"configid as ConfigId, " +
			"providerid as ProviderId from navbar.serviceconfigs";
	
	private final String Q_SELECT_BY_PRIMARY_KEY = "select serviceconfigid as ServiceConfigId, " +
	  "applicationid as ApplicationID, " +
	  "mediaid as MediaID, " +
	  "serviceid as ServiceID, " +
	  "instanceid as InstanceID, " +
	  "configid as ConfigId, " +
	  "providerid as ProviderId " + 
	  "from navbar.serviceconfigs where applicationid = ? and mediaid = ? and serviceid = ? and instanceid = ? and providerid = ?";
	
	/**
	 * Unlike the primary-key query, this one also matches rows whose instanceid is null or empty,
	 * so service-wide rows come back along with the rows for the given instance.
	 */
	private final String Q_SELECT_BY_SERVICE = "select serviceconfigid as ServiceConfigId, " +
	  "applicationid as ApplicationID, " +
	  "mediaid as MediaID, " +
	  "serviceid as ServiceID, " +
	  "instanceid as InstanceID, " +
	  "configid as ConfigId, " +
	  "providerid as ProviderId " + 
	  "from navbar.serviceconfigs where applicationid = ? and mediaid = ? and serviceid = ? and (instanceid = ? or instanceid is null or instanceid = '') and providerid = ?";
	
	private final String Q_SELECT_BY_SERVICE_CONFIG = "select serviceconfigid as ServiceConfigId, " +
	  "applicationid as ApplicationID, " +
	  "mediaid as MediaID, " +
	  "serviceid as ServiceID, " +
	  "instanceid as InstanceID, " +
	  "configid as ConfigId, " +
	  "providerid as ProviderId " + 
	  "from navbar.serviceconfigs where serviceconfigid = ? ";	
	
	/**
	 * This is appended only when a configId is passed, and it adds a sixth placeholder after
	 * providerid.
	 */
	private final String Q_WHERE_CONFIG_ID = " and configid = ? ";
	
	/**
	 * Looks up a row by serviceconfigid alone and returns null when no row matches. setShort
	 * unboxes the argument, so it must not be null.
	 */
	@Override
	public ServiceConfigsData findByPrimaryKey(Short serviceConfigId) throws SQLException {
		ServiceConfigsData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = Q_SELECT_BY_SERVICE_CONFIG;
			prepStat = conn.prepareStatement(query);
			prepStat.setShort(1, serviceConfigId);
			ResultSet resSet = prepStat.executeQuery();
			if(resSet.next()){
				res = (ServiceConfigsData) curRowData(resSet, DATA_OBJECT_CLASS);
			}	
		}finally{
			try{
				if(prepStat!=null)
					prepStat.close();
			}catch(Throwable t){}
			
			try{
				if(conn!=null)
					conn.close();
			}catch(Throwable t){}
		}
		return res;
	}
	
	@Override
	public ServiceConfigsData findByPrimaryKey(Short providerId, Short applicationID, Short mediaID,
			String serviceID, String instanceID) throws SQLException {
	
		return findByPrimaryKey(providerId, applicationID, mediaID, serviceID, instanceID, null);
	}
	
	/**
	 * Only the first matching row is used, even when several rows match the key columns.
	 * Placeholders 1 to 5 follow the WHERE clause order (application, media, service, instance,
	 * provider), not the order of the method's parameters.
	 */
	@Override
	public ServiceConfigsData findByPrimaryKey(Short providerId, Short applicationID, Short mediaID,
			String serviceID, String instanceID, Short configId)
			throws SQLException {
		ServiceConfigsData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = Q_SELECT_BY_PRIMARY_KEY;
			
			if(configId!=null)
				query += Q_WHERE_CONFIG_ID;
			
			prepStat = conn.prepareStatement(query);
			prepStat.setShort(1, applicationID);
			prepStat.setShort(2, mediaID);
			prepStat.setString(3, serviceID);
			if (instanceID == null) {
				prepStat.setNull(4,java.sql.Types.VARCHAR);
			} else {
				prepStat.setString(4, instanceID);
			}
			
			// A null provider is searched as provider 1; for example, findByPrimaryKey(null, 3, 2,
			// "svc", "a") binds placeholder 5 to 1.
			if (providerId == null) {
				prepStat.setShort(5, new Short((short) 1));
			} else {
				prepStat.setShort(5, providerId);
			}
			
			// Placeholder 6 exists only when Q_WHERE_CONFIG_ID was appended above, so both checks
			// must keep the same condition.
			if (configId!=null) {
				prepStat.setShort(6, configId);
			}
			
			ResultSet resSet = prepStat.executeQuery();
			if(resSet.next()){
				res = (ServiceConfigsData) curRowData(resSet, DATA_OBJECT_CLASS);
			}	
		}finally{
			// Errors from closing are swallowed, so they cannot replace an exception thrown in the
			// try block or throw away the result.
			try{
				if(prepStat!=null)
					prepStat.close();
			}catch(Throwable t){}
			
			try{
				if(conn!=null)
					conn.close();
			}catch(Throwable t){}
		}
		return res;
	}

	@Override
	public ArrayList<ServiceConfigsData> findByService(Short providerId, Short applicationId,
			Short mediaId, String serviceId, String instanceId) throws SQLException {
		
		return findByService(providerId, applicationId, mediaId, serviceId, instanceId, null);
		
	}
	
	@Override
	public ArrayList<ServiceConfigsData> findByService(Short providerId,
			Short applicationId, Short mediaId, String serviceId,
			String instanceId, Short configId) throws SQLException {
		ArrayList<ServiceConfigsData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			
			String query = Q_SELECT_BY_SERVICE;
			
			if(configId!=null)
				query += Q_WHERE_CONFIG_ID;
		
			query += Q_ORDERBY_INSTANCE_ID;
			
			prepStat = conn.prepareStatement(query);
			prepStat.setShort(1, applicationId);
			prepStat.setShort(2, mediaId);
			prepStat.setString(3, serviceId);
			// A bound NULL never equals any value in SQL, so with a null instanceId only rows
			// whose instanceid is null or empty match.
			if (instanceId == null) {
				prepStat.setNull(4,java.sql.Types.VARCHAR);
			} else {
				prepStat.setString(4, instanceId);
			}
			
			if (providerId == null) {
				prepStat.setShort(5, new Short((short) 1));
			} else {
				prepStat.setShort(5, providerId);
			}
			
			if (configId!=null) {
				prepStat.setShort(6, configId);
			}
			
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		}finally{
			try{
				if(prepStat!=null)
					prepStat.close();
			}catch(Throwable t){}
			
			try{
				if(conn!=null)
					conn.close();
			}catch(Throwable t){}
		}
		return res;

	}

	/**
	 * Computes max(serviceconfigid) + 1 on its own connection; for example, it returns 7 when the
	 * highest id is 6, and 0 on an empty table.
	 */
	private Short getNextId() throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		Short id;
		try {
			conn = DataUtil.getRepositoryConnection();

			prepStat = conn.prepareStatement(Q_NEXT_ID);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				id = new Short(resSet.getShort(1));
			} else {
				id = new Short((short) 0);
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
		return id;

	}

	/**
	 * Inserts one row under the next id and returns it as reloaded by findByPrimaryKey(Short). The
	 * method is synchronized, so on the shared instance the id read and the insert run one call at
	 * a time. A null instanceID or configId is stored as SQL NULL, and a null provider is stored
	 * as 1.
	 */
	@Override
	public synchronized ServiceConfigsData newConfig(Short providerId, Short applicationID,
			Short mediaID, String serviceID, String instanceID, Short configId) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		Short servConfId = getNextId();
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = Q_INSERT_NEW;
			prepStat = conn.prepareStatement(query);
			// The Short id is widened to long for this placeholder.
			prepStat.setLong(1, servConfId);
			prepStat.setShort(2, applicationID);
			prepStat.setShort(3, mediaID);
			prepStat.setString(4, serviceID);
			if (instanceID != null) {
				prepStat.setString(5, instanceID);
			} else {
				prepStat.setNull(5,java.sql.Types.VARCHAR);
			}
			if (providerId == null) {
				prepStat.setShort(6, new Short((short) 1));
			} else {
				prepStat.setShort(6, providerId);
			}
			
			if (configId == null) {
				prepStat.setNull(7, java.sql.Types.SMALLINT);
			} else {
				prepStat.setShort(7, configId);
			}
			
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
		// The row is read back on a new connection after the insert's connection has been closed.
		return findByPrimaryKey(servConfId);
	}

	

}
