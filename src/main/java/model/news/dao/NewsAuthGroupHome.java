package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract DAO for news.newsauthgroup; NewsAuthGroupPostgresqlHome.getHome() returns the
 * implementation.
 */
public abstract class NewsAuthGroupHome extends DaoHome<NewsAuthGroupData> {

	// Nombres de campos utilizados en formularios
	public static final String FIELD_AUTHGROUP_ID = "AuthGroupID";
	/**
	 * Each FIELD_ value equals a column alias in the finder query of NewsAuthGroupPostgresqlHome,
	 * e.g. DifGroupID.
	 */
	public static final String FIELD_DIFGROUP_ID = "DifGroupID";
	public static final String FIELD_AUTH_TYPE = "AuthType";

  /**
   * The subclass passes this to curRowData and curListRowsData so result rows come back as
   * NewsAuthGroupData.
   */
  protected final Class<NewsAuthGroupData> DATA_OBJECT_CLASS = NewsAuthGroupData.class;

	/**
	 * Obtiene un registro en objeto VO según llave primaria
	 *
	 * @param authGroupID
	 * @return objeto con valores del registro especificado por llave
	 * primaria, o null si el registro no existe.
	 * @throws java.sql.SQLException
	 */
	public abstract NewsAuthGroupData findByID(Integer authGroupID)
      throws SQLException;

	/**
	 * Obtiene todos los registros de la tabla.
	 *
	 * @param orderBy: cláusula de ordenamiento o null
	 *
	 * @return ArrayList<NewsAuthGroupData>
	 *
	 * @throws java.sql.SQLException
	 */
  public abstract ArrayList<NewsAuthGroupData> findAll(OrderByClause orderBy) throws SQLException;

  /**
   * Inserta registro en base de datos
   *
   * @param newsAuthGroupData
   *
   * @throws java.sql.SQLException
   */
	public abstract void insert(NewsAuthGroupData newsAuthGroupData) throws SQLException;

	/**
	 * Actualiza registro en base de datos
	 *
	 * @param newsAuthGroupData
	 *
	 * @throws java.sql.SQLException
	 */
	public abstract void update(NewsAuthGroupData newsAuthGroupData) throws SQLException;

	/**
	 * Ejecuta eliminacion de un registro en base de datos.
	 *
	 * @param authGroupID
	 * @throws java.sql.SQLException
	 */
	public abstract void deleteRecord(Integer authGroupID) throws SQLException;

	/**
	 * Realiza conteo de registros totales
	 *
	 * @return long
	 * @throws java.sql.SQLException
	 */
	public abstract long countAll() throws SQLException;

}
