/*
 * Implements subscription access with statements keyed on query id, channel id and user id. The
 * string ids are converted before binding: the query id with toInteger and the user id with
 * toLong, while the channel id stays text. The per-user count and the per-user list filter on the
 * same userid.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.QuerySubscriptionsData;

import util.sql.OrderByClause;

/**
 * As subscricoes das consultas em PostgreSQL.
 */
public class QuerySubscriptionsPostgresqlHome extends QuerySubscriptionsHome {

	private static final QuerySubscriptionsPostgresqlHome instance = new QuerySubscriptionsPostgresqlHome();

	/**
	 * Counts rather than selecting a row, so the test works whether or not the key is unique.
	 */
	private static final String Q_IS_SUBSCRIBED = "select count(*) from msg.querysubscription where queryid = ? and channelid = ? and userid = ?";

	private static final String Q_INSERT = "insert into msg.querysubscription (queryid, channelid, userid) values (?, ?, ?)";

	private static final String Q_DELETE = "delete from msg.querysubscription where queryid = ? and channelid = ? and userid = ?";

	private static final String Q_COUNT_BY_USER = "select count(*) from msg.querysubscription where userid = ?";

	/**
	 * Both description expressions take a language placeholder ahead of the user id, so
	 * getQuerySubscriptions binds the language twice. The inner joins drop any subscription whose
	 * query or channel row is missing.
	 */
	private static final String Q_BY_USER = "select s.queryid as QueryId, q.name as QueryName, " + QUERY_DESCRIPTION + " as QueryDescription,"
			+ " s.channelid as ChannelId, " + CHANNEL_DESCRIPTION + " as ChannelDescription, s.userid as UserId"
			+ " from msg.querysubscription s join msg.query q on q.queryid = s.queryid join msg.channel c on c.channelid = s.channelid"
			+ " where s.userid = ?";

	public static QuerySubscriptionsPostgresqlHome getHome() {
		return instance;
	}

	public boolean isQuerySubscribedByUser(String queryId, String channelId, String userId) throws SQLException {
		// Any count above zero gives true, so one matching row and several matching rows answer
		// the same.
		return count(Q_IS_SUBSCRIBED, toInteger(queryId), channelId, toLong(userId)) > 0;
	}

	public void insertQuerySubscription(String queryId, String channelId, String userId) throws SQLException {
		update(Q_INSERT, toInteger(queryId), channelId, toLong(userId));
	}

	public void deleteQuerySubscription(String queryId, String channelId, String userId) throws SQLException {
		// Deleting a subscription that does not exist affects no rows, and the row count from
		// update is not returned.
		update(Q_DELETE, toInteger(queryId), channelId, toLong(userId));
	}

	public long getQuerySubscriptionsCount(String userId) throws SQLException {
		return count(Q_COUNT_BY_USER, toLong(userId));
	}

	public ArrayList<QuerySubscriptionsData> getQuerySubscriptions(String userId, String language, OrderByClause orderBy) throws SQLException {
		return list(orderBy.prepareQuery(Q_BY_USER), language, language, toLong(userId));
	}
}
