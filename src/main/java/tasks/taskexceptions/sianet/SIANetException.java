/*
 * Exception for the SIANet area whose redirect hook sets fixed codes with a text service code,
 * then passes both the message and the printed stack trace as parameters. Subclasses can replace
 * the hook; SiaNetFinalizeOnProcessException does so and drops both parameters.
 */
package tasks.taskexceptions.sianet;

import controller.exceptions.TaskException;

import java.io.IOException;

import tasks.DIFRequest;

public class SIANetException extends TaskException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param message
	 */
	public SIANetException(String message) {
		// Builds the exception with no cause or request; the redirect hook below reads nothing
		// from the request.
		super(message);
	}

	/**
	 * Constructor
	 * @param message
	 * @param cause
	 * @param request
	 */
	public SIANetException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}
	
	/**
	 * Renders this exception's trace into a string through a PrintWriter over a StringWriter; the
	 * flush makes sure all printed text has reached the buffer.
	 */
	private String getStackTraceString(){

		java.io.StringWriter stringWriter = new java.io.StringWriter();
		java.io.PrintWriter printWriter = new java.io.PrintWriter(stringWriter);
		printStackTrace(printWriter);
		printWriter.flush();
		printWriter.close();
		
		String exceptionStack = null;
		try {
			stringWriter.close();
			exceptionStack = stringWriter.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return exceptionStack;
		
	}

	/* (non-Javadoc)
	 * @see controller.exceptions.TaskException#inicializeRedirectParameters()
	 */
	@Override
	protected boolean inicializeRedirectParameters() {
		
		setApplicationId(new Short((short) 18));
		setMediaId(new Short((short) 1));
		setServiceId("INDSP");
		setStageId(new Short((short) 13));
		
		String exceptionStack = getStackTraceString();
		
		// Inicializar parametros
		addParameter("exceptionMsg", getMessage());
		addParameter("exceptionStackTrace", exceptionStack);
		
		return true;
	}

}
