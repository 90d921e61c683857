/*
 * Mutable serializable record of one user group, with plain getters and setters that store values
 * as given and check nothing. Every field starts null. parentGroupId holds another group's Short
 * id in the same type as groupId, and externalId separates groups tied to a directory entry from
 * groups kept only here.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Grupo de utilizadores (tabela dif.groups).
 */
public class GroupData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short groupId;

	private String name;

	private String description;

	private Short parentGroupId;
	/**
	 * Stays null unless set; getExternalId's contract reads a null as a group that exists only
	 * here.
	 */
	private String externalId;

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

	/**
	 * @return o DN do grupo no directorio (LDAP); null se so existe aqui
	 */
	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
}
