package model.msg.transport.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.dao.MsgDaoHome;
import model.msg.transport.ReceivedMessagesData;

/**
 * Acesso as mensagens recebidas pela plataforma de mensagens SMS (msg.campaignmessage).
 */
public abstract class ReceivedMessagesHome extends MsgDaoHome<ReceivedMessagesData> {

	public static final Class<ReceivedMessagesData> DATA_OBJECT_CLASS = ReceivedMessagesData.class;

	protected Class<ReceivedMessagesData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	/**
	 * @return as mensagens da campanha ainda por recolher, que ficam recolhidas
	 */
	public abstract ArrayList<ReceivedMessagesData> collectMessages(String campaignCode) throws SQLException;
}
