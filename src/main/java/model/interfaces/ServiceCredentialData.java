package model.interfaces;

import java.io.Serializable;

/**
 * Operacao que um grupo tem num servico (tabela dif.servicecredential).
 */
public class ServiceCredentialData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer serviceConfigurationId;

	private Short groupId;

	private String operationName;
	private Short configId;
	private String serviceName;
	private String applicationName;
	private String mediaName;
	private boolean parentCredential;

	public Integer getServiceConfigurationId() {
		return serviceConfigurationId;
	}

	public void setServiceConfigurationId(Integer serviceConfigurationId) {
		this.serviceConfigurationId = serviceConfigurationId;
	}

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	/**
	 * @return a configuracao (_CFG_) da credencial; null se for de todo o servico
	 */
	public Short getConfigId() {
		return configId;
	}

	public void setConfigId(Short configId) {
		this.configId = configId;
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

	/**
	 * @return true se a credencial vem de um grupo pai (do grupo ou dos grupos do utilizador)
	 */
	public boolean isParentCredential() {
		return parentCredential;
	}

	public void setParentCredential(boolean parentCredential) {
		this.parentCredential = parentCredential;
	}
}
