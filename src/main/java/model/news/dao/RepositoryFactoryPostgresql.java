/*
 * Implements the RepositoryFactory operations for news, headline configurations, news list
 * configurations, categories, importance levels, institutions and news authorization groups by
 * forwarding each call to the matching PostgreSQL home obtained through its static getHome(). The
 * class has no fields, so calls need no set-up and no particular order, and return values and
 * SQLExceptions come straight from the homes. News and the two config types route insert and
 * update to one insertOrUpdate, while the four lookup types call separate insert and update
 * methods. getNewOrderByClause supplies the PostgreSQL order-by object that the filter and findAll
 * methods accept.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

/**
 * Package-private, so only code in model.news.dao can name or create this class; code elsewhere
 * can hold it only through the RepositoryFactory interface type.
 */
class RepositoryFactoryPostgresql implements RepositoryFactory{

    
    /**
     * insertNews and updateNews make the identical call, so choosing one or the other changes
     * nothing here; whether a row is added or replaced is decided inside insertOrUpdate.
     */
    @Override
    public void insertNews(NewsData newsData) throws SQLException{
        NewsPostgresqlHome.getHome().insertOrUpdate(newsData);
    }

    @Override
    public void updateNews(NewsData newsData) throws SQLException{
        NewsPostgresqlHome.getHome().insertOrUpdate(newsData);
    }
    
    /**
     * Lookup by Integer ID; whatever findByID yields for an ID with no row is exactly what the
     * caller receives.
     */
    @Override
    public NewsData getNews(Integer newsID) throws SQLException{
        return NewsPostgresqlHome.getHome().findByID(newsID);
    }
        
    /**
     * Overload of getNews: newsData is used as a filter, passed with orderBy to findByFilter, and
     * the list is returned as the home builds it.
     */
    @Override
    public ArrayList<NewsData> getNews(NewsData newsData, OrderByClause orderBy) throws SQLException{
        return NewsPostgresqlHome.getHome().findByFilter(newsData, orderBy);
    }
    @Override
    public void deleteNews(Integer newsID) throws SQLException{
        NewsPostgresqlHome.getHome().deleteRecord(newsID);
    }

    /**
     * The one count method here that takes a filter; it calls countAllNews, while the other counts
     * call countAll with no arguments.
     */
    @Override
    public long countAllNews(NewsData filter) throws SQLException{
        return NewsPostgresqlHome.getHome().countAllNews(filter);
    }
    
    /**
     * Takes the news ID as a String, unlike getNews and deleteNews, and passes it unchanged to
     * getImageDataByID, returning the home's byte array as is.
     */
    @Override
    public byte[] getNewsImage(String newsID) throws SQLException{
        return NewsPostgresqlHome.getHome().getImageDataByID(newsID);
    }

    /**
     * Same pattern as news: insertHeadlineConfig and updateHeadlineConfig both end in
     * insertOrUpdate, as do the two NewsListConfig writes below.
     */
    @Override
    public void insertHeadlineConfig(HeadlineConfigData headlineConfigData) throws SQLException {
        HeadlineConfigPostgresqlHome.getHome().insertOrUpdate(headlineConfigData);
    }

    @Override
    public void updateHeadlineConfig(HeadlineConfigData headlineConfigData) throws SQLException {
        HeadlineConfigPostgresqlHome.getHome().insertOrUpdate(headlineConfigData);
    }

    @Override
    public HeadlineConfigData getNewsHeadlineConfig(Integer headlineConfigID) throws SQLException {
        return HeadlineConfigPostgresqlHome.getHome().findByID(headlineConfigID);
    }

    @Override
    public ArrayList<HeadlineConfigData> getNewsHeadlineConfig(HeadlineConfigData headlineConfigData, OrderByClause orderBy) throws SQLException {
        return HeadlineConfigPostgresqlHome.getHome().findByFilter(headlineConfigData, orderBy);
    }

    @Override
    public void deleteHeadlineConfig(Integer headlineConfigID) throws SQLException {
        HeadlineConfigPostgresqlHome.getHome().deleteRecord(headlineConfigID);
    }

    /**
     * Unfiltered count; the config types offer filtered queries but no filtered count.
     */
    @Override
    public long countAllHeadlineConfig() throws SQLException {
        return HeadlineConfigPostgresqlHome.getHome().countAll();
    }

    @Override
    public void insertNewsListConfig(NewsListConfigData newsListConfigData) throws SQLException {
        NewsListConfigPostgresqlHome.getHome().insertOrUpdate(newsListConfigData);
    }

    @Override
    public void updateNewsListConfig(NewsListConfigData newsListConfigData) throws SQLException {
        NewsListConfigPostgresqlHome.getHome().insertOrUpdate(newsListConfigData);
    }

    @Override
    public NewsListConfigData getNewsListConfig(Integer newsListConfigID) throws SQLException {
        return NewsListConfigPostgresqlHome.getHome().findByID(newsListConfigID);
    }

    @Override
    public ArrayList<NewsListConfigData> getNewsListConfig(NewsListConfigData newsListConfigData, OrderByClause orderBy) throws SQLException {
        return NewsListConfigPostgresqlHome.getHome().findByFilter(newsListConfigData, orderBy);
    }

