/*
 * Reads alert details from PostgreSQL through one eagerly created shared instance. getAlertDetail
 * runs a single lookup by alert id and key through the inherited single.
 */
package model.msg.dao;

import java.sql.SQLException;

import model.msg.AlertDetailsData;

/**
 * Os detalhes dos alertas em PostgreSQL.
 */
public class AlertDetailsPostgresqlHome extends AlertDetailsHome {

	private static final AlertDetailsPostgresqlHome instance = new AlertDetailsPostgresqlHome();

	/**
	 * The column aliases match the property names of AlertDetailsData.
	 */
	private static final String Q_BY_KEY = "select alertid as AlertId, key as Key, value as Value from msg.alertdetail where alertid = ? and key = ?";

	public static AlertDetailsPostgresqlHome getHome() {
		return instance;
	}

	public AlertDetailsData getAlertDetail(String alertId, String key) throws SQLException {
		// The alert id is converted with toInteger before binding, while the key is bound as it is
		// given.
		return single(Q_BY_KEY, toInteger(alertId), key);
	}
}
