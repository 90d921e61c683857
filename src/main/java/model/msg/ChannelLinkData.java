package model.msg;

import model.dao.ObjectData;

/**
 * Base dos objectos de dados que ligam um alerta ou uma consulta a um canal: o canal e a sua
 * descricao.
 */
public abstract class ChannelLinkData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String channelId = null;

	private String channelDescription = null;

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
}