    @Override
    public void deleteNewsListConfig(Integer newsListConfigID) throws SQLException {
        NewsListConfigPostgresqlHome.getHome().deleteRecord(newsListConfigID);
    }

    @Override
    public long countAllNewsListConfig() throws SQLException {
        return NewsListConfigPostgresqlHome.getHome().countAll();
    }

    /**
     * From here the category, importance, institution and auth group methods share one shape:
     * findByID, findAll with an ordering, and distinct insert and update calls, so the home
     * decides what happens when update gets a new record or insert gets an existing one.
     */
    @Override
    public CategoryData getCategory (Integer categoryID) throws SQLException{
        return CategoryPostgresqlHome.getHome().findByID(categoryID);
    }
    
    /**
     * Takes no filter: every category is fetched, in the order orderBy specifies.
     */
    @Override
    public ArrayList<CategoryData> getAllCategory(OrderByClause orderBy) throws SQLException{
        return CategoryPostgresqlHome.getHome().findAll(orderBy);
    }
    
    @Override
    public void insertCategory(CategoryData categoryData) throws SQLException{
        CategoryPostgresqlHome.getHome().insert(categoryData);
    }
    
    @Override
    public void updateCategory(CategoryData categoryData) throws SQLException{
        CategoryPostgresqlHome.getHome().update(categoryData);
    }
        
    @Override
    public void deleteCategory(Integer categoryID) throws SQLException{
        CategoryPostgresqlHome.getHome().deleteRecord(categoryID);
    }

    @Override
    public long countAllCategory() throws SQLException{
        return CategoryPostgresqlHome.getHome().countAll();
    }

    @Override
    public ImportanceData getImportance (Integer importanceID) throws SQLException{
        return ImportancePostgresqlHome.getHome().findByID(importanceID);
    }
    
    @Override
    public ArrayList<ImportanceData> getAllImportance(OrderByClause orderBy) throws SQLException{
        return ImportancePostgresqlHome.getHome().findAll(orderBy);
    }
        
    @Override
    public void insertImportance(ImportanceData importanceData) throws SQLException{
        ImportancePostgresqlHome.getHome().insert(importanceData);
    }
    
    @Override
    public void updateImportance(ImportanceData importanceData) throws SQLException{
        ImportancePostgresqlHome.getHome().update(importanceData);
    }
    
    @Override
    public void deleteImportance(Integer importanceID) throws SQLException{
        ImportancePostgresqlHome.getHome().deleteRecord(importanceID);
    }

    @Override
    public long countAllImportance() throws SQLException{
        return ImportancePostgresqlHome.getHome().countAll();
    }

    @Override
    public InstitutionData getInstitution (Integer institutionID) throws SQLException{
        return InstitutionPostgresqlHome.getHome().findByID(institutionID);
    }
    
    @Override
    public ArrayList<InstitutionData> getAllInstitution(OrderByClause orderBy) throws SQLException{
        return InstitutionPostgresqlHome.getHome().findAll(orderBy);
    }
    
    @Override
    public void insertInstitution(InstitutionData institutionData) throws SQLException{
        InstitutionPostgresqlHome.getHome().insert(institutionData);
    }
    
    @Override
    public void updateInstitution(InstitutionData institutionData) throws SQLException{
        InstitutionPostgresqlHome.getHome().update(institutionData);
    }
    
    @Override
    public void deleteInstitution(Integer institutionID) throws SQLException{
        InstitutionPostgresqlHome.getHome().deleteRecord(institutionID);
    }

    @Override
    public long countAllInstitution() throws SQLException{
        return InstitutionPostgresqlHome.getHome().countAll();
    }

    /**
     * The auth group methods follow the category pattern, keyed by authGroupID.
     */
    @Override
    public NewsAuthGroupData getNewsAuthGroup(Integer authGroupID) throws SQLException {
        return NewsAuthGroupPostgresqlHome.getHome().findByID(authGroupID);
    }

    @Override
    public ArrayList<NewsAuthGroupData> getAllNewsAuthGroup(OrderByClause orderBy) throws SQLException {
        return NewsAuthGroupPostgresqlHome.getHome().findAll(orderBy);
    }

    @Override
    public void insertNewsAuthGroup(NewsAuthGroupData newsAuthGroupData) throws SQLException {
        NewsAuthGroupPostgresqlHome.getHome().insert(newsAuthGroupData);
    }

    @Override
    public void updateNewsAuthGroup(NewsAuthGroupData newsAuthGroupData) throws SQLException {
        NewsAuthGroupPostgresqlHome.getHome().update(newsAuthGroupData);
    }

    @Override
    public void deleteNewsAuthGroup(Integer authGroupID) throws SQLException {
        NewsAuthGroupPostgresqlHome.getHome().deleteRecord(authGroupID);
    }

    @Override
    public long countAllNewsAuthGroup() throws SQLException {
        return NewsAuthGroupPostgresqlHome.getHome().countAll();
    }
    
    /**
     * Not part of the overridden set; each call builds a new PGOrderByClause from maxProps, so no
     * two queries share one clause object.
     */
    public OrderByClause getNewOrderByClause(int maxProps){
        return new PGOrderByClause(maxProps);
    }
}
