package tasks.message;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import controller.exceptions.TaskException;
import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.job.DIFJob;
import tasks.job.DIFJobErrorMessage;
import tasks.job.DIFJobMandatoryProperties;

/**
 * Corre uma vez, a pedido, o processamento agendado dos alertas, so para os alertas da classe do
 * parametro classeAlerta (parametro do stage): os acontecimentos por processar cuja data ja chegou. O
 * resultado diz o que cada acontecimento deu (Alertas/Alerta: o acontecimento, o alerta, o numero de
 * destinatarios, o assunto e a mensagem) e os erros (Erros/Erro).
 */
public class ExecutarAlerta extends DIFBusinessLogic {

	private String alertClass = null;

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		alertClass = request.getStringAttribute("classeAlerta");
		return true;
	}

	@Override
	public void validator() throws TaskException {
		if (alertClass == null) {
			throw new TaskException("Falta parametro obrigatorio: classeAlerta.");
		}
	}

	public boolean run() {
		AlertProcessor processor = new AlertProcessor(alertClass);
		DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
		props.setTitle("Alertas");
		props.setDesc(alertClass);
		props.setProcessJob(processor);
		DIFJob job = new DIFJob("alerta-" + System.currentTimeMillis(), props);
		job.run();

		Document dom = getContext().getXMLDocument();
		Element alerts = dom.createElement("Alertas");
		alerts.setAttribute("classe", alertClass);
		alerts.setAttribute("processados", Integer.toString(job.getProcessItemNum()));
		dom.getDocumentElement().appendChild(alerts);
		for (AlertProcessor.ProcessedEvent event : processor.getProcessed()) {
			Element alert = dom.createElement("Alerta");
			alert.setAttribute("acontecimento", event.getEventId());
			alert.setAttribute("alerta", event.getAlertId());
			alert.setAttribute("destinatarios", Integer.toString(event.getRecipients()));
			if (event.getSubject() != null) {
				Element subject = dom.createElement("Assunto");
				subject.setTextContent(event.getSubject());
				alert.appendChild(subject);
			}
			if (event.getBody() != null) {
				Element body = dom.createElement("Mensagem");
				body.setTextContent(event.getBody());
				alert.appendChild(body);
			}
			alerts.appendChild(alert);
		}
		appendErrors(dom, job);
		return true;
	}

	/**
	 * Junta ao resultado os erros que o job registou (Erros/Erro).
	 */
	static void appendErrors(Document dom, DIFJob job) {
		Element errors = dom.createElement("Erros");
		for (DIFJobErrorMessage message : job.getErrorMessages()) {
			Element error = dom.createElement("Erro");
			error.setTextContent(message.toString());
			errors.appendChild(error);
		}
		dom.getDocumentElement().appendChild(errors);
	}
}
