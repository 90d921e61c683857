/*
 * Reads and writes rows of the news.newsauthgroup table over JDBC, implementing the
 * NewsAuthGroupHome contract with PostgreSQL queries. Callers share one instance from getHome.
 * Every method takes its own connection from DataUtil, runs one prepared statement and closes
 * statement and connection in a finally block. Insert and update both call insertOrUpdate, which
 * binds difGroupID, authType and authGroupID in one fixed order that suits both statements. An
 * insert lacking a key first calls nextID for max(authGroupID)+1, and finders map rows through the
 * inherited helpers with DATA_OBJECT_CLASS.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.sql.OrderByClause;

public class NewsAuthGroupPostgresqlHome extends NewsAuthGroupHome {

  /**
   * Appended to Q_BASE_FINDER to build Q_FIND_BY_ID; the delete and update statements repeat this
   * condition inline.
   */
  private static final String A_WHERE_ID = " authGroupID = ?";

  /**
   * Set once by getHome; all callers then share it, including the lock taken by insertOrUpdate.
   */
  private static NewsAuthGroupHome instance = null; // SINGLETON

	private static final String Q_COUNT =
			"select count(*) from news.newsauthgroup ";

	private static final String Q_DELETE =
			"delete from news.newsauthgroup where " +
			" authGroupID = ?";

	private static final String Q_INSERT =
      "insert into news.newsauthgroup (difGroupID,authType,authGroupID) values (?,?,?)";

	private static final String Q_UPDATE =
			"update news.newsauthgroup set difGroupID = ?, authType=?  where " +
			" authGroupID = ?";

	/**
	 * The aliases AuthGroupID, DifGroupID and AuthType match the form field names in
	 * NewsAuthGroupHome and are the names the row mapper receives.
	 */
	private static final String Q_BASE_FINDER =
			" select authGroupID as AuthGroupID " +
			",difGroupID as DifGroupID " +
			",authType as AuthType from news.newsauthgroup ";

	private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where " +
			A_WHERE_ID;

	/**
	 * With no rows, max() is NULL, NULL+1 is NULL, and nextID's getLong turns that into 0, so the
	 * first generated key is 0.
	 */
	private static final String Q_NEXT_ID =
      " select max(authGroupID)+1 from news.newsauthgroup ";


  /**
   * Metodo general para obtener el objeto Home desde la fabrica
   *
   * @return NewsAuthGroupHome
   */
  public static synchronized NewsAuthGroupHome getHome() {
    // The instance is built on the first call only; every later call returns that same object.
    if (instance == null) {
      synchronized (NewsAuthGroupHome.class) {
        if (instance == null) { // Doble chequeo
          synchronized (NewsAuthGroupHome.class) {
            instance = new NewsAuthGroupPostgresqlHome();
          }
        }
      }
    }
    return instance;
  }

	/**
	 * Realiza conteo de registros totales
	 *
	 * @return long
	 * @throws java.sql.SQLException
	 */
  @Override
	public long countAll() throws SQLException {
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
    }
    finally {
      // Exceptions from close are discarded so they cannot mask one thrown by the query; closing
      // the statement also closes its result set under JDBC.
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      }
      catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Throwable t) {
      }
    }

  	return res;
	}

	/**
	 * Ejecuta eliminacion de un registro en base de datos.
	 *
	 * @param authGroupID
	 * @throws java.sql.SQLException
	 */
  @Override
	public void deleteRecord(Integer authGroupID) throws SQLException {
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(Q_DELETE);
	    // A null authGroupID fails on unboxing with NullPointerException; a key with no row
	    // deletes nothing, because the update count is not checked.
	    prepStat.setInt(1,authGroupID);
      prepStat.executeUpdate();
    }
    finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      }
      catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Throwable t) {
      }
    }
	}

	/**
	 * Obtiene todos los registros de la tabla.
	 *
	 * @param orderBy: cláusula de ordenamiento o null
	 *
	 * @return ArrayList<NewsAuthGroupData>
	 *
	 * @throws java.sql.SQLException
	 */
  @Override
	public ArrayList<NewsAuthGroupData> findAll(OrderByClause orderBy)
      throws SQLException {
    ArrayList<NewsAuthGroupData> res = null;

  	Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
			String runQuery = Q_BASE_FINDER;
      if (orderBy != null) {
				// The clause supplies the final query text; with null, the database chooses the
				// row order.
				runQuery = orderBy.prepareQuery(runQuery);
      }
      prepStat = conn.prepareStatement(runQuery);
      ResultSet resSet = prepStat.executeQuery();

      res = curListRowsData(resSet,DATA_OBJECT_CLASS);
    }
    finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      }
      catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Throwable t) {
      }
    }

    return res;
  }

	/**
	 * Obtiene un registro en objeto VO según llave primaria
	 *
	 * @param authGroupID
	 * @return objeto con valores del registro especificado por llave
	 * primaria, o null si el registro no existe.
	 * @throws java.sql.SQLException
	 */
	@Override
	public NewsAuthGroupData findByID(Integer authGroupID) throws SQLException {
    NewsAuthGroupData res = null;

  	Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
			String query = Q_FIND_BY_ID;
      prepStat = conn.prepareStatement(query);
      prepStat.setInt(1, authGroupID);
      ResultSet resSet = prepStat.executeQuery();

			// Only the first row is mapped; with no match the method returns null.
			if (resSet.next()) { // un solo registro esperado
				res = (NewsAuthGroupData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
    }
    finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      }
      catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Throwable t) {
      }
    }

    return res;
  }

	/**
	 * Inserta registro en base de datos
	 *
	 * @param newsAuthGroupData
	 *
	 * @throws java.sql.SQLException
	 */
	@Override
  public void insert(NewsAuthGroupData newsAuthGroupData) throws SQLException {
		insertOrUpdate(newsAuthGroupData,false);
	}

  /**
   * Synchronized on the shared instance, so one call's nextID and insert complete before another
   * call through getHome computes its own key.
   */
  public synchronized void insertOrUpdate(NewsAuthGroupData newsAuthGroupData,boolean isUpdate) throws SQLException {
   	String query = isUpdate ? Q_UPDATE : Q_INSERT;

  	Connection conn = null;
   	PreparedStatement prepStat = null;
   	try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(query);


	    int pos = 1;


	    // Keys are generated only for inserts, and the value is stored back into the caller's
	    // object as a string.
	    if (!isUpdate &&
	        (newsAuthGroupData.getAuthGroupID() == null ||
	         newsAuthGroupData.getAuthGroupID().equals(""))) {
	    	newsAuthGroupData.setAuthGroupID(""+nextID());
	    }

	    // Binding order difGroupID, authType, authGroupID fits both Q_INSERT's column list and
	    // Q_UPDATE's set-then-where layout; a null or non-numeric difGroupID throws
	    // NumberFormatException here.
	    prepStat.setInt(pos++, Integer.parseInt(newsAuthGroupData.getDifGroupID()));
	    prepStat.setString(pos++,newsAuthGroupData.getAuthType());
	    // The key is parsed last; on an update with no key, parseInt(null) throws
	    // NumberFormatException before the statement runs; for example, "12" binds 12.
	    prepStat.setInt(pos++, Integer.parseInt(newsAuthGroupData.getAuthGroupID()));

			prepStat.execute();
    }
    finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      }
      catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Throwable t) {
      }
    }
	}

  /**
   * Runs on its own connection; for example, it returns 5 when the largest authGroupID is 4.
   */
  public long nextID() throws SQLException {
  	long res = 0;

   	Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
	    prepStat = conn.prepareStatement(Q_NEXT_ID);
   	  ResultSet resSet = prepStat.executeQuery();
   		if (resSet.next()) {
   			res = resSet.getLong(1);
   		}
    }
    finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      }
      catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Throwable t) {
      }
    }

    return res;
	}

	/**
	 * Actualiza registro en base de datos
	 *
	 * @param newsAuthGroupData
	 *
	 * @throws java.sql.SQLException
	 */
	@Override
  public void update(NewsAuthGroupData newsAuthGroupData) throws SQLException {
  	insertOrUpdate(newsAuthGroupData,true);
	}

}
