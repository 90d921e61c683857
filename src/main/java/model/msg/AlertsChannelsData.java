package model.msg;

import model.dao.ObjectData;

/**
 * Um alerta num canal (msg.alertchannel), activo (status "true") entre as datas de inicio e de fim
 * (dd-MM-yyyy).
 */
public class AlertsChannelsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String alertId = null;

	private String alertName = null;

	private String alertDescription = null;

	private String channelId = null;

	private String channelName = null;

	private String channelDescription = null;

	private String startDate = null;

	private String endDate = null;

	private String status = null;

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getAlertName() {
		return alertName;
	}

	public void setAlertName(String alertName) {
		this.alertName = alertName;
	}

	public String getAlertDescription() {
		return alertDescription;
	}

	public void setAlertDescription(String alertDescription) {
		this.alertDescription = alertDescription;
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
