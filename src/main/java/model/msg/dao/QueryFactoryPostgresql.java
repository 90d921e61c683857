/*
 * Implements QueryFactory by forwarding each call, unchanged, to the singleton home for its table.
 * Query lookups go to QueriesPostgresqlHome. Query-channel configuration and the per-user valid
 * list go to QueriesChannelsPostgresqlHome. Subscriptions go to QuerySubscriptionsPostgresqlHome.
 * The recipient lookup goes to UsersPostgresqlHome. The factory holds no fields, so the homes do
 * all the id conversion and SQL binding.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.QueriesChannelsData;
import model.msg.QueriesData;
import model.msg.QuerySubscriptionsData;
import model.msg.UsersData;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

/**
 * As consultas em PostgreSQL: passa cada chamada ao home da tabela respectiva.
 */
public class QueryFactoryPostgresql implements QueryFactory {

	public OrderByClause getNewOrderByClause(int maxProps) {
		// Each call builds a new PGOrderByClause, so two callers never share ordering state.
		// maxProps is passed through as given.
		return new PGOrderByClause(maxProps);
	}

	/**
	 * The id stays a string here, and the home converts it with toInteger.
	 */
	public QueriesData getQueryById(String queryId) throws SQLException {
		return QueriesPostgresqlHome.getHome().getQueryById(queryId);
	}

	public QueriesData getQueryByCode(String queryCode) throws SQLException {
		return QueriesPostgresqlHome.getHome().getQueryByCode(queryCode);
	}

	/**
	 * Returns whatever single yields in the home; the interface documents null when the query is
	 * not set up on that channel.
	 */
	public QueriesChannelsData getQueryChannel(String queryId, String channelId) throws SQLException {
		return QueriesChannelsPostgresqlHome.getHome().getQueryChannel(queryId, channelId);
	}

	public void insertQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
		QueriesChannelsPostgresqlHome.getHome().insertQuery(queryId, channelId, startDate, endDate, status);
	}

	public void updateQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
		QueriesChannelsPostgresqlHome.getHome().updateQuery(queryId, channelId, startDate, endDate, status);
	}

	public long getQueriesByChannelCount(String channelId) throws SQLException {
		return QueriesChannelsPostgresqlHome.getHome().getQueriesByChannelCount(channelId);
	}

	public ArrayList<QueriesChannelsData> getQueriesByChannel(String channelId, OrderByClause orderBy) throws SQLException {
		return QueriesChannelsPostgresqlHome.getHome().getQueriesByChannel(channelId, orderBy);
	}

	/**
	 * userId is a Long here, while the subscription methods below take it as a String and convert
	 * it with toLong in their home.
	 */
	public long getValidQueryChannelsCount(Long userId, ArrayList<Short> groups) throws SQLException {
		return QueriesChannelsPostgresqlHome.getHome().getValidQueryChannelsCount(userId, groups);
	}

	public ArrayList<QueriesChannelsData> getValidQueryChannels(Long userId, ArrayList<Short> groups, String language, OrderByClause orderBy)
			throws SQLException {
		return QueriesChannelsPostgresqlHome.getHome().getValidQueryChannels(userId, groups, language, orderBy);
	}

	/**
	 * The home answers true when the count of matching rows is above zero.
	 */
	public boolean isQuerySubscribedByUser(String queryId, String channelId, String userId) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().isQuerySubscribedByUser(queryId, channelId, userId);
	}

	public void insertQuerySubscription(String queryId, String channelId, String userId) throws SQLException {
		QuerySubscriptionsPostgresqlHome.getHome().insertQuerySubscription(queryId, channelId, userId);
	}

	public void deleteQuerySubscription(String queryId, String channelId, String userId) throws SQLException {
		QuerySubscriptionsPostgresqlHome.getHome().deleteQuerySubscription(queryId, channelId, userId);
	}

	public long getQuerySubscriptionsCount(String userId) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().getQuerySubscriptionsCount(userId);
	}

	public ArrayList<QuerySubscriptionsData> getQuerySubscriptions(String userId, String language, OrderByClause orderBy) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().getQuerySubscriptions(userId, language, orderBy);
	}

	/**
	 * Routed to the users home because the result is a user's channel registration, found from the
	 * query code and the sender's identifier.
	 */
	public UsersData getQueryRecipient(String queryCode, String identifier) throws SQLException {
		return UsersPostgresqlHome.getHome().getQueryRecipient(queryCode, identifier);
	}
}
