package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/**
 * Postgres DAO for news.news. Each method opens its own repository connection and closes it
 * before returning. Dates travel as "dd-MM-yyyy" text, as the news forms send them, and are read
 * back as the database writes a timestamp ("yyyy-MM-dd HH:mm:ss").
 */
public class NewsPostgresqlHome extends NewsHome {

	private static NewsPostgresqlHome instance = null; // SINGLETON

	/**
	 * Formato das datas recebidas nos filtros e nos formularios.
	 */
	private static final String DATE_FORMAT = "dd-MM-yyyy";

	/**
	 * The image itself is not read here: only whether there is one, as the text "true" or "false".
	 */
	private static final String Q_BASE_FINDER =
			" select newsID as " + FIELD_NEWS_ID +
			",title as " + FIELD_TITLE +
			",description as " + FIELD_DESCRIPTION +
			",body as " + FIELD_BODY +
			",pubDate as " + FIELD_PUBDATE +
			",startDate as " + FIELD_STARTDATE +
			",expireDate as " + FIELD_EXPIREDATE +
			",headline as " + FIELD_HEADLINE +
			",importanceID as " + FIELD_IMPORTANCEID +
			",authGroupID as " + FIELD_AUTHGROUPID +
			",languageID as " + FIELD_LANGUAGEID +
			",categoryID as " + FIELD_CATEGORYID +
			",institutionID as " + FIELD_INSTITUTIONID +
			",url as " + FIELD_URL +
			",case when image is null then 'false' else 'true' end as " + FIELD_HASIMAGE +
			" from news.news ";

	private static final String Q_COUNT = "select count(*) from news.news ";

	private static final String Q_DELETE = "delete from news.news where newsID = ?";

	private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where newsID = ?";

	private static final String Q_IMAGE = "select image from news.news where newsID = ?";

	/**
	 * The image column goes last, so the update can leave it out when no new image was sent.
	 */
	private static final String Q_INSERT =
			"insert into news.news (title,description,body,pubDate,startDate,expireDate,headline,importanceID," +
			"authGroupID,languageID,categoryID,institutionID,url,newsID,image) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String Q_NEXT_ID = " select coalesce(max(newsID),0)+1 from news.news ";

	private static final String Q_UPDATE =
			"update news.news set title = ?,description = ?,body = ?,pubDate = ?,startDate = ?,expireDate = ?," +
			"headline = ?,importanceID = ?,authGroupID = ?,languageID = ?,categoryID = ?,institutionID = ?,url = ?";

	private static final String Q_UPDATE_IMAGE = ",image = ?";

	private static final String Q_UPDATE_WHERE = " where newsID = ?";

	// Filtros: cada um entra so quando o campo do filtro esta preenchido
	private static final String Q_WHERE_AUTHGROUP =
			" authGroupID in (select authGroupID from news.newsauthgroup where difGroupID in (${GROUPS}))";
	private static final String Q_WHERE_CATID = " categoryID = ?";
	private static final String Q_WHERE_EXPIREDATE = " (expireDate is null or expireDate >= ?)";
	private static final String Q_WHERE_HEADLINE = " headline = ?";
	private static final String Q_WHERE_IMPID = " importanceID = ?";
	private static final String Q_WHERE_INSTID = " institutionID = ?";
	private static final String Q_WHERE_LNGID = " languageID = ?";
	private static final String Q_WHERE_STARTDATE = " startDate <= ?";
	private static final String Q_WHERE_TEXT =
			" (upper(title) like upper(?) or upper(description) like upper(?) or upper(body) like upper(?))";
	private static final String Q_WHERE_TITLE = " upper(title) like upper(?)";

	/**
	 * Metodo general para obtener el objeto Home desde la fabrica
	 *
	 * @return NewsPostgresqlHome
	 */
	public static synchronized NewsPostgresqlHome getHome() {
		if (instance == null) {
			instance = new NewsPostgresqlHome();
		}
		return instance;
	}

	private static boolean isFilled(String value) {
		return value != null && !value.equals("");
	}

