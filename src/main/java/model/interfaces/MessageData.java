package model.interfaces;

import java.io.Serializable;

/**
 * Definicao de uma mensagem: o identificador com que as suas traducoes (dif.message) sao gravadas,
 * num fornecedor.
 */
public class MessageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long messageId;

	private Short providerId;

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public Short getProviderId() {
		return providerId;
	}

	public void setProviderId(Short providerId) {
		this.providerId = providerId;
	}
}
