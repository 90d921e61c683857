/*
 * Exception for self-registration whose redirect hook sets fixed application, media, service and
 * stage codes. It passes the message and the full stack trace text as parameters. The trace is
 * rendered by getStackTraceString after the codes are set.
 */
package tasks.taskexceptions.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.io.IOException;

import tasks.DIFRequest;

public class AutoRegistoTaskException extends TaskException {

	private static final long serialVersionUID = 1L;

	public AutoRegistoTaskException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {
		// Inicializar codigos
		setApplicationId(new Short((short) 4));
		setMediaId(new Short((short) 1));
		setServiceId("ATREG");
		setStageId(new Short((short) 7));
		
		String exceptionStack = getStackTraceString();
		
		// Inicializar parametros
		addParameter("exceptionMsg", getMessage());
		addParameter("exceptionStackTrace", exceptionStack);


		return true;
	}
	
	/**
	 * Prints this exception's trace into an in-memory buffer and returns it as text; closing a
	 * StringWriter has no effect, so the text is complete.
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

}
