package tasks.businessobjects;

import org.w3c.dom.Element;

import controller.exceptions.TaskException;

import model.ejb.session.ServiceSessionUtil;
import model.interfaces.ServiceConfigurationData;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

/**
 * Base das tarefas que alteram uma configuracao de servico (os seus parametros e credenciais): le o
 * serviceConfigurationId, o resultado da gravacao anterior (sucesso) e a lingua, e escreve o servico
 * (ServiceConfiguration).
 */
public class DIFBOAlterarServico extends DIFBusinessLogic {

	private Integer serviceConfigurationId = null;

	private String sucesso = null;

	private Short languageId = null;

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		setServiceConfigurationId(request.getIntegerAttribute("serviceConfigurationId"));
		setSucesso(request.getStringAttribute("sucesso"));
		setLanguageId(request.getLanguageId());
		return true;
	}

	/**
	 * O servico a alterar e obrigatorio.
	 */
	public void validator() throws TaskException {
		if (getServiceConfigurationId() == null) {
			throw new TaskException("O parametro serviceConfigurationId e obrigatorio.");
		}
	}

	/**
	 * Escreve o servico: identificador, servico, nome e o resultado da gravacao anterior.
	 */
	public boolean run() {
		try {
			ServiceConfigurationData service = ServiceSessionUtil.getLocalHome().create().getServiceConfiguration(getServiceConfigurationId());
			if (service == null) {
				throw new TaskException("O servico " + getServiceConfigurationId() + " nao existe.");
			}
			Element element = getContext().getXMLDocument().createElement("ServiceConfiguration");
			element.setAttribute("id", service.getServiceConfigurationId().toString());
			element.setAttribute("serviceId", service.getServiceId());
			element.setAttribute("name", service.getName() == null ? "" : service.getName());
			element.setAttribute("sucesso", getSucesso() == null ? "" : getSucesso());
			getContext().getXMLDocument().getDocumentElement().appendChild(element);
		} catch (TaskException e) {
			throw e;
		} catch (Exception e) {
			throw new TaskException("Erro ao ler o servico " + getServiceConfigurationId(), e);
		}
		return true;
	}

	public Integer getServiceConfigurationId() {
		return serviceConfigurationId;
	}

	public void setServiceConfigurationId(Integer serviceConfigurationId) {
		this.serviceConfigurationId = serviceConfigurationId;
	}

	public String getSucesso() {
		return sucesso;
	}

	public void setSucesso(String sucesso) {
		this.sucesso = sucesso;
	}

	public Short getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Short languageId) {
		this.languageId = languageId;
	}
}
