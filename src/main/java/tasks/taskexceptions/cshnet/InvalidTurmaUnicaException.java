/*
 * Exception that sets fixed application, media, service and stage codes for its redirect and adds
 * the message under exceptionMsg.
 */
package tasks.taskexceptions.cshnet;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class InvalidTurmaUnicaException extends TaskException {

	private static final long serialVersionUID = 1L;

	public InvalidTurmaUnicaException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {
		// Inicializar codigos
		setApplicationId(new Short((short) 11));
		setMediaId(new Short((short) 1));
		setServiceId("159");
		setStageId(new Short((short) 2));
		
		// Inicializar parametros
		addParameter("exceptionMsg", getMessage());

		return true;
	}

}
