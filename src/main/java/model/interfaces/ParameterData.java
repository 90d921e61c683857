/*
 * Mutable serializable record of one key/value parameter in a parameter group, tagged with its
 * provider. descriptionMessageId is a Long, like MessageData's messageId, and refers to the
 * message that holds the description rather than to the text itself. StageParameterData extends
 * this class and exposes the same field again through getDescriptionID and setDescriptionID.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Parametro de um grupo de parametros (tabela dif.parameter).
 */
public class ParameterData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short parameterGroupId;

	private Short providerId;

	private String key;

	private String value;

	private Long descriptionMessageId;

	public Short getParameterGroupId() {
		return parameterGroupId;
	}

	public void setParameterGroupId(Short parameterGroupId) {
		this.parameterGroupId = parameterGroupId;
	}

	public Short getProviderId() {
		return providerId;
	}

	public void setProviderId(Short providerId) {
		this.providerId = providerId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getDescriptionMessageId() {
		return descriptionMessageId;
	}

	public void setDescriptionMessageId(Long descriptionMessageId) {
		this.descriptionMessageId = descriptionMessageId;
	}
}
