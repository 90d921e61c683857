package tasks.message;

import org.w3c.dom.Element;

import controller.exceptions.TaskException;
import tasks.DIFBusinessLogic;
import tasks.job.DIFJob;
import tasks.job.DIFJobMandatoryProperties;
import tasks.message.plugin.MessageCollector;

/**
 * Corre uma vez, a pedido, o colector de mensagens da classe do parametro classeColector (parametro
 * do stage), como o job agendado: as mensagens recolhidas vao para a fila das mensagens recebidas,
 * onde sao respondidas. O resultado diz o estado final do colector (Colector) e os erros (Erros/Erro).
 */
public class ExecutarColector extends DIFBusinessLogic {

	private String collectorClass = null;

	public boolean init() {
		collectorClass = getContext().getDIFRequest().getStringAttribute("classeColector");
		return true;
	}

	@Override
	public void validator() throws TaskException {
		if (collectorClass == null) {
			throw new TaskException("Falta parametro obrigatorio: classeColector.");
		}
	}

	public boolean run() {
		try {
			MessageCollector<?> collector = (MessageCollector<?>) Class.forName(collectorClass).getDeclaredConstructor().newInstance();
			DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
			props.setTitle("Colector de mensagens");
			props.setDesc(collectorClass);
			props.setProcessJob(collector);
			DIFJob job = new DIFJob("colector-" + System.currentTimeMillis(), props);
			job.run();
			Element result = getContext().getXMLDocument().createElement("Colector");
			result.setAttribute("classe", collectorClass);
			result.setAttribute("estado", Byte.toString(job.getProcessStatus()));
			getContext().getXMLDocument().getDocumentElement().appendChild(result);
			ExecutarAlerta.appendErrors(getContext().getXMLDocument(), job);
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new TaskException("Colector desconhecido: " + collectorClass, e);
		}
		return true;
	}
}
