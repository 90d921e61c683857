package model.msg;

/**
 * Um alerta num canal (msg.alertchannel), activo (status "true") entre as datas de inicio e de fim
 * (dd-MM-yyyy).
 */
public class AlertsChannelsData extends ActiveChannelLinkData {

	private static final long serialVersionUID = 1L;

	private String alertId = null;

	private String alertName = null;

	private String alertDescription = null;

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
}
