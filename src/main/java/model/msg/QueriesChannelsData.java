package model.msg;

/**
 * Uma consulta num canal (msg.querychannel), activa (status "true") entre as datas de inicio e de
 * fim (dd-MM-yyyy).
 */
public class QueriesChannelsData extends ActiveChannelLinkData {

	private static final long serialVersionUID = 1L;

	private String queryId = null;

	private String queryName = null;

	private String queryDescription = null;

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
}
