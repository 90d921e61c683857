/*
 * Builds a class-change notice with an error message for one class occurrence. init stores the
 * request and trace, which run needs. run reads the class keys and "error_msg" from the request,
 * loads the class through CSHFactoryHome.getDetalheAula, fills the placeholders of the
 * NetpaAlertAvisoAlteracaoAulaConfiguration body, and writes body and subject to the output
 * handler.
 */
package tasks.alertas.smd;

import controller.exceptions.TaskException;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;

import pt.bratevex.siges.entities.config.alertas.smd.NetpaAlertAvisoAlteracaoAulaConfiguration;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

import util.dateutils.TimeConverter;

public class AvisosMarcacaoAula extends AlertBusinessLogic {

	private AlertTaskContext context = null;
	private DIFTrace objTrace = null;
	private AlertRequest request = null;
	
	/**
	 * Returns true on success; failures are rethrown as TaskException.
	 */
	public boolean init() {

		boolean retValue = true;

		try {
			context = getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();
		} 
		catch (Exception E) {
			E.printStackTrace();
			retValue = false;
			throw new TaskException("Error in init method.", E);
		}

		return retValue;
		
	}

	public boolean run() {
		
		boolean retValue = true;
		
		String message 		= "";
		
		Long 	codDiciplina 	= null;
		String 	codTurma 		= null;
		Integer	codDocente 		= null;
		String  dtOcupacao 		= null;

		Integer campoReferencia = null;
		
		String errorMessage = null;
		
		DetalheAulaData detalheAula = null;
		
		try {
			
			message = NetpaAlertAvisoAlteracaoAulaConfiguration.getInstance().getMailBody();
			TaskOutputHandler out = getContext().getOutputHandler();
			
			// Every attribute here, error_msg included, is required: a missing one throws
			// NullPointerException and a non-numeric code throws NumberFormatException, both
			// wrapped by run.
			codDiciplina 	= new Long( request.getAttribute("CD_DISCIP").toString());
			codTurma 		= request.getAttribute("CD_TURMA").toString();
			codDocente 		= new Integer(request.getAttribute("CD_DOCENTE").toString());
			dtOcupacao 		= request.getAttribute("DT_OCUPACAO").toString();
			campoReferencia = new Integer(request.getAttribute("CAMPO_REFERENCIA").toString());
			errorMessage = request.getAttribute("error_msg").toString();
			
			// Unlike the expiry alert, this lookup takes no occurrence number and gives no
			// days-to-expire value.
			detalheAula = CSHFactoryHome.getFactory().getDetalheAula(codDocente, campoReferencia, dtOcupacao, codDiciplina, codTurma);

			message = message.replaceAll("@desc_discip", detalheAula.getDsDiscip());
			message = message.replaceAll("@cd_discip", detalheAula.getCdDiscip());
			message = message.replaceAll("@turma", codTurma);
			message = message.replaceAll("@dia", detalheAula.getDtOcupacao());
			// The start time goes through TimeConverter.minutesToHoursString before substitution.
			message = message.replaceAll("@hora", TimeConverter.minutesToHoursString(detalheAula.getHoraInicio()));
			
			// Replaced last, so any placeholder text inside the error message is left as is; it is
			// also read as a regex replacement string.
			message = message.replaceAll("@error_msg", errorMessage);			
			
			out.addAttribute("body", message);
			out.addAttribute("subject", NetpaAlertAvisoAlteracaoAulaConfiguration.getInstance().getMailSubject());
			
		}catch (Exception e) {
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace( e.getLocalizedMessage(), 0 );
			throw new TaskException("Error in run method.", e);
		}
		
		return retValue;
	}
}
