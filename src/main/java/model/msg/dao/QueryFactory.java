package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.QueriesChannelsData;
import model.msg.QueriesData;
import model.msg.QuerySubscriptionsData;
import model.msg.UsersData;

import util.sql.OrderByClause;

/**
 * As consultas: as consultas de cada canal, as subscricoes e quem pede uma consulta.
 */
public interface QueryFactory {

	public OrderByClause getNewOrderByClause(int maxProps);

	/**
	 * @return a consulta, ou null
	 */
	public QueriesData getQueryById(String queryId) throws SQLException;

	/**
	 * @return a consulta com o codigo, ou null
	 */
	public QueriesData getQueryByCode(String queryCode) throws SQLException;

	/**
	 * @return a consulta no canal, ou null se nao estiver configurada nesse canal
	 */
	public QueriesChannelsData getQueryChannel(String queryId, String channelId) throws SQLException;

	/**
	 * Activa a consulta no canal, entre as datas, com o estado indicado.
	 */
	public void insertQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException;

	public void updateQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException;

	public long getQueriesByChannelCount(String channelId) throws SQLException;

	public ArrayList<QueriesChannelsData> getQueriesByChannel(String channelId, OrderByClause orderBy) throws SQLException;

	public long getValidQueryChannelsCount(Long userId, ArrayList<Short> groups) throws SQLException;

	/**
	 * @return as consultas que o utilizador pode subscrever, em cada canal
	 */
	public ArrayList<QueriesChannelsData> getValidQueryChannels(Long userId, ArrayList<Short> groups, String language,
			OrderByClause orderBy) throws SQLException;

	public boolean isQuerySubscribedByUser(String queryId, String channelId, String userId) throws SQLException;

	public void insertQuerySubscription(String queryId, String channelId, String userId) throws SQLException;

	public void deleteQuerySubscription(String queryId, String channelId, String userId) throws SQLException;

	public long getQuerySubscriptionsCount(String userId) throws SQLException;

	public ArrayList<QuerySubscriptionsData> getQuerySubscriptions(String userId, String language, OrderByClause orderBy)
			throws SQLException;

	/**
	 * @return o registo de quem pede a consulta com o codigo a partir do identificador (ex: o numero
	 *         de telemovel), se estiver validado num canal em que a consulta esta activa e a subscrever;
	 *         ou null
	 */
	public UsersData getQueryRecipient(String queryCode, String identifier) throws SQLException;
}
