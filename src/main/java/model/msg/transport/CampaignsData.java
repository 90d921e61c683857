package model.msg.transport;

import model.dao.ObjectData;

/**
 * Uma campanha da plataforma de mensagens SMS (msg.campaign): a consulta que os utilizadores pedem
 * pelo seu codigo, entre as datas de inicio e de fim. internalStatus ("true" ou "false") diz se a
 * consulta esta activa no programa.
 */
public class CampaignsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String campaignId = null;

	private String campaignCode = null;

	private String name = null;

	private String startDate = null;

	private String endDate = null;

	private String internalStatus = null;

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignCode() {
		return campaignCode;
	}

	public void setCampaignCode(String campaignCode) {
		this.campaignCode = campaignCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getInternalStatus() {
		return internalStatus;
	}

	public void setInternalStatus(String internalStatus) {
		this.internalStatus = internalStatus;
	}
}
