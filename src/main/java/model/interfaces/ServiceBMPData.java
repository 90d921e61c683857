/*
 * Mutable serializable record of one service of a provider. Unlike ServiceConfigurationData, it
 * has no application, media or parameter group, and serviceId is a String. descriptionMessage
 * holds the description text itself, not a message id as ParameterData's descriptionMessageId
 * does. All fields start null.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Um servico de um fornecedor, com o seu nome (tabela dif.serviceconfiguration).
 */
public class ServiceBMPData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short providerId;

	private String serviceId;

	private String name;
	private String descriptionMessage;

	public Short getProviderId() {
		return providerId;
	}

	public void setProviderId(Short providerId) {
		this.providerId = providerId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return a descricao do servico
	 */
	public String getDescriptionMessage() {
		return descriptionMessage;
	}

	public void setDescriptionMessage(String descriptionMessage) {
		this.descriptionMessage = descriptionMessage;
	}
}
