/*
 * Exception that redirects with the same application, media and service codes as SIANetException
 * but another stage code. It adds no parameters, so neither message nor trace is passed on.
 */
package tasks.taskexceptions.sianet;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class SIANetInvalidAccessException extends TaskException {
	
	private static final long serialVersionUID = 1L;

	public SIANetInvalidAccessException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {
		setApplicationId(new Short((short) 18));
		setMediaId(new Short((short) 1));
		setServiceId("INDSP");
		setStageId(new Short((short) 1));
		
		return true;
	}
	
}
