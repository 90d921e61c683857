package model.sigesadmin.dao;

import model.dao.ObjectData;

/**
 * Um item (criterio) que os grupos dinamicos de um perfil podem usar (sigesnet.itensgroupdefinition), com
 * a mensagem da sua descricao; descriptionMessage e o texto dela numa lingua, que a fabrica preenche.
 */
public class ItensGroupDefinitionData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String profileID;
	private String itemID;
	private String providerID;
	private String descriptionMessageID;
	private String descriptionMessage;

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getProviderID() {
		return providerID;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	public String getDescriptionMessageID() {
		return descriptionMessageID;
	}

	public void setDescriptionMessageID(String descriptionMessageID) {
		this.descriptionMessageID = descriptionMessageID;
	}

	public String getDescriptionMessage() {
		return descriptionMessage;
	}

	public void setDescriptionMessage(String descriptionMessage) {
		this.descriptionMessage = descriptionMessage;
	}
}
