/*
 * Builds the expiry warning for one class occurrence. init stores the request and trace from the
 * task context, and run relies on both. run reads the class keys from the request, loads a
 * DetalheAulaData with expiry data through CSHFactoryHome, fills the placeholders of the
 * configured body, and writes body and subject to the output handler, adding discard="true" when
 * the request has a CD_SUMARIO.
 */
package tasks.alertas.smd;

import controller.exceptions.TaskException;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;

import pt.bratevex.siges.entities.config.alertas.smd.NetpaAlertaAproxDtExpiracaoSumarioConfiguration;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

public class AproxDtExpiracaoSumario extends AlertBusinessLogic {

	private AlertTaskContext context = null;
	private DIFTrace objTrace = null;
	private AlertRequest request = null;
	
	/**
	 * Returns true on success; any failure is rethrown as TaskException, so false is never
	 * returned.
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
		Object codeSumario	= null;
		
		Long 	codDiciplina 	= null;
		String 	codTurma 		= null;
		Integer	codDocente 		= null;
		String  dtOcupacao 		= null;
		Integer nrOcupacao 		= null;
		Integer campoReferencia = null;
		
		DetalheAulaData detalheAula = null;
		
		try {
			
			message = NetpaAlertaAproxDtExpiracaoSumarioConfiguration.getInstance().getMailBody();
			TaskOutputHandler out = getContext().getOutputHandler();
			
			// Only checked for presence, so it may be null.
			codeSumario		= request.getAttribute("CD_SUMARIO");
			// The other six attributes are required: a missing one throws NullPointerException at
			// toString, and a non-numeric value throws NumberFormatException; run wraps both in
			// TaskException.
			codDiciplina 	= new Long( request.getAttribute("CD_DISCIP").toString());
			codTurma 		= request.getAttribute("CD_TURMA").toString();
			codDocente 		= new Integer(request.getAttribute("CD_DOCENTE").toString());
			dtOcupacao 		= request.getAttribute("DT_OCUPACAO").toString();
			nrOcupacao 		= new Integer(request.getAttribute("NR_OCUPACAO").toString());
			campoReferencia = new Integer(request.getAttribute("CAMPO_REFERENCIA").toString());
			
			detalheAula = CSHFactoryHome.getFactory().getDetalheAulaWithExpiracao(codDocente, campoReferencia, dtOcupacao, codDiciplina, codTurma, nrOcupacao);	
			
			// "@dias" must be replaced before "@dia", or "@dia" would match the start of "@dias"
			// and leave a stray "s".
			message = message.replaceAll("@dias", detalheAula.getDiasParaExpirar());
			message = message.replaceAll("@desc_discip", detalheAula.getDsDiscip());
			message = message.replaceAll("@cd_discip", detalheAula.getCdDiscip());
			message = message.replaceAll("@turma", codTurma);
			message = message.replaceAll("@dia", detalheAula.getDtOcupacao());
			message = message.replaceAll("@hora", detalheAula.getHoraInicio());

			// Body and subject are still built and added when discard is set.
			if (codeSumario!=null){
				out.addAttribute("discard", "true");
			}
			
			out.addAttribute("body", message);
			out.addAttribute("subject", NetpaAlertaAproxDtExpiracaoSumarioConfiguration.getInstance().getMailSubject());
			
		}catch (Exception e) {
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace( e.getLocalizedMessage(), 0 );
			throw new TaskException("Error in run method.", e);
		}
		
		return retValue;
	}
}
