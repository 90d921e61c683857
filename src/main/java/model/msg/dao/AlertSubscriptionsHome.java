/*
 * Declares the subscription operations that AlertSubscriptionsPostgresqlHome implements, each
 * keyed by alert, channel and user ids given as text, on top of the shared query helpers of
 * MsgDaoHome.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.AlertSubscriptionsData;

import util.sql.OrderByClause;

/**
 * Acesso as subscricoes dos alertas (msg.alertsubscription).
 */
public abstract class AlertSubscriptionsHome extends MsgDaoHome<AlertSubscriptionsData> {

	public static final Class<AlertSubscriptionsData> DATA_OBJECT_CLASS = AlertSubscriptionsData.class;

	/**
	 * Hands MsgDaoHome.list the class that each result row is built into.
	 */
	protected Class<AlertSubscriptionsData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	public abstract boolean isAlertSubscribedByUser(String alertId, String channelId, String userId) throws SQLException;

	public abstract void insertAlertSubscription(String alertId, String channelId, String userId) throws SQLException;

	public abstract void deleteAlertSubscription(String alertId, String channelId, String userId) throws SQLException;

	public abstract long getAlertSubscriptionsCount(String userId) throws SQLException;

	/**
	 * The subscriptions come back with the alert and channel descriptions in the given language.
	 */
	public abstract ArrayList<AlertSubscriptionsData> getAlertSubscriptions(String userId, String language, OrderByClause orderBy)
			throws SQLException;

	/**
	 * @return true se alguem subscreve o alerta, em qualquer canal
	 */
	public abstract boolean existsSubscriptionsByAlert(String alertId) throws SQLException;
}
