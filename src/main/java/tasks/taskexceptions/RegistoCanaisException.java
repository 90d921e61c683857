/*
 * Task exception that redirects to stage 9 of service REGCN in application 15 on media 1, passing
 * a message number as msgNumber.
 */
package tasks.taskexceptions;

import tasks.DIFRequest;

public class RegistoCanaisException extends ServiceMessageException {

	private static final long serialVersionUID = 1L;
	/**
	 * The constant is declared below, but as a static compile-time constant it already holds "4"
	 * when this initializer runs.
	 */
	private String errorStageMessageId = DEFAULT_ERROR_STAGE_MESSAGE_ID;
	public static final String DEFAULT_ERROR_STAGE_MESSAGE_ID = "4";

	public RegistoCanaisException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
		errorStageMessageId = DEFAULT_ERROR_STAGE_MESSAGE_ID;
	}

	public RegistoCanaisException(String message, Throwable cause, DIFRequest request,
			String errorStageMessageId) {

		super(message, cause, request);
		this.errorStageMessageId = errorStageMessageId;
	}

	/**
	 * Sets the redirect target and returns true; msgNumber is "4" unless the four-argument
	 * constructor supplied another value.
	 */
	@Override
	protected boolean inicializeRedirectParameters() {

		setApplicationId(new Short((short) 15)); // Gesto Alertas
		setMediaId(new Short((short) 1)); // Default WWW
		setServiceId("REGCN");
		setStageId(new Short((short) 9));
		addParameter("msgNumber", errorStageMessageId);

		return true;

	}

}
