package model.navbar.dao;

import model.dao.ObjectData;

/**
 * Data object for a row of navbar.quicklinkattributes: one key and value of a quicklink (URL,
 * TARGET, ...). Every property is text and null until set.
 */
public class QuickLinkAttributesData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String serviceConfigId = null;
	private String quickLinkID = null;
	private String attributeKey = null;
	private String attributeValue = null;

	public String getServiceConfigId() {
		return serviceConfigId;
	}

	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}

	/**
	 * Read through getQuikLinkID, as the other quicklink data objects read their id, and set
	 * through setQuickLinkID.
	 */
	public String getQuikLinkID() {
		return quickLinkID;
	}

	public void setQuickLinkID(String quickLinkID) {
		this.quickLinkID = quickLinkID;
	}

	public String getAttributeKey() {
		return attributeKey;
	}

	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
