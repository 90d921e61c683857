/*
 * Hands out a new CredentialSessionLocal on each create call, keeping no state.
 */
package model.ejb.session;

import javax.ejb.CreateException;

/**
 * Cria instancias de CredentialSessionLocal.
 */
public class CredentialSessionLocalHome {

	public CredentialSessionLocal create() throws CreateException {
		return new CredentialSessionLocal();
	}
}
