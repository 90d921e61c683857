/*
 * Serves the identity manager's groups from a user-group EJB session. It converts GroupData to
 * IMGroup and treats a group without an external id as internal. The hierarchy is walked in
 * memory: parents by repeated lookup, children by rescanning the full group list until nothing new
 * turns up. getSession creates a fresh session on every call, and its failures become
 * LDAPOperationException.
 */
package modules.identitymanager.implementation;

import java.util.ArrayList;

import model.ejb.session.UserGroupSessionLocal;
import model.ejb.session.UserGroupSessionUtil;
import model.interfaces.GroupData;
import model.transferobjects.IMGroup;

import modules.identitymanager.interfaces.GroupService;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * Os grupos do gestor de identidades: os de dif.groups (os seus identificadores sao os dos grupos do
 * directorio, cn=&lt;identificador&gt;), com a hierarquia dos pais de dif.groups.
 */
public class GroupServiceImpl implements GroupService {

	/**
	 * Each use creates a new session from the local home. Any failure is wrapped, keeping its
	 * message and cause.
	 */
	static UserGroupSessionLocal getSession() throws LDAPOperationException {
		try {
			return UserGroupSessionUtil.getLocalHome().create();
		} catch (Exception e) {
			throw new LDAPOperationException("Nao foi possivel ler os utilizadores e os grupos: " + e.getMessage(), e);
		}
	}

	static IMGroup toIMGroup(GroupData data) {
		if (data == null) {
			return null;
		}
		IMGroup group = new IMGroup();
		group.setGroupId(data.getGroupId());
		group.setName(data.getName());
		group.setDescription(data.getDescription());
		group.setParentGroupId(data.getParentGroupId());
		// A group counts as internal exactly when it has no external id.
		group.setInternal(data.getExternalId() == null);
		return group;
	}

	private ArrayList<GroupData> getAllGroups() throws LDAPOperationException {
		try {
			return getSession().getAllGroups();
		} catch (javax.ejb.FinderException e) {
			throw new LDAPOperationException("Nao foi possivel ler os grupos: " + e.getMessage(), e);
		}
	}

	public IMGroup getById(Short groupId) throws LDAPOperationException {
		if (groupId == null) {
			return null;
		}
		try {
			return toIMGroup(getSession().getGroup(groupId));
		} catch (javax.ejb.FinderException e) {
			throw new LDAPOperationException("Nao foi possivel ler o grupo " + groupId + ": " + e.getMessage(), e);
		}
	}

	public ArrayList<IMGroup> getAll() throws LDAPOperationException {
		ArrayList<IMGroup> res = new ArrayList<IMGroup>();
		for (GroupData data : getAllGroups()) {
			res.add(toIMGroup(data));
		}
		return res;
	}

	public ArrayList<Short> getParentGroups(Short groupId) throws LDAPOperationException {
		ArrayList<Short> res = new ArrayList<Short>();
		IMGroup group = getById(groupId);
		// The result starts with the group itself and climbs through its parents. The contains
		// check stops the walk at a cycle. For 5 with parent 3, 3 with parent 1 and 1 with none,
		// the result is [5, 3, 1].
		while (group != null && !res.contains(group.getGroupId())) {
			res.add(group.getGroupId());
			group = getById(group.getParentGroupId());
		}
		return res;
	}

	public ArrayList<IMGroup> getChildGroups(Short groupId) throws LDAPOperationException {
		ArrayList<GroupData> all = getAllGroups();
		ArrayList<Short> parents = new ArrayList<Short>();
		// The starting id is seeded as a known parent, so it is never added to the result itself.
		parents.add(groupId);
		ArrayList<IMGroup> res = new ArrayList<IMGroup>();
		// Cada volta junta os filhos dos grupos ja encontrados, ate nao haver mais
		for (boolean found = true; found;) {
			found = false;
			for (GroupData data : all) {
				// A group is taken when its parent is already known and it has not been taken
				// before. Each pass reaches one level deeper, and the loop ends after a pass that
				// adds nothing.
				if (data.getParentGroupId() != null && parents.contains(data.getParentGroupId()) && !parents.contains(data.getGroupId())) {
					parents.add(data.getGroupId());
					res.add(toIMGroup(data));
					found = true;
				}
			}
		}
		// The order of discovery follows level and list order, so the result is sorted by id.
		res.sort((a, b) -> a.getGroupId().compareTo(b.getGroupId()));
		return res;
	}

	public ArrayList<IMGroup> getByNameAndParent(String name, Short parentGroupId) throws LDAPOperationException {
		ArrayList<IMGroup> res = new ArrayList<IMGroup>();
		for (GroupData data : getAllGroups()) {
			// A case-insensitive substring match. A null name matches every group, while a group
			// with no name matches only a null filter.
			boolean nameMatches = name == null || (data.getName() != null && data.getName().toUpperCase().contains(name.toUpperCase()));
			// A null parent matches every group. Otherwise only groups with that exact parent
			// match, so root groups never match a non-null parent.
			boolean parentMatches = parentGroupId == null || parentGroupId.equals(data.getParentGroupId());
			if (nameMatches && parentMatches) {
				res.add(toIMGroup(data));
			}
		}
		return res;
	}
}
