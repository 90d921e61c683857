package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;

/**
 * The RepositoryFactory interface defines the methods to access the persistency information of the
 * portal's news: news, headline and news list configurations, categories, importances,
 * institutions and the groups news are published to.
 */
public interface RepositoryFactory {

	/**
	 * Inserts the news; the news ID is generated when the given one is empty.
	 */
	void insertNews(NewsData newsData) throws SQLException;

	/**
	 * Updates the news, or inserts it when its ID is empty.
	 */
	void updateNews(NewsData newsData) throws SQLException;

	/**
	 * @return the news with this ID, or null
	 */
	NewsData getNews(Integer newsID) throws SQLException;

	/**
	 * @return the news matching the non-empty fields of newsData, in orderBy order
	 */
	ArrayList<NewsData> getNews(NewsData newsData, OrderByClause orderBy) throws SQLException;

	void deleteNews(Integer newsID) throws SQLException;

	/**
	 * @return the number of news matching the filter, as getNews(NewsData, OrderByClause) finds them
	 */
	long countAllNews(NewsData filter) throws SQLException;

	/**
	 * @return the image of the news, or null when it has none
	 */
	byte[] getNewsImage(String newsID) throws SQLException;

	void insertHeadlineConfig(HeadlineConfigData headlineConfigData) throws SQLException;

	void updateHeadlineConfig(HeadlineConfigData headlineConfigData) throws SQLException;

	HeadlineConfigData getNewsHeadlineConfig(Integer headlineConfigID) throws SQLException;

	ArrayList<HeadlineConfigData> getNewsHeadlineConfig(HeadlineConfigData headlineConfigData, OrderByClause orderBy)
			throws SQLException;

	void deleteHeadlineConfig(Integer headlineConfigID) throws SQLException;

	long countAllHeadlineConfig() throws SQLException;

	void insertNewsListConfig(NewsListConfigData newsListConfigData) throws SQLException;

	void updateNewsListConfig(NewsListConfigData newsListConfigData) throws SQLException;

	NewsListConfigData getNewsListConfig(Integer newsListConfigID) throws SQLException;

	ArrayList<NewsListConfigData> getNewsListConfig(NewsListConfigData newsListConfigData, OrderByClause orderBy)
			throws SQLException;

	void deleteNewsListConfig(Integer newsListConfigID) throws SQLException;

	long countAllNewsListConfig() throws SQLException;

	CategoryData getCategory(Integer categoryID) throws SQLException;

	ArrayList<CategoryData> getAllCategory(OrderByClause orderBy) throws SQLException;

	void insertCategory(CategoryData categoryData) throws SQLException;

	void updateCategory(CategoryData categoryData) throws SQLException;

	void deleteCategory(Integer categoryID) throws SQLException;

	long countAllCategory() throws SQLException;

	ImportanceData getImportance(Integer importanceID) throws SQLException;

	ArrayList<ImportanceData> getAllImportance(OrderByClause orderBy) throws SQLException;

	void insertImportance(ImportanceData importanceData) throws SQLException;

	void updateImportance(ImportanceData importanceData) throws SQLException;

	void deleteImportance(Integer importanceID) throws SQLException;

	long countAllImportance() throws SQLException;

	InstitutionData getInstitution(Integer institutionID) throws SQLException;

	ArrayList<InstitutionData> getAllInstitution(OrderByClause orderBy) throws SQLException;

	void insertInstitution(InstitutionData institutionData) throws SQLException;

	void updateInstitution(InstitutionData institutionData) throws SQLException;

	void deleteInstitution(Integer institutionID) throws SQLException;

	long countAllInstitution() throws SQLException;

	NewsAuthGroupData getNewsAuthGroup(Integer authGroupID) throws SQLException;

	ArrayList<NewsAuthGroupData> getAllNewsAuthGroup(OrderByClause orderBy) throws SQLException;

	void insertNewsAuthGroup(NewsAuthGroupData newsAuthGroupData) throws SQLException;

	void updateNewsAuthGroup(NewsAuthGroupData newsAuthGroupData) throws SQLException;

	void deleteNewsAuthGroup(Integer authGroupID) throws SQLException;

	long countAllNewsAuthGroup() throws SQLException;

	/**
	 * The clause type depends on the backing database; maxProps goes to its constructor.
	 */
	OrderByClause getNewOrderByClause(int maxProps);
}
