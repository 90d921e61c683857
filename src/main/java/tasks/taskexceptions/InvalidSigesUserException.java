/*
 * Task exception that redirects to stage 1 of service EXCPT in application 2 on media 1.
 */
package tasks.taskexceptions;

import tasks.DIFRequest;

public class InvalidSigesUserException extends SigesNetException {

	private static final long serialVersionUID = 1L;

	public InvalidSigesUserException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
	}

	/**
	 * No parameters are added, unlike the message-number exceptions.
	 */
	@Override
	protected boolean inicializeRedirectParameters() {

		setApplicationId(new Short((short) 2)); // Administrador
		setMediaId(new Short((short) 1)); // WWW
		setServiceId("EXCPT");
		setStageId(new Short((short) 1));

		return true;
	}

}
