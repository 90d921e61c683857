/*
 * Reads a candidature URL from the request, adds an HTTP scheme when it lacks one, and rejects the
 * task if the URL is missing. It then exposes the URL as the url attribute of a Parameters element
 * appended under the response XML root.
 */
package tasks.sasnet;

import controller.exceptions.TaskException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

public class CandidaturaBolsa extends DIFBusinessLogic
{
	String urlCandidatura = null;
	
	public boolean init()
	{
		DIFRequest request = getContext().getDIFRequest();
		
		setUrlCandidatura(request.getStringAttribute("URL_CANDIDATURA"));
		
		return true;
	}
	
	public void validator()
	{
		if(getUrlCandidatura()==null)
			throw new TaskException("O par\u00ef\u00bf\u00bdmetro URL n\u00ef\u00bf\u00bdo est\u00ef\u00bf\u00bd configurado!");	
	}

	public boolean run()
	{
		Document dom = getContext().getXMLDocument();
		Element rootElement = dom.createElement("Parameters");
		rootElement.setAttribute("url",getUrlCandidatura());
		dom.getDocumentElement().appendChild(rootElement);
		
		return true;
	}

	private String getUrlCandidatura() {
		return urlCandidatura;
	}

	private void setUrlCandidatura(String urlCandidatura) {
		// prefix the scheme only when the URL has none
		if(urlCandidatura!=null && !urlCandidatura.toUpperCase().contains("HTTP://")
				&& !urlCandidatura.toUpperCase().contains("HTTPS://"))
			urlCandidatura="HTTP://"+urlCandidatura;
		this.urlCandidatura = urlCandidatura;
	}
}
