package model.msg;

/**
 * Base de um alerta ou de uma consulta num canal, activo (status "true") entre as datas de inicio e
 * de fim (dd-MM-yyyy): junta o nome do canal, as datas e o estado.
 */
public abstract class ActiveChannelLinkData extends ChannelLinkData {

	private static final long serialVersionUID = 1L;

	private String channelName = null;

	private String startDate = null;

	private String endDate = null;

	private String status = null;

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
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
