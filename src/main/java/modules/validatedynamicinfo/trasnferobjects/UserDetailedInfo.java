package modules.validatedynamicinfo.trasnferobjects;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Um utilizador a validar: o seu grupo principal, os seus detalhes (cd_aluno, cd_curso,
 * cd_funcionario, cd_lectivo, cd_candidato, ...) e os grupos a que pertence.
 */
public class UserDetailedInfo {

	private final Long userId;

	private Short groupId;

	private final HashMap<String, String> details;

	private final ArrayList<Short> groups;

	public UserDetailedInfo(Long userId, Short groupId, HashMap<String, String> details, ArrayList<Short> groups) {
		this.userId = userId;
		this.groupId = groupId;
		this.details = details;
		this.groups = groups;
	}

	public Long getUserId() {
		return userId;
	}

	/**
	 * @return o grupo principal
	 */
	public Short getGroupId() {
		return groupId;
	}

	/**
	 * Muda o grupo principal.
	 */
	public void setUserGroupId(Short groupId) {
		this.groupId = groupId;
	}

	public HashMap<String, String> getDetails() {
		return details;
	}

	/**
	 * @return os grupos a que o utilizador pertence (alem do principal)
	 */
	public ArrayList<Short> getGroups() {
		return groups;
	}

	/**
	 * Acrescenta o grupo, se o utilizador ainda nao pertencer a ele.
	 */
	public void addNewGroup(Short groupId) {
		if (!groups.contains(groupId)) {
			groups.add(groupId);
		}
	}

	public void removeGroup(Short groupId) {
		groups.remove(groupId);
	}
}
