/*
 * Updates the name and description of a service configuration through the service session and
 * reports the saved values. init reads the three request parameters, and validator rejects a
 * missing id or a blank name. run then loads the configuration, updates it and appends a
 * ServiceConfiguration element marked sucesso="true". Any failure other than a TaskException is
 * wrapped in a TaskException naming the id.
 */
package tasks.businessobjects;

import org.w3c.dom.Element;

import controller.exceptions.TaskException;

import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.ServiceConfigurationData;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

/**
 * Grava o nome e a descricao de uma configuracao de servico (serviceConfigurationId, nome,
 * descricao) e escreve o servico gravado (ServiceConfiguration).
 */
public class DIFBOGravarServico extends DIFBusinessLogic {

	private Integer serviceConfigurationId = null;

	private String nome = null;

	private String descricao = null;

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		serviceConfigurationId = request.getIntegerAttribute("serviceConfigurationId");
		nome = request.getStringAttribute("nome");
		descricao = request.getStringAttribute("descricao");
		return true;
	}

	/**
	 * O servico e o seu nome sao obrigatorios.
	 */
	public void validator() throws TaskException {
		if (serviceConfigurationId == null) {
			throw new TaskException("O parametro serviceConfigurationId e obrigatorio.");
		}
		// Trimming first means a name made only of spaces, such as "   ", counts as missing.
		if (nome == null || nome.trim().length() == 0) {
			throw new TaskException("O nome do servico e obrigatorio.");
		}
	}

	public boolean run() {
		try {
			ServiceSessionLocal session = ServiceSessionUtil.getLocalHome().create();
			// The configuration is read before the update, so an unknown id fails with its own
			// message before anything is written, and so its serviceId can be reported.
			ServiceConfigurationData service = session.getServiceConfiguration(serviceConfigurationId);
			if (service == null) {
				throw new TaskException("O servico " + serviceConfigurationId + " nao existe.");
			}
			// Only the name is trimmed; the description is saved as given, possibly null. For
			// example, " Email " is saved and written as "Email".
			session.updateServiceConfiguration(serviceConfigurationId, nome.trim(), descricao);
			Element element = getContext().getXMLDocument().createElement("ServiceConfiguration");
			element.setAttribute("id", serviceConfigurationId.toString());
			element.setAttribute("serviceId", service.getServiceId());
			element.setAttribute("name", nome.trim());
			// A null description is written as an empty attribute.
			element.setAttribute("descricao", descricao == null ? "" : descricao);
			element.setAttribute("sucesso", "true");
			getContext().getXMLDocument().getDocumentElement().appendChild(element);
		} catch (TaskException e) {
			// Rethrown unchanged so the "does not exist" message is not wrapped in the generic
			// save error below.
			throw e;
		} catch (Exception e) {
			throw new TaskException("Erro ao gravar o servico " + serviceConfigurationId, e);
		}
		return true;
	}
}
