/*
 * Task exception whose error page depends on the request's media. Media 1 redirects to application
 * 9, service 152, stage 14, and media 3 to application 14, service 186, stage 3, both with
 * msgNumber 4.
 */
package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class ContaCorrenteException extends SigesNetException {

	private static final long serialVersionUID = 1L;

	public ContaCorrenteException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {

		// getMedia is compared with equals against the Short 1, so a null media throws
		// NullPointerException here.
		if (this.getRequest().getMedia().equals(Short.valueOf("1"))) {
			setApplicationId(new Short((short) 9));
			setMediaId(new Short((short) 1));
			setServiceId("152");
			setStageId(new Short((short) 14));
			addParameter("msgNumber", "4");
		} else {
			if (this.getRequest().getMedia().equals(Short.valueOf("3"))) {
				setApplicationId(new Short((short) 14));
				setMediaId(new Short((short) 3));
				setServiceId("186");
				setStageId(new Short((short) 3));
				addParameter("msgNumber", "4");
			} else {
				// Any media other than 1 or 3 has no error page configured, so a TaskException is
				// thrown instead of returning.
				throw new TaskException(
						"P\u00ef\u00bf\u00bdgina de erro n\u00ef\u00bf\u00bdo est\u00ef\u00bf\u00bd configurada para o media.");
			}
		}
		return true;
	}
}
