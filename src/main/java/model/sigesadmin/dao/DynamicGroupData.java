package model.sigesadmin.dao;

import model.dao.ObjectData;

/**
 * Um grupo dinamico (sigesnet.dynamicgroup): o perfil cujos membros entram no grupo, o periodo em que vale
 * (datas dd-MM-yyyy), se se actualiza logo (immediate "S") e a mensagem da actualizacao das credenciais.
 */
public class DynamicGroupData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String groupID;
	private String profileID;
	private String startDate;
	private String endDate;
	private String immediate;
	private String credentialsUpdateMessage;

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

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getImmediate() {
		return immediate;
	}

	public void setImmediate(String immediate) {
		this.immediate = immediate;
	}

	public String getCredentialsUpdateMessage() {
		return credentialsUpdateMessage;
	}

	public void setCredentialsUpdateMessage(String credentialsUpdateMessage) {
		this.credentialsUpdateMessage = credentialsUpdateMessage;
	}
}
