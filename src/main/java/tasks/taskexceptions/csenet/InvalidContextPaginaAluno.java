/*
 * Exception whose redirect uses fixed application, service and stage codes, takes the media code
 * from the current request, and passes only the message as a parameter.
 */
package tasks.taskexceptions.csenet;

import controller.exceptions.TaskException;

import java.util.HashMap;

import tasks.DIFRequest;

public class InvalidContextPaginaAluno extends TaskException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The parameter map is handed unchanged to the base constructor.
	 */
	public InvalidContextPaginaAluno(String message, Throwable cause, DIFRequest request, HashMap<String,String> parametMap) {
		super(message, cause, request, parametMap);
	}

	@Override
	protected boolean inicializeRedirectParameters() {
		// Inicializar codigos
		setApplicationId(new Short((short) 3));
		setMediaId(getRequest().getMedia());
		setServiceId("102");
		setStageId(new Short((short) 8));
		
		// Inicializar parametros
		addParameter("exceptionMsg", getMessage());

		return true;
	}

}
