package tasks.modules;

import modules.identitymanager.implementation.IdentityManagerImpl;
import modules.identitymanager.interfaces.IdentityManagerModule;

/**
 * Os modulos da framework que as tarefas usam: o gestor de identidades (utilizadores e grupos, no
 * directorio de utilizadores e na base de dados de configuracao).
 */
public class DIFModules {

	private static final IdentityManagerModule identityManager = new IdentityManagerImpl();

	/**
	 * @return o gestor de identidades
	 */
	public static IdentityManagerModule identityManager() {
		return identityManager;
	}
}
