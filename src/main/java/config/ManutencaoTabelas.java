/*
 * Appends a Configuracoes element to the root of the context's XML document, with one L child per
 * configuration code whose cfg attribute holds that code. run() gets the code list from
 * getConfigurationsForService using the request's service, and adds nothing when the service
 * matches neither stage.
 */
package config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

public class ManutencaoTabelas extends DIFBusinessLogic {

	private static final String[] CONFIGCXA  = {"1","2","3","4","11","13"};
	private static final String[] CONFIGNEWS = {"16","17","18","19"};
	private static final String STAGECXA = "172";
	private static final String STAGENEWS = "160";
	
	public boolean init() {
		return true;
	}

	public boolean run() {

		DIFRequest request = getContext().getDIFRequest();
		Document dom = getContext().getXMLDocument();
		
		String[] configuracoes = getConfigurationsForService(request.getService());
		if(configuracoes != null) {
			Element configuracoesElement = dom.createElement("Configuracoes");
			dom.getDocumentElement().appendChild(configuracoesElement);

			for (int i = 0; i < configuracoes.length; i++) {
				Element configuracaoElement = dom.createElement("L");
				configuracaoElement.setAttribute("cfg", String.valueOf(configuracoes[i]));
				configuracoesElement.appendChild(configuracaoElement);
			}
		}

		return true;
	}
	
	/**
	 * Matches the service string exactly. For example, "160" returns the four CONFIGNEWS codes, so
	 * run() writes four L elements. Any other value returns null and the document is left
	 * unchanged.
	 */
	private String[] getConfigurationsForService(String service) {
		if(service.equals(STAGECXA))
			return CONFIGCXA;
		if(service.equals(STAGENEWS))
			return CONFIGNEWS;
		return null;
	}

}
