/*
 * Subclass of SIANetException whose redirect hook replaces the parent's without calling it: it
 * sets another stage code and adds neither message nor stack trace.
 */
package tasks.taskexceptions.sianet;

import tasks.DIFRequest;

public class SiaNetFinalizeOnProcessException extends SIANetException {

	public SiaNetFinalizeOnProcessException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {
		setApplicationId(new Short((short) 18));
		setMediaId(new Short((short) 1));
		setServiceId("INDSP");
		setStageId(new Short((short) 12));
		
		return true;
	}

}
