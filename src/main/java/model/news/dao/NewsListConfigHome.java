/*
 * Defines the abstract data-access contract for news-list configuration records, stored and
 * returned as NewsListConfigData objects. Implementations supply find by id, filtered search,
 * insert-or-update, delete and a row count, all reporting database failures as SQLException.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

abstract public class NewsListConfigHome extends DaoHome<NewsListConfigData> {
    /**
     * Column labels that subclasses give their query results, so rows can be read by these names.
     */
    public static final String FIELD_NEWSLIST_ID = "NewsListConfigID";
    public static final String FIELD_DESCRIPTION = "Description";
    public static final String FIELD_HEADLINE = "Headline";
    public static final String FIELD_IMPORTANCEID = "ImportanceID";
	public static final String FIELD_IMPORTANCEDESC = "ImportanceDesc";
    public static final String FIELD_LANGUAGEID = "LanguageID";
    public static final String FIELD_CATEGORYID = "CategoryID";
	public static final String FIELD_CATEGORYDESC = "CategoryDesc";
    public static final String FIELD_INSTITUTIONID = "InstitutionID";
	public static final String FIELD_INSTITUTIONDESC = "InstitutionDesc";
    public static final String FIELD_NEWSLIMIT = "NewsLimit";
    public static final String FIELD_ACTIVE = "Active";

    /**
     * Passed by subclasses to the DaoHome row-mapping helpers as the type of object to build for
     * each row.
     */
    protected final Class<NewsListConfigData> DATA_OBJECT_CLASS = NewsListConfigData.class;

    abstract public NewsListConfigData findByID(Integer newsListConfigID) throws SQLException;

    abstract public ArrayList<NewsListConfigData> findByFilter(NewsListConfigData filter, OrderByClause orderBy) throws SQLException;

    abstract public void insertOrUpdate(NewsListConfigData listConfData) throws SQLException;

    abstract public void deleteRecord(Integer newsListConfigID) throws SQLException;

    abstract public long countAll() throws SQLException;
}
