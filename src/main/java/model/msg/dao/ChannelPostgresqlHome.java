/*
 * Reads msg.channel rows with a description resolved in a language, either by id, by messaging
 * type or all of them, and checks a channel's type by counting. Each call opens its own connection
 * through the inherited helpers.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.ChannelData;

/**
 * Os canais de mensagens em PostgreSQL, pelo identificador ou pelo tipo de mensagens, com a descricao
 * na lingua pedida.
 */
public class ChannelPostgresqlHome extends ChannelHome {

	private static final ChannelPostgresqlHome instance = new ChannelPostgresqlHome();

	/**
	 * CHANNEL_DESCRIPTION puts one language placeholder before any where clause, so every query
	 * built on Q_BASE takes the language as its first argument.
	 */
	private static final String Q_BASE = "select c.channelid as Id, c.providerid as Provider, c.name as Name, " + CHANNEL_DESCRIPTION
			+ " as ChannelDescription, c.identifiermessageid as IdentifierMessageId, c.messagingtype as MessagingType,"
			+ " c.pluginclass as PluginClass, c.validate as Validate, c.transport as Transport from msg.channel c ";

	private static final String Q_BY_ID = Q_BASE + "where c.channelid = ?";

	private static final String Q_BY_TYPE = Q_BASE + "where c.messagingtype = ? order by c.channelid";

	private static final String Q_ALL = Q_BASE + "order by c.channelid";

	private static final String Q_IS_OF_TYPE = "select count(*) from msg.channel where channelid = ? and messagingtype = ?";

	public static ChannelPostgresqlHome getHome() {
		return instance;
	}

	public ChannelData getChannelById(String channelId) throws SQLException {
		// Uses DEFAULT_LANGUAGE ("pt") for the description; a missing channel gives null.
		return single(Q_BY_ID, DEFAULT_LANGUAGE, channelId);
	}

	public ArrayList<ChannelData> getChannelsByMessagingType(String messagingType) throws SQLException {
		// Also uses the default language, with the rows ordered by channel id.
		return list(Q_BY_TYPE, DEFAULT_LANGUAGE, messagingType);
	}

	public ArrayList<ChannelData> getAllChannels(String language) throws SQLException {
		return list(Q_ALL, language);
	}

	public boolean isChannelForMessagingType(String channelId, String messagingType) throws SQLException {
		// There is no description here, so only the two keys are bound, and the channel id stays
		// as text.
		return count(Q_IS_OF_TYPE, channelId, messagingType) > 0;
	}
}
