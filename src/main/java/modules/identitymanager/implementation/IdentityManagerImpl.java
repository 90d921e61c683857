package modules.identitymanager.implementation;

import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanager.interfaces.GroupService;
import modules.identitymanager.interfaces.IdentityManagerModule;
import modules.identitymanager.interfaces.UserService;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * O gestor de identidades sobre o directorio de utilizadores (LDAP, por JNDI) e a base de dados de
 * configuracao: os utilizadores estao nos dois (UserServiceImpl), os grupos sao os de dif.groups
 * (GroupServiceImpl). As passwords ficam no directorio so em SHA-256, por isso nao se podem dar.
 */
public class IdentityManagerImpl implements IdentityManagerModule {

	private final UserService userService = new UserServiceImpl();

	private final GroupService groupService = new GroupServiceImpl();

	public UserService user() {
		return userService;
	}

	public GroupService group() {
		return groupService;
	}

	public Boolean isPasswordAvailable() {
		return Boolean.FALSE;
	}

	public boolean isReadOnly() {
		return "true".equalsIgnoreCase(LDAPConfigurations.getReadOnly());
	}

	public Boolean hasHierarchyStructure() throws LDAPOperationException {
		return LDAPConfigurations.getHierarchyStructure();
	}
}
