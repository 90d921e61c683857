/*
 * Immutable key pairing a provider id with an application id: both fields are final, are set only
 * in the constructor, and either may be null.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Chave de uma aplicacao de um fornecedor.
 */
public class ApplicationPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Short providerId;
	private final Short applicationId;

	public ApplicationPK(Short providerId, Short applicationId) {
		this.providerId = providerId;
		this.applicationId = applicationId;
	}

	public Short getProviderId() {
		return providerId;
	}

	public Short getApplicationId() {
		return applicationId;
	}
}
