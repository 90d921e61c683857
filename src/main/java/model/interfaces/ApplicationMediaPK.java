/*
 * Immutable three-part key for an application in a media for a provider; ApplicationMediaLocalHome
 * passes its parts to the lookup.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Chave de uma aplicacao num media, para um fornecedor.
 */
public class ApplicationMediaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and set only in the constructor; nulls are accepted and passed on unchanged.
	 */
	private final Short providerId;
	private final Short applicationId;
	private final Short mediaId;

	public ApplicationMediaPK(Short providerId, Short applicationId, Short mediaId) {
		this.providerId = providerId;
		this.applicationId = applicationId;
		this.mediaId = mediaId;
	}

	public Short getProviderId() {
		return providerId;
	}

	public Short getApplicationId() {
		return applicationId;
	}

	public Short getMediaId() {
		return mediaId;
	}
}
