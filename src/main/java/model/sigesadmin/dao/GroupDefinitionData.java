package model.sigesadmin.dao;

import model.dao.ObjectData;

/**
 * Um criterio da definicao de um grupo dinamico (sigesnet.groupdefinition): no conjunto setID, o item
 * itemID do perfil profileID tem o valor value (ou o intervalo value a endValue).
 */
public class GroupDefinitionData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String groupID;
	private String profileID;
	private String setID;
	private String itemID;
	private String value;
	private String endValue;

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getSetID() {
		return setID;
	}

	public void setSetID(String setID) {
		this.setID = setID;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getEndValue() {
		return endValue;
	}

	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}

	/**
	 * Duas definicoes sao iguais quando todos os campos sao iguais.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GroupDefinitionData)) {
			return false;
		}
		GroupDefinitionData other = (GroupDefinitionData) obj;
		return java.util.Objects.equals(groupID, other.groupID) && java.util.Objects.equals(profileID, other.profileID)
				&& java.util.Objects.equals(setID, other.setID) && java.util.Objects.equals(itemID, other.itemID)
				&& java.util.Objects.equals(value, other.value) && java.util.Objects.equals(endValue, other.endValue);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(groupID, profileID, setID, itemID, value, endValue);
	}
}
