/*
 * Serializable row holder for one application in one media under one provider, wrapped by
 * ApplicationMediaLocal. The three ids together match the fields of ApplicationMediaPK, and the
 * remaining fields carry the parameter group and the theme.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Uma aplicacao num media, para um fornecedor (tabela dif.applicationmedia): os seus parametros e o seu tema.
 */
public class ApplicationMediaData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored here, but ApplicationMediaLocal has no getter for it; only the application and media
	 * ids are read back.
	 */
	private Short providerId;
	private Short applicationId;
	private Short mediaId;
	/**
	 * Null means no parameters in this media, so ApplicationMediaLocal.getParameterGroup returns
	 * null.
	 */
	private Short parameterGroupId;
	private String themeName;

	public Short getProviderId() {
		return providerId;
	}

	public void setProviderId(Short providerId) {
		this.providerId = providerId;
	}

	public Short getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Short applicationId) {
		this.applicationId = applicationId;
	}

	public Short getMediaId() {
		return mediaId;
	}

	public void setMediaId(Short mediaId) {
		this.mediaId = mediaId;
	}

	public Short getParameterGroupId() {
		return parameterGroupId;
	}

	public void setParameterGroupId(Short parameterGroupId) {
		this.parameterGroupId = parameterGroupId;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}
}
