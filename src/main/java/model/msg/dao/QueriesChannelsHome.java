/*
 * Declares the data access for the link between a query and a channel, which carries a start date,
 * an end date and a status. Subclasses supply a lookup by query and channel, an insert and an
 * update, and a count paired with a list for two cases: the queries of one channel, and the
 * queries a user may subscribe to.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.QueriesChannelsData;

import util.sql.OrderByClause;

/**
 * Acesso as consultas de cada canal (msg.querychannel).
 */
public abstract class QueriesChannelsHome extends MsgDaoHome<QueriesChannelsData> {

	public static final Class<QueriesChannelsData> DATA_OBJECT_CLASS = QueriesChannelsData.class;

	/**
	 * Hands the inherited DAO code the same row class as DATA_OBJECT_CLASS.
	 */
	protected Class<QueriesChannelsData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	/**
	 * Both ids arrive as strings. The PostgreSQL subclass converts the query id to an integer and
	 * keeps the channel id as text.
	 */
	public abstract QueriesChannelsData getQueryChannel(String queryId, String channelId) throws SQLException;

	public abstract void insertQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException;

	public abstract void updateQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException;

	public abstract long getQueriesByChannelCount(String channelId) throws SQLException;

	public abstract ArrayList<QueriesChannelsData> getQueriesByChannel(String channelId, OrderByClause orderBy) throws SQLException;

	/**
	 * The count and the list below apply the same filter, so they agree on how many rows there
	 * are.
	 */
	public abstract long getValidQueryChannelsCount(Long userId, ArrayList<Short> groups) throws SQLException;

	public abstract ArrayList<QueriesChannelsData> getValidQueryChannels(Long userId, ArrayList<Short> groups, String language,
			OrderByClause orderBy) throws SQLException;
}
