package tasks.csenet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.job.DIFJob;
import tasks.job.DIFJobErrorMessage;
import tasks.job.DIFJobMandatoryProperties;

/**
 * Corre uma vez, a pedido, o job que marca como expirados os pedidos de revisao que ficaram em
 * apreciacao alem do prazo (IdentificaPedidosExpiradosJob), como o job agendado. O resultado diz o
 * estado final do job (PedidosExpirados) e as suas mensagens (Erros/Erro).
 */
public class MarcaPedidosExpirados extends DIFBusinessLogic {

	public boolean init() {
		return true;
	}

	public boolean run() {
		DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
		props.setTitle("Pedidos de revisao expirados");
		props.setDesc(IdentificaPedidosExpiradosJob.class.getName());
		props.setProcessJob(new IdentificaPedidosExpiradosJob());
		DIFJob job = new DIFJob("pedidosExpirados-" + System.currentTimeMillis(), props);
		job.run();

		Document dom = getContext().getXMLDocument();
		Element result = dom.createElement("PedidosExpirados");
		result.setAttribute("estado", Byte.toString(job.getProcessStatus()));
		dom.getDocumentElement().appendChild(result);
		Element errors = dom.createElement("Erros");
		for (DIFJobErrorMessage message : job.getErrorMessages()) {
			Element error = dom.createElement("Erro");
			error.setTextContent(message.toString());
			errors.appendChild(error);
		}
		dom.getDocumentElement().appendChild(errors);
		return true;
	}
}
