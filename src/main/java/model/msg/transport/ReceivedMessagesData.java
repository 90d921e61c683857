package model.msg.transport;

import model.dao.ObjectData;

/**
 * Uma mensagem recebida pela plataforma de mensagens SMS para uma campanha (msg.campaignmessage):
 * quem a enviou (origin), o texto depois do codigo da campanha (content) e a data.
 */
public class ReceivedMessagesData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String messageId = null;

	private String campaignCode = null;

	private String origin = null;

	private String content = null;

	/** yyyy-MM-dd HH:mm:ss */
	private String receiveDate = null;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getCampaignCode() {
		return campaignCode;
	}

	public void setCampaignCode(String campaignCode) {
		this.campaignCode = campaignCode;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
}
