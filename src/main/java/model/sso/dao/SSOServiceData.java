/*
 * A bean of eight string properties, each with a getter and setter. No setter converts or
 * validates its value, so fields such as active and the three URLs keep whatever text they are
 * given.
 */
package model.sso.dao;

import model.dao.ObjectData;

/**
 * Data object for a row of difpublic.ssoservices: a service the user reaches through single
 * sign-on, for one group. Every property is text and null until set.
 */
public class SSOServiceData extends ObjectData {

	/**
	 * Fixed at 1, so serialized instances stay readable as long as the field set does not change
	 * in an incompatible way.
	 */
	private static final long serialVersionUID = 1L;

	private String ssoServiceId = null;
	private String groupId = null;
	private String name = null;
	private String description = null;
	private String autoLoginURL = null;
	private String sessionURL = null;
	private String errorURL = null;
	/**
	 * Held as text rather than a boolean, and not interpreted anywhere in this class.
	 */
	private String active = null;

	public String getSsoServiceId() {
		return ssoServiceId;
	}

	public void setSsoServiceId(String ssoServiceId) {
		this.ssoServiceId = ssoServiceId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAutoLoginURL() {
		return autoLoginURL;
	}

	public void setAutoLoginURL(String autoLoginURL) {
		this.autoLoginURL = autoLoginURL;
	}

	public String getSessionURL() {
		return sessionURL;
	}

	public void setSessionURL(String sessionURL) {
		this.sessionURL = sessionURL;
	}

	public String getErrorURL() {
		return errorURL;
	}

	public void setErrorURL(String errorURL) {
		this.errorURL = errorURL;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
}
