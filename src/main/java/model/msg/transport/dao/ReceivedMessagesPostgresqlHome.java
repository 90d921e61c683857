package model.msg.transport.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.transport.ReceivedMessagesData;

/**
 * As mensagens recebidas em PostgreSQL: a recolha marca-as (collected 'T') na mesma instrucao que as
 * le, para que cada uma seja recolhida uma so vez.
 */
public class ReceivedMessagesPostgresqlHome extends ReceivedMessagesHome {

	private static final ReceivedMessagesPostgresqlHome instance = new ReceivedMessagesPostgresqlHome();

	private static final String Q_COLLECT = "update msg.campaignmessage set collected = 'T' where upper(campaigncode) = upper(?) and collected = 'F'"
			+ " returning messageid as MessageId, campaigncode as CampaignCode, origin as Origin, content as Content,"
			+ " to_char(receivedate, 'YYYY-MM-DD HH24:MI:SS') as ReceiveDate";

	public static ReceivedMessagesPostgresqlHome getHome() {
		return instance;
	}

	public ArrayList<ReceivedMessagesData> collectMessages(String campaignCode) throws SQLException {
		return list(Q_COLLECT, campaignCode);
	}
}
