/*
 * Mutable serializable row returned by a service-configuration search. It carries the key fields
 * of ServiceConfigurationData (configuration id, provider, application, media and service id)
 * together with the display names of the service, the application and the media. It omits
 * ServiceConfigurationData's name and parameterGroupId, so it cannot replace a full configuration.
 * All fields start null, and setters store values without checks.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Configuracao de um servico com os nomes do servico, da aplicacao e do media, lida numa pesquisa.
 */
public class ServiceConfigurationBMPData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer serviceConfigurationId;
	private Short providerId;
	private Short applicationId;
	private Short mediaId;
	private String serviceId;
	/**
	 * The three name fields are display text only; the ids above remain the values to use when
	 * looking up the real records.
	 */
	private String serviceName;
	private String applicationName;
	private String mediaName;

	public Integer getServiceConfigurationId() {
		return serviceConfigurationId;
	}

	public void setServiceConfigurationId(Integer serviceConfigurationId) {
		this.serviceConfigurationId = serviceConfigurationId;
	}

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

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}
}