	/**
	 * The auth group filter is a comma-separated list of DIF group ids, e.g. "10,2,3": the news
	 * shown are those published to an auth group of one of these groups. Blank entries are skipped.
	 */
	private static ArrayList<Integer> getGroups(String groups) {
		ArrayList<Integer> res = new ArrayList<Integer>();
		for (String token : groups.split(",")) {
			if (token.trim().length() > 0) {
				res.add(Integer.valueOf(token.trim()));
			}
		}
		return res;
	}

	/**
	 * Junta ao query as condicoes dos campos preenchidos do filtro; bindFilter liga os valores pela
	 * mesma ordem.
	 */
	private String appendFilter(String query, NewsData filter) {
		StringBuffer res = new StringBuffer(query);
		if (filter == null) {
			return res.toString();
		}
		String before = " where";
		if (isFilled(filter.getCategoryID())) {
			res.append(before).append(Q_WHERE_CATID);
			before = " and";
		}
		if (isFilled(filter.getLanguageID())) {
			res.append(before).append(Q_WHERE_LNGID);
			before = " and";
		}
		if (isFilled(filter.getImportanceID())) {
			res.append(before).append(Q_WHERE_IMPID);
			before = " and";
		}
		if (isFilled(filter.getInstitutionID())) {
			res.append(before).append(Q_WHERE_INSTID);
			before = " and";
		}
		if (isFilled(filter.getHeadline())) {
			res.append(before).append(Q_WHERE_HEADLINE);
			before = " and";
		}
		if (isFilled(filter.getAuthGroupID())) {
			StringBuffer placeholders = new StringBuffer();
			for (int i = 0; i < getGroups(filter.getAuthGroupID()).size(); i++) {
				placeholders.append(i > 0 ? ",?" : "?");
			}
			res.append(before).append(Q_WHERE_AUTHGROUP.replace("${GROUPS}", placeholders.toString()));
			before = " and";
		}
		if (isFilled(filter.getStartDate())) {
			res.append(before).append(Q_WHERE_STARTDATE);
			before = " and";
		}
		if (isFilled(filter.getExpireDate())) {
			res.append(before).append(Q_WHERE_EXPIREDATE);
			before = " and";
		}
		if (isFilled(filter.getTitle())) {
			res.append(before).append(Q_WHERE_TITLE);
			before = " and";
		}
		if (isFilled(filter.getTextToFilter())) {
			res.append(before).append(Q_WHERE_TEXT);
			before = " and";
		}
		return res.toString();
	}

	private void bindFilter(PreparedStatement prepStat, NewsData filter) throws SQLException {
		if (filter == null) {
			return;
		}
		int pos = 1;
		if (isFilled(filter.getCategoryID())) {
			setStringToPstm(pos++, prepStat, filter.getCategoryID(), Types.INTEGER);
		}
		if (isFilled(filter.getLanguageID())) {
			setStringToPstm(pos++, prepStat, filter.getLanguageID(), Types.INTEGER);
		}
		if (isFilled(filter.getImportanceID())) {
			setStringToPstm(pos++, prepStat, filter.getImportanceID(), Types.INTEGER);
		}
		if (isFilled(filter.getInstitutionID())) {
			setStringToPstm(pos++, prepStat, filter.getInstitutionID(), Types.INTEGER);
		}
		if (isFilled(filter.getHeadline())) {
			prepStat.setString(pos++, filter.getHeadline());
		}
		if (isFilled(filter.getAuthGroupID())) {
			for (Integer group : getGroups(filter.getAuthGroupID())) {
				prepStat.setInt(pos++, group);
			}
		}
		if (isFilled(filter.getStartDate())) {
			prepStat.setTimestamp(pos++, toTimestamp(filter.getStartDate()));
		}
		if (isFilled(filter.getExpireDate())) {
			prepStat.setTimestamp(pos++, toTimestamp(filter.getExpireDate()));
		}
		if (isFilled(filter.getTitle())) {
			prepStat.setString(pos++, "%" + filter.getTitle() + "%");
		}
		if (isFilled(filter.getTextToFilter())) {
			String texto = "%" + filter.getTextToFilter() + "%";
			prepStat.setString(pos++, texto);
			prepStat.setString(pos++, texto);
			prepStat.setString(pos++, texto);
		}
	}

