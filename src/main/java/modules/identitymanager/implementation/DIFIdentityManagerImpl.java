/*
 * Builds the framework's user view from the application's identity manager. getUser loads the user
 * by login name, copies each detail into the attribute map, and adds the main group followed by
 * the other groups. addGroup looks up each group's name and skips repeats. Both maps are
 * insertion-ordered, so the main group comes first. LDAP failures are rethrown as
 * IdentityManagerException.
 */
package modules.identitymanager.implementation;

import java.util.LinkedHashMap;
import java.util.Map;

import model.transferobjects.IMGroup;
import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

import modules.identitymanager.interfaces.IdentityManagerModule;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.modules.DIFModules;

/**
 * O gestor de identidades da framework (IIdentityManager) sobre o da aplicacao (DIFModules): um
 * utilizador com os seus detalhes como atributos e os seus grupos, o principal primeiro.
 */
public class DIFIdentityManagerImpl implements IIdentityManager {

	/**
	 * Holds a fixed id and name. The name is null when the group lookup returned nothing.
	 */
	private static class Group implements IDIFGroup {

		private final String id;

		private final String name;

		Group(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getID() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	private static class User implements IDIFUser {

		private final String id;

		/**
		 * LinkedHashMap keeps attributes in the order the details were read, and a later detail
		 * with the same key replaces the earlier one.
		 */
		private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

		/**
		 * Insertion order here is what puts the main group first in getGroups.
		 */
		private final Map<String, IDIFGroup> groups = new LinkedHashMap<String, IDIFGroup>();

		User(String id) {
			this.id = id;
		}

		public String getID() {
			return id;
		}

		public Map<String, Object> getAttributes() {
			return attributes;
		}

		public Map<String, IDIFGroup> getGroups() {
			return groups;
		}
	}

	/**
	 * Skips a null id and an id that is already present, so each group appears once however often
	 * the sources list it.
	 */
	private static void addGroup(User user, IdentityManagerModule identityManager, Short groupId) throws LDAPOperationException {
		if (groupId != null && !user.groups.containsKey(groupId.toString())) {
			IMGroup group = identityManager.group().getById(groupId);
			user.groups.put(groupId.toString(), new Group(groupId.toString(), group == null ? null : group.getName()));
		}
	}

	public IDIFUser getUser(String loginName) throws IdentityManagerException {
		try {
			IdentityManagerModule identityManager = DIFModules.identityManager();
			IMUser imUser = identityManager.user().getByLoginname(loginName);
			if (imUser == null) {
				return null;
			}
			// The id is the text of the numeric user id; a null userId would give "null".
			User user = new User(String.valueOf(imUser.getUserId()));
			for (IMUserDetail detail : identityManager.user().getDetails(imUser.getUserId())) {
				user.attributes.put(detail.getKey(), detail.getValue());
			}
			// The main group is added before the loop. If getGroups also returns it, the
			// containsKey check leaves it in first place.
			addGroup(user, identityManager, imUser.getGroupId());
			for (Short groupId : identityManager.user().getGroups(imUser.getUserId())) {
				addGroup(user, identityManager, groupId);
			}
			return user;
		} catch (LDAPOperationException e) {
			// Keeps the LDAP exception as the cause and names the login that failed.
			throw new IdentityManagerException("Nao foi possivel ler o utilizador " + loginName, e);
		}
	}
}
