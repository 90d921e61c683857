/*
 * Implements the query-channel access with SQL built from shared fragments. COLUMNS, FROM and
 * VALID are concatenated into the full statements, and each method binds its arguments in the
 * order the placeholders appear. getHome hands out the one static instance. The "valid" pair, a
 * count and an ordered list, runs the same filter, so the two always describe the same set of
 * rows.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.QueriesChannelsData;

import util.sql.OrderByClause;

/**
 * As consultas de cada canal em PostgreSQL. As que um utilizador pode subscrever sao as activas nos
 * canais em que tem o registo validado, destinadas a um dos seus grupos (ou a todos) e que ainda nao
 * subscreveu nesse canal.
 */
public class QueriesChannelsPostgresqlHome extends QueriesChannelsHome {

	private static final QueriesChannelsPostgresqlHome instance = new QueriesChannelsPostgresqlHome();

	/**
	 * Dates come back as DD-MM-YYYY text rather than as date values, so callers receive strings.
	 */
	private static final String COLUMNS = "x.queryid as QueryId, q.name as QueryName, x.channelid as ChannelId, c.name as ChannelName,"
			+ " to_char(x.startdate, 'DD-MM-YYYY') as StartDate, to_char(x.enddate, 'DD-MM-YYYY') as EndDate, x.status as Status";

	/**
	 * The joins to msg.query and msg.channel are inner joins, so a link row whose query or channel
	 * row is missing never appears in the lists.
	 */
	private static final String FROM = " from msg.querychannel x join msg.query q on q.queryid = x.queryid join msg.channel c on c.channelid = x.channelid ";

	private static final String Q_QUERY_CHANNEL = "select " + COLUMNS + FROM + "where x.queryid = ? and x.channelid = ?";

	private static final String Q_BY_CHANNEL = "select " + COLUMNS + FROM + "where x.channelid = ?";

	private static final String Q_BY_CHANNEL_COUNT = "select count(*) from msg.querychannel where channelid = ?";

	/**
	 * ACTIVE sits between "where" and "and" with no spaces of its own, so the fragment must carry
	 * its own spacing. Its placeholders are, in order, the group array, the user id for the
	 * validated registration, and the user id for the existing-subscription exclusion. An empty
	 * group list makes "= any" false, so only queries with a null groupid pass.
	 */
	private static final String VALID = "where" + ACTIVE + "and (q.groupid is null or q.groupid = any (?))"
			+ " and exists (select 1 from msg.userchannel uc where uc.userid = ? and uc.channelid = x.channelid and uc.validated = 'true')"
			+ " and not exists (select 1 from msg.querysubscription s where s.queryid = x.queryid and s.channelid = x.channelid and s.userid = ?)";

	/**
	 * Each description expression takes a language placeholder ahead of those in VALID, so
	 * getValidQueryChannels binds the language twice before the groups.
	 */
	private static final String Q_VALID = "select " + COLUMNS + ", " + QUERY_DESCRIPTION + " as QueryDescription, " + CHANNEL_DESCRIPTION
			+ " as ChannelDescription" + FROM + VALID;

	/**
	 * Has no description columns, so its first placeholder is the group array.
	 */
	private static final String Q_VALID_COUNT = "select count(*)" + FROM + VALID;

	private static final String Q_INSERT = "insert into msg.querychannel (queryid, channelid, startdate, enddate, status) values (?, ?, ?, ?, ?)";

	/**
	 * The dates and status come first and the key comes last, so updateQuery reorders its
	 * arguments to match.
	 */
	private static final String Q_UPDATE = "update msg.querychannel set startdate = ?, enddate = ?, status = ? where queryid = ? and channelid = ?";

	public static QueriesChannelsPostgresqlHome getHome() {
		return instance;
	}

	public QueriesChannelsData getQueryChannel(String queryId, String channelId) throws SQLException {
		return single(Q_QUERY_CHANNEL, toInteger(queryId), channelId);
	}

	public void insertQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
		update(Q_INSERT, toInteger(queryId), channelId, startDate, endDate, status);
	}

	public void updateQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
		update(Q_UPDATE, startDate, endDate, status, toInteger(queryId), channelId);
	}

	public long getQueriesByChannelCount(String channelId) throws SQLException {
		return count(Q_BY_CHANNEL_COUNT, channelId);
	}

	public ArrayList<QueriesChannelsData> getQueriesByChannel(String channelId, OrderByClause orderBy) throws SQLException {
		// orderBy is dereferenced, so it must not be null. The ordering is applied to the
		// statement before the channel id is bound.
		return list(orderBy.prepareQuery(Q_BY_CHANNEL), channelId);
	}

	public long getValidQueryChannelsCount(Long userId, ArrayList<Short> groups) throws SQLException {
		// userId is bound twice, once for the validated-registration check and once for the
		// subscription exclusion.
		return count(Q_VALID_COUNT, groups, userId, userId);
	}

	public ArrayList<QueriesChannelsData> getValidQueryChannels(Long userId, ArrayList<Short> groups, String language, OrderByClause orderBy)
			throws SQLException {
		return list(orderBy.prepareQuery(Q_VALID), language, language, groups, userId, userId);
	}
}
