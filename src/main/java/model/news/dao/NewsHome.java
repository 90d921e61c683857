package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract DAO for news items. Unlike the other Homes it has one insertOrUpdate instead of
 * separate insert and update, and its count takes a filter.
 */
public abstract class NewsHome extends DaoHome<NewsData> {

	// Nombres de campos utilizados en formularios
	public static final String FIELD_NEWS_ID = "NewsID";
	public static final String FIELD_TITLE = "Title";
	public static final String FIELD_DESCRIPTION = "Description";
	public static final String FIELD_BODY = "Body";
	public static final String FIELD_PUBDATE = "PubDate";
	public static final String FIELD_STARTDATE = "StartDate";
	public static final String FIELD_EXPIREDATE = "ExpireDate";
	public static final String FIELD_HEADLINE = "Headline";

	public static final String FIELD_IMPORTANCEID = "ImportanceID";
	public static final String FIELD_IMPORTANCEDESC = "ImportanceDesc";
	public static final String FIELD_AUTHGROUPID = "AuthGroupID";
  public static final String FIELD_AUTHGROUPDESC = "AuthGroupDesc";
	public static final String FIELD_LANGUAGEID = "LanguageID";
	public static final String FIELD_CATEGORYID = "CategoryID";
	public static final String FIELD_CATEGORYDESC = "CategoryDesc";
	public static final String FIELD_INSTITUTIONID = "InstitutionID";
	public static final String FIELD_INSTITUTIONDESC = "InstitutionDesc";
	public static final String FIELD_URL = "Url";
	public static final String FIELD_HASIMAGE = "NewsHasImage";

  /**
   * The same pattern as NewsAuthGroupHome, whose subclass passes this class to the row-mapping
   * helpers.
   */
  protected final Class<NewsData> DATA_OBJECT_CLASS = NewsData.class;

	/**
	 * Obtiene un registro en objeto VO según llave primaria
	 *
	 * @param newsID
	 * @return objeto con valores del registro especificado por llave
	 * primaria, o null si el registro no existe.
	 * @throws java.sql.SQLException
	 */
	public abstract NewsData findByID(Integer newsID)
      throws SQLException;

	/**
	 * Obtiene campo Image de registro en DB NEWS.
	 *
	 * @param newsID
	 * @return imagen en bytes[]
	 * @throws java.sql.SQLException
	 */
  public abstract byte[] getImageDataByID(String newsID) throws SQLException;

	/**
	 * Búsqueda de un arreglo de registros DAO según criterios de un filtro.
	 *
	 * @param filter: objeto DAO con criterios del filtro o null para obtener
	 * todos los registros.
	 * @param orderBy: cláusula de ordenamiento o null
	 *
	 * @return ArrayList<NewsData>
	 *
	 * @throws java.sql.SQLException
	 */
	public abstract ArrayList<NewsData> findByFilter(
      NewsData filter,
      OrderByClause orderBy)
      throws SQLException;

	/*
	 * Insercion o actualización de registro en DB NEWS
   */
  public abstract void insertOrUpdate(NewsData newsData) throws SQLException;

	/**
	 * Ejecuta eliminacion de un registro en base de datos NEWS.
	 *
	 * @param newsID
	 * @throws java.sql.SQLException
	 */
	public abstract void deleteRecord(Integer newsID) throws SQLException;

  /*
   * Conteo general de registros de DB NEWS.
   *
   * @param filter
   *
   * @return long
   *
   * @throws java.sql.SQLException
   */
  public abstract long countAllNews(NewsData filter) throws SQLException;
}
