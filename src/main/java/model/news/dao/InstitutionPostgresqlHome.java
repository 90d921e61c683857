/*
 * Reads and writes rows of the news.institution table over JDBC, implementing the InstitutionHome
 * contract with PostgreSQL queries. Callers share one instance from getHome. Each method opens its
 * own repository connection through DataUtil, runs one prepared statement and closes both in a
 * finally block, so no connection outlives a call. Inserts and updates both go through
 * insertOrUpdate, which binds the same two parameters in the same order for either statement. An
 * insert without an ID first asks nextID for max(institutionID)+1, and finders pass the result set
 * to the inherited row mappers with DATA_OBJECT_CLASS.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.sql.OrderByClause;

public class InstitutionPostgresqlHome extends InstitutionHome {

  /**
   * Key predicate appended to Q_BASE_FINDER to build Q_FIND_BY_ID; Q_DELETE and Q_UPDATE write the
   * same condition inline.
   */
  private static final String A_WHERE_ID = " institutionID = ?";

  /**
   * Assigned once by getHome and then handed to every caller, so all callers share the lock taken
   * by insertOrUpdate.
   */
  private static InstitutionHome instance = null; // SINGLETON

	private static final String Q_COUNT =
			"select count(*) from news.institution ";

	private static final String Q_DELETE =
			"delete from news.institution where " +
			" institutionID = ?";

	private static final String Q_INSERT =
      "insert into news.institution (description,institutionID) values (?,?)";

	private static final String Q_UPDATE =
			"update news.institution set description = ? where " +
			" institutionID = ?";

	/**
	 * The column aliases are the names the inherited row mapper sees for each value.
	 */
	private static final String Q_BASE_FINDER =
			" select institutionID as InstitutionID " +
			",description as Description from news.institution ";

	private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where " +
			A_WHERE_ID;

	/**
	 * On an empty table max() yields NULL and NULL+1 stays NULL, so nextID's getLong reads 0 and
	 * the first generated ID is 0.
	 */
	private static final String Q_NEXT_ID =
      " select max(institutionID)+1 from news.institution ";


  /**
   * Metodo general para obtener el objeto Home desde la fabrica
   *
   * @return InstitutionHome
   */
  public static synchronized InstitutionHome getHome() {
    // Created lazily on the first call; later calls return the same object.
    if (instance == null) {
      synchronized (InstitutionHome.class) {
        if (instance == null) { // Doble chequeo
          synchronized (InstitutionHome.class) {
            instance = new InstitutionPostgresqlHome();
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
      // Close failures are swallowed so they never replace an exception thrown in the try block;
      // under JDBC, closing the statement also closes its result set.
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
	 * @param institutionID
	 * @throws java.sql.SQLException
	 */
  @Override
	public void deleteRecord(Integer institutionID) throws SQLException {
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(Q_DELETE);
	    // Unboxing a null institutionID throws NullPointerException before any SQL runs; an ID
	    // with no row deletes nothing, because the affected-row count is not checked.
	    prepStat.setInt(1,institutionID);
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
	 * @return ArrayList<InstitutionData>
	 *
	 * @throws java.sql.SQLException
	 */
  @Override
	public ArrayList<InstitutionData> findAll(OrderByClause orderBy)
      throws SQLException {
    ArrayList<InstitutionData> res = null;

  	Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
			String runQuery = Q_BASE_FINDER;
      if (orderBy != null) {
				// The clause returns the query text to run; with null, rows come back in whatever
				// order the database chooses.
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
	 * @param institutionID
	 * @return objeto con valores del registro especificado por llave
	 * primaria, o null si el registro no existe.
	 * @throws java.sql.SQLException
	 */
	@Override
	public InstitutionData findByID(Integer institutionID) throws SQLException {
    InstitutionData res = null;

  	Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
			String query = Q_FIND_BY_ID;
      prepStat = conn.prepareStatement(query);
      prepStat.setInt(1, institutionID);
      ResultSet resSet = prepStat.executeQuery();

			// Only the first row is mapped; with no match res stays null, as the Javadoc states.
			if (resSet.next()) { // un solo registro esperado
				res = (InstitutionData) curRowData(resSet, DATA_OBJECT_CLASS);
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
	 * @param institutionData
	 *
	 * @throws java.sql.SQLException
	 */
	@Override
  public void insert(InstitutionData institutionData) throws SQLException {
		insertOrUpdate(institutionData,false);
	}

  /**
   * Synchronized on the shared instance, so one call's nextID lookup and insert finish before
   * another call made through getHome reads the maximum.
   */
  public synchronized void insertOrUpdate(InstitutionData institutionData,boolean isUpdate) throws SQLException {
   	String query = isUpdate ? Q_UPDATE : Q_INSERT;

  	Connection conn = null;
   	PreparedStatement prepStat = null;
   	try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(query);


	    int pos = 1;


	    // Only inserts generate a key, and the new value is written back into the caller's object
	    // as a string, so the caller sees the assigned ID afterwards.
	    if (!isUpdate &&
	        (institutionData.getInstitutionID() == null ||
	         institutionData.getInstitutionID().equals(""))) {
	    	institutionData.setInstitutionID(""+nextID());
	    }

	    // Description is bound first and the ID last because Q_INSERT (description, institutionID)
	    // and Q_UPDATE (set description ... where institutionID) both take them in that order.
	    prepStat.setString(pos++,institutionData.getDescription());
	    // A null or non-numeric ID throws NumberFormatException here, as on an update with no ID;
	    // for example, "7" binds 7.
	    prepStat.setInt(pos++, Integer.parseInt(institutionData.getInstitutionID()));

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
   * Runs on its own connection; for example, it returns 8 when the highest existing ID is 7.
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
	 * @param institutionData
	 *
	 * @throws java.sql.SQLException
	 */
	@Override
  public void update(InstitutionData institutionData) throws SQLException {
  	insertOrUpdate(institutionData,true);
	}

}
