package model.msg;

import model.dao.ObjectData;

/**
 * A subscricao de uma consulta num canal por um utilizador (msg.querysubscription).
 */
public class QuerySubscriptionsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String queryId = null;

	private String queryName = null;

	private String queryDescription = null;

	private String channelId = null;

	private String channelDescription = null;

	private String userId = null;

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

	public String getChannelDescription() {
		return channelDescription;
	}

	public void setChannelDescription(String channelDescription) {
		this.channelDescription = channelDescription;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
