package tasks.sigesadmin.dynamicGroups;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Um grupo dinamico ja calculado: o grupo, o perfil dos seus membros, os conjuntos de criterios da
 * sua definicao (por setID; um membro cumpre todos os criterios de um dos conjuntos) e as chaves dos
 * utilizadores que o cumprem.
 */
public class DynamicGroupInfo {

	private final Short groupId;

	private final Short profileID;

	private final HashMap<String, HashSet<DynamicItemInfo>> sets = new HashMap<String, HashSet<DynamicItemInfo>>();

	private ArrayList<String> users = new ArrayList<String>();

	public DynamicGroupInfo(Short groupId, Short profileID) {
		this.groupId = groupId;
		this.profileID = profileID;
	}

	/**
	 * Junta um criterio ao conjunto setID.
	 */
	public void addItem(String setID, String profileID, String itemID, String value, String endValue) {
		HashSet<DynamicItemInfo> set = sets.get(setID);
		if (set == null) {
			set = new HashSet<DynamicItemInfo>();
			sets.put(setID, set);
		}
		set.add(new DynamicItemInfo(Integer.parseInt(profileID), Integer.parseInt(itemID), value, endValue));
	}

	public Short getGroupId() {
		return groupId;
	}

	public Short getProfileID() {
		return profileID;
	}

	/**
	 * @return os conjuntos de criterios, por setID
	 */
	public HashMap<String, HashSet<DynamicItemInfo>> getSets() {
		return sets;
	}

	/**
	 * @return as chaves dos utilizadores que cumprem a definicao do grupo
	 */
	public ArrayList<String> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<String> users) {
		this.users = users;
	}
}
