/*
 * Task exception for a closed account that chooses its error page by the request's media. Media 1
 * goes to application 9, service 152, stage 14, and media 3 to application 14, service 186, stage
 * 3. Both send msgNumber 3 instead of the 4 used by the general account exception.
 */
package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

public class ContaCorrenteFechadaException extends SigesNetException {

	private static final long serialVersionUID = 1L;

	public ContaCorrenteFechadaException(String message, Throwable cause, DIFRequest request) {

		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {

		// Media is matched with equals on Short values, so a null media throws
		// NullPointerException.
		if (this.getRequest().getMedia().equals(Short.valueOf("1"))) {
			setApplicationId(new Short((short) 9));
			setMediaId(new Short((short) 1)); // Default WEB
			setServiceId("152");
			setStageId(new Short((short) 14));
			addParameter("msgNumber", "3"); // 3 - Conta Fechada
		} else {
			// Any media other than 1 or 3 has no page and ends in a TaskException.
			if (this.getRequest().getMedia().equals(Short.valueOf("3"))) {
				setApplicationId(new Short((short) 14)); // Aplicação Proxy
				setMediaId(new Short((short) 3)); // Default Chave Móvel (WAP
													// Mobile)
				setServiceId("186");
				setStageId(new Short((short) 3)); // 3 - Estado "Conta Fechada"
				addParameter("msgNumber", "3"); // 3 - Conta Fechada
			} else {
				// Taks e media inválido
				throw new TaskException(
						"P\u00ef\u00bf\u00bdgina de erro n\u00ef\u00bf\u00bdo est\u00ef\u00bf\u00bd configurada para o media.");
			}
		}
		return true;
	}
}
