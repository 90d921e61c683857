/*
 * Mutable serializable record of one message text in one language. messageId and providerId have
 * the same types as the fields of MessageData, so a translation is matched to its definition by
 * that pair, and languageId selects the language. All fields start null and are stored without
 * checks.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Texto de uma mensagem numa lingua (tabela dif.message).
 */
public class MessageTranslationData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long messageId;

	private Short providerId;

	private Short languageId;

	private String messageText;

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

	public Short getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Short languageId) {
		this.languageId = languageId;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
}
