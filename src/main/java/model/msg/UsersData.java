package model.msg;

import model.dao.ObjectData;

/**
 * O registo de um utilizador num canal (msg.userchannel): o identificador com que recebe as
 * mensagens (endereco de correio, numero de telemovel) e se o registo ja foi validado.
 */
public class UsersData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String userId = null;

	private String channelId = null;

	private String channelDescription = null;

	private String channelIdentifier = null;

	/** "true" ou "false" */
	private String validated = null;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getChannelIdentifier() {
		return channelIdentifier;
	}

	public void setChannelIdentifier(String channelIdentifier) {
		this.channelIdentifier = channelIdentifier;
	}

	public String getValidated() {
		return validated;
	}

	public void setValidated(String validated) {
		this.validated = validated;
	}
}
