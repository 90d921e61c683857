/*
 * Declares the channel reads that ChannelPostgresqlHome implements, with ChannelData as the class
 * handed to MsgDaoHome's list.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.ChannelData;

/**
 * Acesso aos canais de mensagens (msg.channel).
 */
public abstract class ChannelHome extends MsgDaoHome<ChannelData> {

	public static final Class<ChannelData> DATA_OBJECT_CLASS = ChannelData.class;

	protected Class<ChannelData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	public abstract ChannelData getChannelById(String channelId) throws SQLException;

	public abstract ArrayList<ChannelData> getChannelsByMessagingType(String messagingType) throws SQLException;

	public abstract ArrayList<ChannelData> getAllChannels(String language) throws SQLException;

	/**
	 * True when a channel with that id exists with the given messaging type.
	 */
	public abstract boolean isChannelForMessagingType(String channelId, String messagingType) throws SQLException;
}
