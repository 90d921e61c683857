/*
 * Task exception that redirects to stage 5 of service SCONS in application 15 on media 1, passing
 * a message number as msgNumber.
 */
package tasks.taskexceptions;

import tasks.DIFRequest;

public class SubscricoesConsultasException extends ServiceMessageException {

	private static final long serialVersionUID = 1L;
	/**
	 * Message number used when the constructor receives none.
	 */
	public static final String DEFAULT_ERROR_STAGE_MESSAGE_ID = "4";

	private String errorStageMessageId = DEFAULT_ERROR_STAGE_MESSAGE_ID;

	public SubscricoesConsultasException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
		errorStageMessageId = DEFAULT_ERROR_STAGE_MESSAGE_ID;
	}

	public SubscricoesConsultasException(String message, Throwable cause, DIFRequest request,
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

		setApplicationId(new Short((short) 15)); // Gestao Alertas
		setMediaId(new Short((short) 1)); // Default WWW
		setServiceId("SCONS");
		setStageId(new Short((short) 5));
		addParameter("msgNumber", errorStageMessageId);

		return true;

	}
}
