/*
 * Base class for the task exceptions that redirect with a message number; it only passes message,
 * cause and request on to TaskException.
 */
package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class ServiceMessageException extends TaskException {

	private static final long serialVersionUID = 1L;

	public ServiceMessageException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
	}
}
