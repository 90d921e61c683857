/*
 * Builds the alert for a lesson whose summary has expired. init caches the context, request and
 * trace, and run reads those fields, so it must come after init. run fills the configured mail
 * template with the lesson's subject, class, day and start hour, and publishes the body and
 * subject to the task output. When a staff address is configured, it also queues an HTML copy for
 * that address. Any failure is traced, logged and rethrown as a TaskException.
 */
package tasks.alertas.smd;

import controller.exceptions.TaskException;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.siges.entities.config.alertas.smd.NetpaAlertaSumarioExpirouConfiguration;
import pt.bratevex.siges.entities.mail.BulkMailPersistentPool;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

public class SumarioExpirou extends AlertBusinessLogic {

	private AlertTaskContext context = null;

	/**
	 * Resolved from the IoC registry when the instance is created; only run uses it, to record
	 * failures under the "AlertasNet" source.
	 */
	IErrorLogManager errorLogManager = DIFIoCRegistry.getRegistry().getImplementation(IErrorLogManager.class);

	private DIFTrace objTrace = null;
	private AlertRequest request = null;

	public boolean init() {
		boolean retValue = true;

		try {
			context = getContext();
			request = (AlertRequest) context.getDIFRequest();
			objTrace = context.getDIFTrace();

		} catch (Exception E) {
			E.printStackTrace();
			retValue = false;

			// Every failure is rethrown, so init either returns true or throws; a false return
			// never reaches the caller.
			throw new TaskException("Error in init method.", E);
		}// end try-catch

		return retValue;
	}// end init

	public boolean run() {
		boolean retValue = true;

		try {
			String message = NetpaAlertaSumarioExpirouConfiguration.getInstance().getMailBody();
			TaskOutputHandler out = getContext().getOutputHandler();
			// Each attribute must be present, and the parsed ones must be numeric text; otherwise
			// the call throws and control goes to the catch below.
			Long codDiciplina =new Long(request.getAttribute("CD_DISCIP").toString());
			String codTurma = request.getAttribute("CD_TURMA").toString();
			Integer codDocente =new Integer(request.getAttribute("CD_DOCENTE").toString());
			String dtOcupacao = request.getAttribute("DT_OCUPACAO").toString();
			Integer nrOcupacao =new Integer(request.getAttribute("NR_OCUPACAO").toString());
			Integer campoReferencia = new Integer(request.getAttribute("CAMPO_REFERENCIA").toString());

			DetalheAulaData detalheAula =CSHFactoryHome.getFactory().getDetalheAulaWithExpiracao(codDocente, campoReferencia, dtOcupacao, codDiciplina, codTurma, nrOcupacao);


			message = message.replaceAll("@desc_discip", detalheAula.getDsDiscip());
			message = message.replaceAll("@cd_discip", detalheAula.getCdDiscip());

			message = message.replaceAll("@turma", codTurma);
			message = message.replaceAll("@dia", detalheAula.getDtOcupacao());

			message = message.replaceAll("@hora", detalheAula.getHoraInicio());

			// The body is published before the staff-only text is appended, so the task output
			// never carries the teacher name and code.
			out.addAttribute("body", message);
			out.addAttribute("subject", NetpaAlertaSumarioExpirouConfiguration.getInstance().getMailSubject());



			// The staff copy is built only when the configured address is non-empty; otherwise run
			// ends after publishing the body and subject.
			if (NetpaAlertaSumarioExpirouConfiguration.getInstance().getEmailFuncionario() != null && !"".equals(NetpaAlertaSumarioExpirouConfiguration.getInstance().getEmailFuncionario())) {

				String cdDocente = request.getAttribute("CD_DOCENTE").toString();
				if (cdDocente != null && !"".equals(cdDocente)) {
					FuncionarioData funcionario = CSPFactoryHome.getFactory().getDadosPessoais(new Integer(cdDocente));

					// If no personal data is found, the staff mail is still queued, carrying only
					// the lesson text.
					if (funcionario != null) {


						message += NetpaAlertaSumarioExpirouConfiguration.getInstance().getMensagemFuncionarioAdicionalAoMailBody();

						message = message.replaceAll("@nm_docente", funcionario.getNome());
						message = message.replaceAll("@cd_docente", funcionario.getCodFunc());
					}

				}

				MailAction mail = new MailAction();
				mail.setSubject(NetpaAlertaSumarioExpirouConfiguration.getInstance().getMailSubject());
				mail.setAddressTo(NetpaAlertaSumarioExpirouConfiguration.getInstance().getEmailFuncionario());
				mail.setBody(message);

				mail.setType(MailType.HTML);
				// The mail is queued in the persistent bulk pool, not sent by this method.
				BulkMailPersistentPool.getPool().addAction(mail);

			}

		} catch (Exception e) {

			retValue = false;

			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			errorLogManager.logError("AlertasNet", SumarioExpirou.class.getSimpleName() + "." + "run()", "Message: " + e.getMessage() + " | " + "Cause: " + e.getCause() + " " + "Localized Message: " + e.getLocalizedMessage());

			throw new TaskException("Error in run method.", e);
		}// end try-catch

		return retValue;
	}
}
