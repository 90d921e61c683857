/*
 * Implements UsersChannelFactory by forwarding each call, unchanged, to the single
 * UsersPostgresqlHome instance, which converts the ids and runs the SQL.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.UsersData;

/**
 * Os registos dos utilizadores nos canais em PostgreSQL: passa cada chamada ao UsersPostgresqlHome.
 */
public class UsersChannelFactoryPostgresql implements UsersChannelFactory {

	public ArrayList<UsersData> getChannelsByUser(String userId, String language) throws SQLException {
		return UsersPostgresqlHome.getHome().getChannelsByUser(userId, language);
	}

	public ArrayList<UsersData> getInvalidChannelsByUser(String userId, String language) throws SQLException {
		return UsersPostgresqlHome.getHome().getInvalidChannelsByUser(userId, language);
	}

	public long getValidatedChannelsByUserCount(String userId) throws SQLException {
		return UsersPostgresqlHome.getHome().getValidatedChannelsByUserCount(userId);
	}
}
