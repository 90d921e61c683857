/*
 * Declares the lookup of a single query row, by its numeric id or by its code.
 */
package model.msg.dao;

import java.sql.SQLException;

import model.msg.QueriesData;

/**
 * Acesso as consultas (msg.query).
 */
public abstract class QueriesHome extends MsgDaoHome<QueriesData> {

	public static final Class<QueriesData> DATA_OBJECT_CLASS = QueriesData.class;

	protected Class<QueriesData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	public abstract QueriesData getQueryById(String queryId) throws SQLException;

	public abstract QueriesData getQueryByCode(String queryCode) throws SQLException;
}