	/**
	 * @return the date "dd-MM-yyyy" as a timestamp; null when empty or not a date
	 */
	private static Timestamp toTimestamp(String value) {
		if (!isFilled(value)) {
			return null;
		}
		try {
			return DateConverter.stringToTimestamp(value, DATE_FORMAT);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Conteo general de registros de DB NEWS, com o mesmo filtro de findByFilter.
	 */
	@Override
	public long countAllNews(NewsData filter) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(appendFilter(Q_COUNT, filter))) {
			bindFilter(prepStat, filter);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getLong(1) : 0;
		}
	}

	@Override
	public void deleteRecord(Integer newsID) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_DELETE)) {
			prepStat.setInt(1, newsID);
			prepStat.executeUpdate();
		}
	}

	@Override
	public ArrayList<NewsData> findByFilter(NewsData filter, OrderByClause orderBy) throws SQLException {
		String runQuery = appendFilter(Q_BASE_FINDER, filter);
		if (orderBy != null) {
			runQuery = orderBy.prepareQuery(runQuery);
		}
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(runQuery)) {
			bindFilter(prepStat, filter);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	@Override
	public NewsData findByID(Integer newsID) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_FIND_BY_ID)) {
			prepStat.setInt(1, newsID);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		}
	}

	/**
	 * A non-numeric id throws NumberFormatException before the query runs; an unknown id, or a news
	 * without an image, gives null.
	 */
	@Override
	public byte[] getImageDataByID(String newsID) throws SQLException {
		int id = Integer.parseInt(newsID);
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_IMAGE)) {
			prepStat.setInt(1, id);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getBytes(1) : null;
		}
	}

	/**
	 * An empty newsID inserts a new news under the next ID, written back into newsData; otherwise
	 * the news is updated. On update the image changes only when new bytes came or clearImage is
	 * set ("S", "on" or "true"), which removes it.
	 */
	@Override
	public synchronized void insertOrUpdate(NewsData newsData) throws SQLException {
		boolean isUpdate = isFilled(newsData.getNewsID());
		String clear = newsData.getClearImage();
		boolean clearImage = clear != null
				&& (clear.equalsIgnoreCase("S") || clear.equalsIgnoreCase("on") || clear.equalsIgnoreCase("true"));
		boolean setImage = !isUpdate || newsData.getImage() != null || clearImage;
		String query = isUpdate ? Q_UPDATE + (setImage ? Q_UPDATE_IMAGE : "") + Q_UPDATE_WHERE : Q_INSERT;

		if (!isUpdate) {
			newsData.setNewsID("" + nextID());
		}
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(query)) {
			int pos = 1;
			prepStat.setString(pos++, newsData.getTitle());
			prepStat.setString(pos++, newsData.getDescription());
			prepStat.setString(pos++, newsData.getBody());
			prepStat.setTimestamp(pos++, toTimestamp(newsData.getPubDate()));
			prepStat.setTimestamp(pos++, toTimestamp(newsData.getStartDate()));
			prepStat.setTimestamp(pos++, toTimestamp(newsData.getExpireDate()));
			prepStat.setString(pos++, newsData.getHeadline());
			setStringToPstm(pos++, prepStat, newsData.getImportanceID(), Types.INTEGER);
			setStringToPstm(pos++, prepStat, newsData.getAuthGroupID(), Types.INTEGER);
			setStringToPstm(pos++, prepStat, newsData.getLanguageID(), Types.INTEGER);
			setStringToPstm(pos++, prepStat, newsData.getCategoryID(), Types.INTEGER);
			setStringToPstm(pos++, prepStat, newsData.getInstitutionID(), Types.INTEGER);
			prepStat.setString(pos++, newsData.getUrl());
			if (isUpdate) {
				if (setImage) {
					prepStat.setBytes(pos++, clearImage ? null : newsData.getImage());
				}
				prepStat.setInt(pos++, Integer.parseInt(newsData.getNewsID()));
			} else {
				prepStat.setInt(pos++, Integer.parseInt(newsData.getNewsID()));
				prepStat.setBytes(pos++, clearImage ? null : newsData.getImage());
			}
			prepStat.execute();
		}
	}

	/**
	 * @return the highest news ID plus one; 1 on an empty table
	 */
	public long nextID() throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_NEXT_ID)) {
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getLong(1) : 0;
		}
	}
}
