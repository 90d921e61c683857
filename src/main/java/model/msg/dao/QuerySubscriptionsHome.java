/*
 * Declares the data access for a user's subscription to a query on a channel. It covers a
 * membership test, an insert and a delete keyed by query, channel and user, and a count paired
 * with a localized list of one user's subscriptions.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.QuerySubscriptionsData;

import util.sql.OrderByClause;

/**
 * Acesso as subscricoes das consultas (msg.querysubscription).
 */
public abstract class QuerySubscriptionsHome extends MsgDaoHome<QuerySubscriptionsData> {

	public static final Class<QuerySubscriptionsData> DATA_OBJECT_CLASS = QuerySubscriptionsData.class;

	protected Class<QuerySubscriptionsData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	/**
	 * All three ids arrive as strings. The PostgreSQL subclass converts the query id to an integer
	 * and the user id to a long.
	 */
	public abstract boolean isQuerySubscribedByUser(String queryId, String channelId, String userId) throws SQLException;

	public abstract void insertQuerySubscription(String queryId, String channelId, String userId) throws SQLException;

	public abstract void deleteQuerySubscription(String queryId, String channelId, String userId) throws SQLException;

	public abstract long getQuerySubscriptionsCount(String userId) throws SQLException;

	/**
	 * The language selects the descriptions shown with each subscription.
	 */
	public abstract ArrayList<QuerySubscriptionsData> getQuerySubscriptions(String userId, String language, OrderByClause orderBy)
			throws SQLException;
}
