/*
 * Declares the data access for SMS platform campaigns. It lists them, looks one up by code,
 * reports a campaign's running state by numeric id, inserts and updates by code, and changes only
 * the internal status while returning how many rows changed.
 */
package model.msg.transport.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.dao.MsgDaoHome;
import model.msg.transport.CampaignsData;

/**
 * Acesso as campanhas da plataforma de mensagens SMS (msg.campaign).
 */
public abstract class CampaignsHome extends MsgDaoHome<CampaignsData> {

	public static final Class<CampaignsData> DATA_OBJECT_CLASS = CampaignsData.class;

	protected Class<CampaignsData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	public abstract ArrayList<CampaignsData> getCampaigns() throws SQLException;

	public abstract CampaignsData getCampaignByCode(String campaignCode) throws SQLException;

	/**
	 * The numeric id is used here, whereas every other method takes the campaign code.
	 */
	public abstract int getCampaignStatus(int campaignId) throws SQLException;

	public abstract void insertCampaign(String campaignCode, String name, Date startDate, Date endDate, String internalStatus)
			throws SQLException;

	public abstract void updateCampaign(String campaignCode, String name, Date startDate, Date endDate, String internalStatus)
			throws SQLException;

	/**
	 * Returns the row count, so zero means no campaign matched the code.
	 */
	public abstract int updateCampaignInternalStatus(String campaignCode, String internalStatus) throws SQLException;
}
