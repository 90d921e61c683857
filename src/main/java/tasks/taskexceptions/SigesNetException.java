/*
 * Base class for the account and user exceptions; it only passes message, cause and request on to
 * TaskException.
 */
package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class SigesNetException extends TaskException {

	private static final long serialVersionUID = 1L;

	public SigesNetException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
	}
}
