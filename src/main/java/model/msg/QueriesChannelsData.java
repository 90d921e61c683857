package model.msg;

import model.dao.ObjectData;

/**
 * Uma consulta num canal (msg.querychannel), activa (status "true") entre as datas de inicio e de
 * fim (dd-MM-yyyy).
 */
public class QueriesChannelsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String queryId = null;

	private String queryName = null;

	private String queryDescription = null;

	private String channelId = null;

	private String channelName = null;

	private String channelDescription = null;

	private String startDate = null;

	private String endDate = null;

	private String status = null;

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getQueryDescription() {
		return queryDescription;
	}

	public void setQueryDescription(String queryDescription) {
		this.queryDescription = queryDescription;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelDescription() {
		return channelDescription;
	}

	public void setChannelDescription(String channelDescription) {
		this.channelDescription = channelDescription;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
