/*
 * Task exception that redirects to application 3, service WSDIS, stage 1 on media 1, passing its
 * own message as the exceptionMsg parameter.
 */
package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class ExportaDisciplinasException extends TaskException {

	private static final long serialVersionUID = 1L;

	public ExportaDisciplinasException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {

		setApplicationId(new Short((short) 3));
		setMediaId(new Short((short) 1));
		setServiceId("WSDIS");
		setStageId(new Short((short) 1));
		// Forwards the message text given to the constructor.
		addParameter("exceptionMsg", getMessage());
		return true;
	}

}
