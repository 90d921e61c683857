package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.ChannelData;

/**
 * Os canais de mensagens: messagingType "1" para as consultas, "2" para os alertas.
 */
public interface ChannelFactory {

	/**
	 * @return o canal, ou null
	 */
	public ChannelData getChannelById(String channelId) throws SQLException;

	public ArrayList<ChannelData> getChannelsByMessagingType(String messagingType) throws SQLException;

	public ArrayList<ChannelData> getAllChannels() throws SQLException;

	/**
	 * @return os canais, com a descricao na lingua indicada
	 */
	public ArrayList<ChannelData> getAllChannels(String language) throws SQLException;

	/**
	 * @return true se o canal e do tipo de mensagens indicado
	 */
	public boolean isChannelForMessagingType(String channelId, String messagingType) throws SQLException;
}
