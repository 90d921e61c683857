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
}
