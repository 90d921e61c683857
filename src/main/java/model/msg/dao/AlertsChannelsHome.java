/*
 * Declares the operations on alerts as placed in channels, which AlertsChannelsPostgresqlHome
 * implements on top of MsgDaoHome, with AlertsChannelsData as the class each row is built into.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.AlertsChannelsData;

import util.sql.OrderByClause;

/**
 * Acesso aos alertas de cada canal (msg.alertchannel).
 */
public abstract class AlertsChannelsHome extends MsgDaoHome<AlertsChannelsData> {

	public static final Class<AlertsChannelsData> DATA_OBJECT_CLASS = AlertsChannelsData.class;

	protected Class<AlertsChannelsData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	public abstract AlertsChannelsData getAlertChannel(String alertId, String channelId) throws SQLException;

	public abstract void insertAlert(String alertId, String channelId, Date startDate, Date endDate) throws SQLException;

	/**
	 * The status is passed as text and written as given, together with both dates.
	 */
	public abstract void updateAlert(String alertId, String channelId, Date startDate, Date endDate, String status) throws SQLException;

	public abstract long getAlertsByChannelCount(String channelId) throws SQLException;

	public abstract ArrayList<AlertsChannelsData> getAlertsByChannel(String channelId, OrderByClause orderBy) throws SQLException;

	/**
	 * userId is already a Long and groups is a list of short ids, which MsgDaoHome binds as one
	 * smallint array.
	 */
	public abstract ArrayList<AlertsChannelsData> getValidAlertChannels(Long userId, ArrayList<Short> groups, String language,
			OrderByClause orderBy) throws SQLException;

	/**
	 * Takes no parameters and no ordering from the caller.
	 */
	public abstract ArrayList<AlertsChannelsData> getAllAlertsToMonitorize() throws SQLException;
}
