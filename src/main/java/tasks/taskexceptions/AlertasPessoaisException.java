/*
 * Task exception that redirects to stage 5 of service WTSNW in application 15 on the default web
 * media, passing a message number as msgNumber.
 */
package tasks.taskexceptions;

import tasks.DIFRequest;

public class AlertasPessoaisException extends ServiceMessageException {

	/**
	 * Message number used when the constructor receives none.
	 */
	public static final String DEFAULT_ERROR_STAGE_MESSAGE_ID = "4";
	private static final long serialVersionUID = 1L;
	private String errorStageMessageId = DEFAULT_ERROR_STAGE_MESSAGE_ID;

	public AlertasPessoaisException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
		errorStageMessageId = DEFAULT_ERROR_STAGE_MESSAGE_ID;
	}

	public AlertasPessoaisException(String message, Throwable cause, DIFRequest request,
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

		setApplicationId(new Short((short) 15)); // GestaoAlertas
		setMediaId(new Short((short) 1)); // Default WEB
		setServiceId("WTSNW");
		setStageId(new Short((short) 5));
		addParameter("msgNumber", errorStageMessageId);
		return true;
	}

}
