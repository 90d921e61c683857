package modules.identitymanager.interfaces;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * O gestor de identidades: os utilizadores e os grupos da aplicacao, no directorio de utilizadores
 * (LDAP) e na base de dados de configuracao (difdb).
 */
public interface IdentityManagerModule {

	/**
	 * @return o servico dos utilizadores
	 */
	public UserService user();

	/**
	 * @return o servico dos grupos
	 */
	public GroupService group();

	/**
	 * @return true se o gestor de identidades sabe dar a password de um utilizador
	 *         (UserService.getUserPassword)
	 */
	public Boolean isPasswordAvailable();

	/**
	 * @return true se os utilizadores so se podem ler (nao se criam nem se alteram)
	 */
	public boolean isReadOnly();

	/**
	 * @return true se os grupos estao organizados debaixo dos seus grupos base
	 */
	public Boolean hasHierarchyStructure() throws LDAPOperationException;
}
