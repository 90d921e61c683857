package pt.bratevex.comquest.business.api.exceptions;

/**
 * Stand-in for the ComQuest survey library's exception: the survey service could not answer.
 */
public class ComQuestException extends Exception {

	private static final long serialVersionUID = 1L;

	public ComQuestException(String message, Throwable cause) {
		super(message, cause);
	}
}
