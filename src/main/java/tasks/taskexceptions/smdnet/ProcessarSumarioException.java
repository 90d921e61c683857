/*
 * Exception for summary processing that redirects with fixed codes and passes the message plus
 * four request attributes. It also passes the requested action under the error-type key.
 */
package tasks.taskexceptions.smdnet;

import tasks.DIFRequest;
import tasks.taskexceptions.SigesNetException;

public class ProcessarSumarioException extends SigesNetException{
	private static final long serialVersionUID = 1L;

	/**
	 * Key under which the redirect carries the action attribute; inicializeRedirectParameters
	 * writes the same text as a literal.
	 */
	public static final String PROCESS_ERROR_PARAM = "ERROR_TYPE";

	public ProcessarSumarioException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}

	@Override
	protected boolean inicializeRedirectParameters() {
		setApplicationId((short)5);
		setMediaId((short)1);
		setServiceId("143");
		setStageId((short)3);
		
		// Inicializar parametros
		addParameter("exceptionMsg", getMessage());
		
		// Parametros adicionais
		addParameter("dtOcupacao", getRequest().getStringAttribute("dtOcupacao"));
		addParameter("campoReferencia", getRequest().getStringAttribute("campoReferencia"));
		addParameter("nrDetalhe", getRequest().getStringAttribute("nrDetalhe"));
		addParameter("nrOcupacao", getRequest().getStringAttribute("nrOcupacao"));
		addParameter("ERROR_TYPE", getRequest().getStringAttribute("accao"));

		return true;
	}

}
