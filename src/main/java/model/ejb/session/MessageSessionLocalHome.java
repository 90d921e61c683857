/*
 * Hands out a new MessageSessionLocal on each create call, keeping no state.
 */
package model.ejb.session;

import javax.ejb.CreateException;

/**
 * Cria instancias de MessageSessionLocal.
 */
public class MessageSessionLocalHome {

	public MessageSessionLocal create() throws CreateException {
		return new MessageSessionLocal();
	}
}
