/*
 * Mutable serializable record of one named operation on a service configuration.
 * serviceConfigurationOperationId is its own Integer key, and serviceConfigurationId refers to the
 * owning ServiceConfigurationData. operationName is the same kind of string that
 * ServiceCredentialData.operationName carries when an operation is granted to a group.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Operacao de um servico (tabela dif.serviceoperation): as credenciais dao-na a grupos e a utilizadores.
 */
public class ServiceConfigurationOperationData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer serviceConfigurationOperationId;
	private Integer serviceConfigurationId;
	private String operationName;

	public Integer getServiceConfigurationOperationId() {
		return serviceConfigurationOperationId;
	}

	public void setServiceConfigurationOperationId(Integer serviceConfigurationOperationId) {
		this.serviceConfigurationOperationId = serviceConfigurationOperationId;
	}

	public Integer getServiceConfigurationId() {
		return serviceConfigurationId;
	}

	public void setServiceConfigurationId(Integer serviceConfigurationId) {
		this.serviceConfigurationId = serviceConfigurationId;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
}
