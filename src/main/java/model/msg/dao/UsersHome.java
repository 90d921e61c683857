/*
 * Declares the access to users' channel registrations, returning UsersData rows. It has two
 * listings by user, one of all registrations and one of those not yet validated, plus a count of
 * validated ones. It also resolves who receives an alert and who asked for a query.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.UsersData;

/**
 * Acesso aos registos dos utilizadores nos canais (msg.userchannel) e aos destinatarios dos alertas e
 * das consultas.
 */
public abstract class UsersHome extends MsgDaoHome<UsersData> {

	public static final Class<UsersData> DATA_OBJECT_CLASS = UsersData.class;

	protected Class<UsersData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	public abstract ArrayList<UsersData> getChannelsByUser(String userId, String language) throws SQLException;

	public abstract ArrayList<UsersData> getInvalidChannelsByUser(String userId, String language) throws SQLException;

	public abstract long getValidatedChannelsByUserCount(String userId) throws SQLException;

	/**
	 * Returns a list because an alert can reach many users on many channels.
	 */
	public abstract ArrayList<UsersData> getAlertRecipients(String alertId) throws SQLException;

	/**
	 * Returns one row, found from the query code together with the requester's identifier.
	 */
	public abstract UsersData getQueryRecipient(String queryCode, String identifier) throws SQLException;
}
