/*
 * Exception for the CSENet area whose redirect hook sets fixed application, media, service and
 * stage codes. It then adds two parameters: the message and the full stack trace as text.
 * getStackTraceString builds that text, and inicializeRedirectParameters calls it after the codes
 * are set.
 */
package tasks.taskexceptions.csenet;

import controller.exceptions.TaskException;

import java.io.IOException;

import tasks.DIFRequest;

public class CSENetException extends TaskException {

	private static final long serialVersionUID = 1L;


	public CSENetException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}
	
	/**
	 * Prints this exception's trace into an in-memory writer and returns the text.
	 * StringWriter.close has no effect, so the full trace is returned.
	 */
	private String getStackTraceString(){
		
		String exceptionStack;
		
		java.io.StringWriter stringWriter = new java.io.StringWriter();
		java.io.PrintWriter printWriter = new java.io.PrintWriter(stringWriter);
		printStackTrace(printWriter);
		printWriter.flush();
		printWriter.close();
		
		exceptionStack = null;
		try {
			stringWriter.close();
			exceptionStack = stringWriter.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return exceptionStack;
	}

	@Override
	protected boolean inicializeRedirectParameters() {
		// Inicializar codigos
		setApplicationId(new Short((short) 3));
		setMediaId(new Short((short) 1));
		setServiceId("148");
		setStageId(new Short((short) 15));
		
		String exceptionStack = getStackTraceString();
		
		// Inicializar parametros
		addParameter("exceptionMsg", getMessage());
		addParameter("exceptionStackTrace", exceptionStack);

		return true;
	}

}
