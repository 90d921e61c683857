/*
 * Exception that only hands message, cause and request to the base class and keeps the inherited
 * redirect behaviour.
 */
package tasks.taskexceptions.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class AutoRegistoException extends TaskException {

	private static final long serialVersionUID = 1L;

	public AutoRegistoException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}

}
