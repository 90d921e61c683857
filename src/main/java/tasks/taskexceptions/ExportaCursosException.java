/*
 * Task exception that redirects to application 3, service WSCUR, stage 1 on media 1, passing its
 * own message as the exceptionMsg parameter.
 */
package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class ExportaCursosException extends TaskException {

	private static final long serialVersionUID = 1L;

	public ExportaCursosException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {

		setApplicationId(new Short((short) 3));
		setMediaId(new Short((short) 1));
		setServiceId("WSCUR");
		setStageId(new Short((short) 1));
		// Forwards the message text given to the constructor.
		addParameter("exceptionMsg", getMessage());
		return true;
	}

}
