/*
 * Implements campaign access in PostgreSQL. Lookups and updates match the campaign code
 * case-insensitively, while the status check uses the numeric id. getCampaignStatus runs two
 * queries in turn: an existence count that yields -1, and then a date-window check that yields 1
 * or 0. The internal status is written as given, with no check on its value.
 */
package model.msg.transport.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.transport.CampaignsData;

/**
 * As campanhas em PostgreSQL. O estado de uma campanha na plataforma e 1 (a decorrer) entre as suas
 * datas de inicio e de fim, 0 fora delas e -1 se nao existe.
 */
public class CampaignsPostgresqlHome extends CampaignsHome {

	private static final CampaignsPostgresqlHome instance = new CampaignsPostgresqlHome();

	/**
	 * Dates are returned as DD-MM-YYYY text.
	 */
	private static final String Q_BASE = "select campaignid as CampaignId, campaigncode as CampaignCode, name as Name,"
			+ " to_char(startdate, 'DD-MM-YYYY') as StartDate, to_char(enddate, 'DD-MM-YYYY') as EndDate, internalstatus as InternalStatus"
			+ " from msg.campaign ";

	private static final String Q_ALL = Q_BASE + "order by campaignid";

	private static final String Q_BY_CODE = Q_BASE + "where upper(campaigncode) = upper(?)";

	/**
	 * A null start or end date leaves that side of the window open, and both bounds are inclusive.
	 * A campaign with no start date and an end date already past scores 0.
	 */
	private static final String Q_STATUS = "select case when (startdate is null or startdate <= now()) and (enddate is null or enddate >= now())"
			+ " then 1 else 0 end from msg.campaign where campaignid = ?";

	private static final String Q_EXISTS = "select count(*) from msg.campaign where campaignid = ?";

	/**
	 * The code is stored as given, while later lookups ignore case, so codes that differ only in
	 * case match each other.
	 */
	private static final String Q_INSERT = "insert into msg.campaign (campaigncode, name, startdate, enddate, internalstatus) values (?, ?, ?, ?, ?)";

	/**
	 * The code comes last, after the new values, so updateCampaign binds it at the end.
	 */
	private static final String Q_UPDATE = "update msg.campaign set name = ?, startdate = ?, enddate = ?, internalstatus = ?"
			+ " where upper(campaigncode) = upper(?)";

	private static final String Q_UPDATE_STATUS = "update msg.campaign set internalstatus = ? where upper(campaigncode) = upper(?)";

	public static CampaignsPostgresqlHome getHome() {
		return instance;
	}

	public ArrayList<CampaignsData> getCampaigns() throws SQLException {
		return list(Q_ALL);
	}

	public CampaignsData getCampaignByCode(String campaignCode) throws SQLException {
		return single(Q_BY_CODE, campaignCode);
	}

	public int getCampaignStatus(int campaignId) throws SQLException {
		// When the existence count is 0 the method returns -1 without running Q_STATUS. Otherwise
		// the 0 or 1 that Q_STATUS selects is read through count, and the cast keeps it unchanged.
		return count(Q_EXISTS, campaignId) == 0 ? -1 : (int) count(Q_STATUS, campaignId);
	}

	public void insertCampaign(String campaignCode, String name, Date startDate, Date endDate, String internalStatus) throws SQLException {
		update(Q_INSERT, campaignCode, name, startDate, endDate, internalStatus);
	}

	public void updateCampaign(String campaignCode, String name, Date startDate, Date endDate, String internalStatus) throws SQLException {
		update(Q_UPDATE, name, startDate, endDate, internalStatus, campaignCode);
	}

	public int updateCampaignInternalStatus(String campaignCode, String internalStatus) throws SQLException {
		// Returns the number of rows update changed, so 0 means no code matched.
		return update(Q_UPDATE_STATUS, internalStatus, campaignCode);
	}
}
