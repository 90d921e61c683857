package model.msg;

import model.dao.ObjectData;

/**
 * Um alerta (msg.alert): event e a classe AlertBusinessLogic que faz a mensagem; groupId o grupo
 * a que se destina; messageId e notifierMessageId as chaves das mensagens da descricao e do aviso
 * (AlertMessagesHome). Nas contagens dos alertas pessoais, alertCount e o numero de alertas do
 * utilizador.
 */
public class AlertsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String alertId = null;

	private String providerId = null;

	private String alertName = null;

	private String alertEvent = null;

	private String messageId = null;

	private String notifierMessageId = null;

	private String groupId = null;

	private String alertPriorityId = null;

	/** servico para onde o aviso leva */
	private String delegateServiceConfigurationId = null;

	private String delegateTargetStageId = null;

	private String alertCount = null;

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getAlertName() {
		return alertName;
	}

	public void setAlertName(String alertName) {
		this.alertName = alertName;
	}

	public String getAlertEvent() {
		return alertEvent;
	}

	public void setAlertEvent(String alertEvent) {
		this.alertEvent = alertEvent;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getNotifierMessageId() {
		return notifierMessageId;
	}

	public void setNotifierMessageId(String notifierMessageId) {
		this.notifierMessageId = notifierMessageId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getAlertPriorityId() {
		return alertPriorityId;
	}

	public void setAlertPriorityId(String alertPriorityId) {
		this.alertPriorityId = alertPriorityId;
	}

	public String getDelegateServiceConfigurationId() {
		return delegateServiceConfigurationId;
	}

	public void setDelegateServiceConfigurationId(String delegateServiceConfigurationId) {
		this.delegateServiceConfigurationId = delegateServiceConfigurationId;
	}

	public String getDelegateTargetStageId() {
		return delegateTargetStageId;
	}

	public void setDelegateTargetStageId(String delegateTargetStageId) {
		this.delegateTargetStageId = delegateTargetStageId;
	}

	public String getAlertCount() {
		return alertCount;
	}

	public void setAlertCount(String alertCount) {
		this.alertCount = alertCount;
	}
}
