/*
 * Holds one quick link order row: the owning service config, the quick link's own service config
 * and id, and its position. Every value is kept as a String and stays null until it is set,
 * whatever the column type is.
 */
package model.navbar.dao;

import model.dao.ObjectData;

public class QuickLinksOrderData extends ObjectData {

	private String quickLinkServiceConfigId = null;
	private String serviceConfigId = null;
	private String quickLinkId = null;
	private String position = null;
	
	
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getQuickLinkId() {
		return quickLinkId;
	}
	public void setQuickLinkId(String quickLinkId) {
		this.quickLinkId = quickLinkId;
	}
	public String getQuickLinkServiceConfigId() {
		return quickLinkServiceConfigId;
	}
	public void setQuickLinkServiceConfigId(String quickLinkServiceConfigId) {
		this.quickLinkServiceConfigId = quickLinkServiceConfigId;
	}
	public String getServiceConfigId() {
		return serviceConfigId;
	}
	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}
	
	
	
}
