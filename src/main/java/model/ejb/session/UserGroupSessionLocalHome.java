/*
 * Gives out UserGroupSessionLocal instances, a new one on each create call.
 */
package model.ejb.session;

import javax.ejb.CreateException;

/**
 * Cria instancias de UserGroupSessionLocal.
 */
public class UserGroupSessionLocalHome {

	/**
	 * Each call constructs an independent session, with no pooling or lookup.
	 */
	public UserGroupSessionLocal create() throws CreateException {
		return new UserGroupSessionLocal();
	}
}
