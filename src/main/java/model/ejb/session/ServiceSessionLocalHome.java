/*
 * Gives out ServiceSessionLocal instances, a new one on each create call.
 */
package model.ejb.session;

import javax.ejb.CreateException;

/**
 * Cria instancias de ServiceSessionLocal.
 */
public class ServiceSessionLocalHome {

	/**
	 * No pooling or lookup: each call constructs an independent session.
	 */
	public ServiceSessionLocal create() throws CreateException {
		return new ServiceSessionLocal();
	}
}
