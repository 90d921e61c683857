/*
 * Serves channel requests over PostgreSQL by forwarding each one to the ChannelPostgresqlHome
 * singleton and keeping no state of its own.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.ChannelData;

/**
 * Os canais de mensagens em PostgreSQL: passa cada chamada ao ChannelPostgresqlHome.
 */
public class ChannelFactoryPostgresql implements ChannelFactory {

	/**
	 * The home resolves the description in the default language; a missing channel gives null.
	 */
	public ChannelData getChannelById(String channelId) throws SQLException {
		return ChannelPostgresqlHome.getHome().getChannelById(channelId);
	}

	public ArrayList<ChannelData> getChannelsByMessagingType(String messagingType) throws SQLException {
		return ChannelPostgresqlHome.getHome().getChannelsByMessagingType(messagingType);
	}

	/**
	 * Without a language, the descriptions come in ChannelHome.DEFAULT_LANGUAGE, which MsgDaoHome
	 * sets to "pt".
	 */
	public ArrayList<ChannelData> getAllChannels() throws SQLException {
		return ChannelPostgresqlHome.getHome().getAllChannels(ChannelHome.DEFAULT_LANGUAGE);
	}

	public ArrayList<ChannelData> getAllChannels(String language) throws SQLException {
		return ChannelPostgresqlHome.getHome().getAllChannels(language);
	}

	public boolean isChannelForMessagingType(String channelId, String messagingType) throws SQLException {
		return ChannelPostgresqlHome.getHome().isChannelForMessagingType(channelId, messagingType);
	}
}
