/*
 * Mutable serializable record of one service configuration: the service with the String serviceId,
 * for one application on one media, under one provider. serviceConfigurationId is the Integer
 * value that StageData, ServiceConfigurationOperationData and ServiceCredentialData store to refer
 * back to it. parameterGroupId has the type of ParameterData.parameterGroupId and selects the
 * group holding this configuration's parameters.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Configuracao de um servico (tabela dif.serviceconfiguration): o servico de uma aplicacao num media, para um fornecedor.
 */
public class ServiceConfigurationData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer serviceConfigurationId;

	private Short providerId;

	private Short applicationId;

	private Short mediaId;

	private String serviceId;

	/**
	 * name is stored separately from serviceId, and nothing here keeps the two consistent.
	 */
	private String name;

	private Short parameterGroupId;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getParameterGroupId() {
		return parameterGroupId;
	}

	public void setParameterGroupId(Short parameterGroupId) {
		this.parameterGroupId = parameterGroupId;
	}
}
