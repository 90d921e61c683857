/*
 * Gives out ProgramApplicationSessionLocal instances; each call builds a new object and shares no
 * state.
 */
package model.ejb.session;

import javax.ejb.CreateException;

/**
 * Cria instancias de ProgramApplicationSessionLocal.
 */
public class ProgramApplicationSessionLocalHome {

	/**
	 * Returns a fresh session on every call, with nothing looked up or pooled, so callers may use
	 * it once and drop it.
	 */
	public ProgramApplicationSessionLocal create() throws CreateException {
		return new ProgramApplicationSessionLocal();
	}
}
