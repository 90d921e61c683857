/*
 * Mutable serializable record of one stage of a service configuration. It is identified by
 * serviceConfigurationId plus the Short stage number and holds the stage name and the parameter
 * group for its parameters. providerId is stored alongside the other fields, and nothing here
 * checks it against the provider of the configuration.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Stage de um servico (tabela dif.stage).
 */
public class StageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer serviceConfigurationId;

	private Short stage;

	private String name;

	private Short parameterGroupId;
	private Short providerId;

	public Integer getServiceConfigurationId() {
		return serviceConfigurationId;
	}

	public void setServiceConfigurationId(Integer serviceConfigurationId) {
		this.serviceConfigurationId = serviceConfigurationId;
	}

	public Short getStage() {
		return stage;
	}

	public void setStage(Short stage) {
		this.stage = stage;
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

	/**
	 * @return o fornecedor do servico do stage
	 */
	public Short getProviderId() {
		return providerId;
	}

	public void setProviderId(Short providerId) {
		this.providerId = providerId;
	}

	/**
	 * @return o identificador do stage (o mesmo que getStage)
	 */
	public Short getStageId() {
		// getStageId and getStage read the same field, so there is no separate stage id to set,
		// and setStage changes both.
		return stage;
	}
}
