/*
 * Hands out a new ParameterSessionLocal on each create call, keeping no state.
 */
package model.ejb.session;

import javax.ejb.CreateException;

/**
 * Cria instancias de ParameterSessionLocal.
 */
public class ParameterSessionLocalHome {

	public ParameterSessionLocal create() throws CreateException {
		return new ParameterSessionLocal();
	}
}
