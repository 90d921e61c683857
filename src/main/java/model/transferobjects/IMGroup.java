package model.transferobjects;

import java.io.Serializable;

/**
 * Um grupo do gestor de identidades: um grupo de dif.groups (o mesmo identificador), com o seu grupo
 * pai. Um grupo interno so existe na base de dados de configuracao (nao tem entrada no directorio).
 */
public class IMGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short groupId;
	private String name;
	private String description;
	private Short parentGroupId;
	private Boolean internal;

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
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

	public Short getParentGroupId() {
		return parentGroupId;
	}

	public void setParentGroupId(Short parentGroupId) {
		this.parentGroupId = parentGroupId;
	}

	public Boolean getInternal() {
		return internal;
	}

	public void setInternal(Boolean internal) {
		this.internal = internal;
	}
}
