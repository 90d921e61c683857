package model.msg;

import model.dao.ObjectData;

/**
 * Um alerta monitorizado para um grupo (msg.monitoredalert): alertType "subscript" (so para quem o
 * subscreve) ou "mandatory" (geral), valido entre as datas de inicio e de fim.
 */
public class MonitoredAlertsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String alertId = null;

	private String groupId = null;

	private String alertType = null;

	private String startDate = null;

	private String endDate = null;

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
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
}
