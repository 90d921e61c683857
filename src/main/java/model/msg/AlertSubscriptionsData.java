package model.msg;

import model.dao.ObjectData;

/**
 * A subscricao de um alerta num canal por um utilizador (msg.alertsubscription).
 */
public class AlertSubscriptionsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String alertId = null;

	private String alertName = null;

	private String alertDescription = null;

	private String channelId = null;

	private String channelDescription = null;

	private String userId = null;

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
