/*
 * Mutable serializable link row that pairs a Long userId with a Short groupId, the id types of
 * UserData and GroupData, and holds no other data.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Pertenca de um utilizador a um grupo (tabela dif.usergroups).
 */
public class UserGroupData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;

	private Short groupId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}
}
