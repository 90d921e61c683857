/*
 * Holds one user's subscription to a query on a channel: the query's id, name and description and
 * the user's id, plus the channel fields from ChannelLinkData. Every field is a String, starts as
 * null and has a plain getter and setter.
 */
package model.msg;

/**
 * A subscricao de uma consulta num canal por um utilizador (msg.querysubscription).
 */
public class QuerySubscriptionsData extends ChannelLinkData {

	private static final long serialVersionUID = 1L;

	private String queryId = null;

	private String queryName = null;

	private String queryDescription = null;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
