/*
 * Implements the SMS transport over PostgreSQL with no state of its own: campaign reads and writes
 * go to the CampaignsPostgresqlHome singleton, and message collection goes to
 * ReceivedMessagesPostgresqlHome. Arguments and results pass through unchanged, and no exception
 * is caught, so each SQLException reaches the caller.
 */
package model.msg.transport.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.transport.CampaignsData;
import model.msg.transport.ReceivedMessagesData;

/**
 * O transporte das mensagens SMS em PostgreSQL: passa cada chamada ao home da tabela respectiva.
 */
public class MSGTransportFactoryPostgresql implements MSGTransportFactory {

	public ArrayList<CampaignsData> getCampaigns() throws SQLException {
		return CampaignsPostgresqlHome.getHome().getCampaigns();
	}

	public CampaignsData getCampaignByCode(String campaignCode) throws SQLException {
		return CampaignsPostgresqlHome.getHome().getCampaignByCode(campaignCode);
	}

	public int getCampaignStatus(int campaignId) throws SQLException {
		return CampaignsPostgresqlHome.getHome().getCampaignStatus(campaignId);
	}

	public void insertCampaign(String campaignCode, String name, Date startDate, Date endDate, String internalStatus) throws SQLException {
		CampaignsPostgresqlHome.getHome().insertCampaign(campaignCode, name, startDate, endDate, internalStatus);
	}

	public void updateCampaign(String campaignCode, String name, Date startDate, Date endDate, String internalStatus) throws SQLException {
		CampaignsPostgresqlHome.getHome().updateCampaign(campaignCode, name, startDate, endDate, internalStatus);
	}

	/**
	 * The home's count is returned as is; the plugin treats any count above zero as the campaign
	 * having been found and switched.
	 */
	public int updateCampaignInternalStatus(String campaignCode, String internalStatus) throws SQLException {
		return CampaignsPostgresqlHome.getHome().updateCampaignInternalStatus(campaignCode, internalStatus);
	}

	/**
	 * Reading also marks the messages as collected, so calling twice for one campaign gives only
	 * what arrived between the calls.
	 */
	public ArrayList<ReceivedMessagesData> collectMessages(String campaignCode) throws SQLException {
		return ReceivedMessagesPostgresqlHome.getHome().collectMessages(campaignCode);
	}
}
