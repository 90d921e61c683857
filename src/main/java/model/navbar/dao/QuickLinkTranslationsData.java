/*
 * Holds one quick link translation as five string fields: configuration id, link id, provider id,
 * and the name and description message ids, all null until set.
 */
package model.navbar.dao;

import model.dao.ObjectData;

/**
 * The QuickLinkTranslationsData class defines the quicklinktranslation objetc
 * model
 * 
 */
public class QuickLinkTranslationsData extends ObjectData {

	/**
	 * Ids are kept as text, even where the factory takes them as int, Short or Long.
	 */
	private String serviceConfigId = null;
	private String quickLinkId = null;
	private String providerId = null;
	private String nameMessageId = null;
	private String descriptionMessageId = null;

	/**
	 * Returns the value stored by setServiceConfigId, just as getQuikLinkId returns the value
	 * stored by setQuickLinkId.
	 */
	public String getConfigID() {
		return this.serviceConfigId;
	}
	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}
	public String getQuikLinkId() {
		return this.quickLinkId;
	}
	public void setQuickLinkId(String quickLinkId) {
		this.quickLinkId = quickLinkId;
	}
	public String getDescriptionMessageId() {
		return this.descriptionMessageId;
	}
	public void setDescriptionMessageId(String descriptionMessageId) {
		this.descriptionMessageId = descriptionMessageId;
	}
	public String getNameMessageId() {
		return this.nameMessageId;
	}
	public void setNameMessageId(String nameMessageId) {
		this.nameMessageId = nameMessageId;
	}
	public String getProviderId() {
		return providerId;
	}
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}


}
