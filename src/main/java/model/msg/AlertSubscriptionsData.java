/*
 * Holds one user's subscription to an alert on a channel: the alert's id, name and description and
 * the user's id, plus the channel fields inherited from ChannelLinkData. Every field is a String,
 * starts as null and has a plain getter and setter.
 */
package model.msg;

/**
 * A subscricao de um alerta num canal por um utilizador (msg.alertsubscription).
 */
public class AlertSubscriptionsData extends ChannelLinkData {

	private static final long serialVersionUID = 1L;

	/**
	 * Names the alert subscribed to, while userId names the subscriber.
	 */
	private String alertId = null;

	private String alertName = null;

	private String alertDescription = null;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
