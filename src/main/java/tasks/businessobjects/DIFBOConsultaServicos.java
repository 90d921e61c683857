/*
 * Reads the service search filters from the request into fields in init and, in run, writes them
 * back as attributes of a FilterData element appended to the response root, so the search form can
 * show them again. An absent or empty name and any absent numeric filter are kept as null and
 * written as an empty attribute. validator accepts every request, so any filter may be missing.
 */
package tasks.businessobjects;

import org.w3c.dom.Element;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

/**
 * Base da pesquisa de servicos: le os filtros (nome, providerId, applicationId, mediaId) e escreve-os
 * de novo (FilterData).
 */
public class DIFBOConsultaServicos extends DIFBusinessLogic {

	private String name = null;

	private Short languageId = null;

	private Short providerId = null;

	private Short applicationId = null;

	private Short mediaId = null;

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		// An empty "nome" is stored as null, so getName() never returns an empty string and
		// callers only need to test for null; for example nome="" is kept as null and written back
		// as nome="".
		String nome = request.getStringAttribute("nome");
		setName(nome == null || nome.length() == 0 ? null : nome);
		// The numeric filters are kept as getShortAttribute returns them, null when the request
		// does not carry them.
		setProviderId(request.getShortAttribute("providerId"));
		setApplicationId(request.getShortAttribute("applicationId"));
		setMediaId(request.getShortAttribute("mediaId"));
		setLanguageId(request.getLanguageId());
		return true;
	}

	public void validator() throws TaskException {
	}

	/**
	 * Escreve os filtros da pesquisa.
	 */
	public boolean run() {
		Element filter = getContext().getXMLDocument().createElement("FilterData");
		// Each null filter becomes an empty attribute; for example, with no providerId chosen the
		// element carries providerId="".
		filter.setAttribute("nome", getName() == null ? "" : getName());
		filter.setAttribute("providerId", getProviderId() == null ? "" : getProviderId().toString());
		filter.setAttribute("applicationId", getApplicationId() == null ? "" : getApplicationId().toString());
		filter.setAttribute("mediaId", getMediaId() == null ? "" : getMediaId().toString());
		getContext().getXMLDocument().getDocumentElement().appendChild(filter);
		return true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Short languageId) {
		this.languageId = languageId;
	}

	public Short getProviderId() {
		return providerId;
	}

	public void setProviderId(Short providerId) {
		this.providerId = providerId;
	}

	public Short getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Short applicationId) {
		this.applicationId = applicationId;
	}

	public Short getMediaId() {
		return mediaId;
	}

	public void setMediaId(Short mediaId) {
		this.mediaId = mediaId;
	}
}
