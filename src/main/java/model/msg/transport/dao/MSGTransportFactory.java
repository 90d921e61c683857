package model.msg.transport.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.transport.CampaignsData;
import model.msg.transport.ReceivedMessagesData;

/**
 * O transporte das mensagens SMS: as campanhas da plataforma e as mensagens que recebem.
 */
public interface MSGTransportFactory {

	public ArrayList<CampaignsData> getCampaigns() throws SQLException;

	/**
	 * @return a campanha com o codigo, ou null
	 */
	public CampaignsData getCampaignByCode(String campaignCode) throws SQLException;

	/**
	 * @return 1 se a campanha decorre, 0 se nao, -1 se nao existe
	 */
	public int getCampaignStatus(int campaignId) throws SQLException;

	public void insertCampaign(String campaignCode, String name, Date startDate, Date endDate, String internalStatus) throws SQLException;

	public void updateCampaign(String campaignCode, String name, Date startDate, Date endDate, String internalStatus) throws SQLException;

	/**
	 * @return o numero de campanhas alteradas
	 */
	public int updateCampaignInternalStatus(String campaignCode, String internalStatus) throws SQLException;

	/**
	 * @return as mensagens recebidas para a campanha ainda por recolher, que ficam recolhidas
	 */
	public ArrayList<ReceivedMessagesData> collectMessages(String campaignCode) throws SQLException;
}
