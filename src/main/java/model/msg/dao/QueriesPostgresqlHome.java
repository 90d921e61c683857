/*
 * Reads a query row through one shared select that includes a localized description. Both lookups
 * bind DEFAULT_LANGUAGE first, for the description placeholder, and the key second.
 */
package model.msg.dao;

import java.sql.SQLException;

import model.msg.QueriesData;

/**
 * As consultas em PostgreSQL; o codigo procura-se sem distinguir maiusculas.
 */
public class QueriesPostgresqlHome extends QueriesHome {

	private static final QueriesPostgresqlHome instance = new QueriesPostgresqlHome();

	private static final String Q_BASE = "select q.queryid as QueryId, q.providerid as ProviderId, q.name as QueryName, q.code as QueryCode,"
			+ " q.classname as QueryClass, q.groupid as GroupId, q.messageid as MessageId, " + QUERY_DESCRIPTION + " as QueryDescription"
			+ " from msg.query q ";

	private static final String Q_BY_ID = Q_BASE + "where q.queryid = ?";

	/**
	 * upper on both sides makes the match case-insensitive, so "abc" finds a row coded "ABC".
	 */
	private static final String Q_BY_CODE = Q_BASE + "where upper(q.code) = upper(?)";

	public static QueriesPostgresqlHome getHome() {
		return instance;
	}

	public QueriesData getQueryById(String queryId) throws SQLException {
		// The id string goes through toInteger because queryid is compared as a number.
		return single(Q_BY_ID, DEFAULT_LANGUAGE, toInteger(queryId));
	}

	public QueriesData getQueryByCode(String queryCode) throws SQLException {
		return single(Q_BY_CODE, DEFAULT_LANGUAGE, queryCode);
	}
}
