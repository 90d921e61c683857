package pt.bratevex.dif.controller.security.managers;

import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;

/**
 * O gestor de identidades da framework, como a IoC o entrega (DIFIoCRegistry).
 */
public interface IIdentityManager {

	/**
	 * @return o utilizador com o login, ou null se nao existir
	 */
	public IDIFUser getUser(String loginName) throws IdentityManagerException;
}
