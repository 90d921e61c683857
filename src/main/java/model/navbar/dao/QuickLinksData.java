/*
 * Carries the values of one navbar.quicklinks row between the database layer and its callers, with
 * no logic or checks of its own. Any parsing that the creation and modification values or the
 * public flag need is done by the code that reads them, and an unset value stays null rather than
 * becoming an empty string.
 */
package model.navbar.dao;

import model.dao.ObjectData;

/**
 * Data object for a row of navbar.quicklinks. Every property is text and null until set.
 */
public class QuickLinksData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String serviceConfigId = null;
	private String quickLinkId = null;
	private String type = null;
	private String createdBy = null;
	private String createdOn = null;
	private String lastModifiedBy = null;
	private String lastModifiedOn = null;
	/**
	 * The leading underscore is needed because public is a Java keyword; the bean property is
	 * still exposed as getPublic and setPublic.
	 */
	private String _public = null;

	public String getServiceConfigId() {
		return serviceConfigId;
	}

	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}

	/**
	 * Read through getQuikLinkId, as QuickLinkTranslationsData does, and set through setQuickLinkId.
	 */
	public String getQuikLinkId() {
		return quickLinkId;
	}

	public void setQuickLinkId(String quickLinkId) {
		this.quickLinkId = quickLinkId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public String getLastModifiedOn() {
		return lastModifiedOn;
	}

	public void setLastModifiedOn(String lastModifiedOn) {
		this.lastModifiedOn = lastModifiedOn;
	}

	public String getPublic() {
		return _public;
	}

	public void setPublic(String _public) {
		this._public = _public;
	}
}
