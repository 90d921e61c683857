/*
 * Reports an error to the view. init copies the exception message and stack-trace text from the
 * request attributes, and run writes them as attributes of a "TaskAtributes" element under the
 * document root.
 */
package tasks.sianet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

public class SianetErrorTask extends DIFBusinessLogic {

	private String mensagemErro;
	private String stackTrace;
	
	public String getMensagemErro() {
		return mensagemErro;
	}
	
	public String getStackTrace(){
		return stackTrace;
	}

	@Override
	public boolean init() {
		
		DIFRequest request = getContext().getDIFRequest();
		
		// init has no failing path and always returns true.
		boolean result = false;
		
		setMensagemErro(request.getStringAttribute("exceptionMsg"));
		setStackTrace(request.getStringAttribute("exceptionStackTrace"));
		
		result = true;

		return result;
	}

	@Override
	public boolean run() {
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		
		// Null values become empty strings, so both attributes are always present for the view.
		rootElement.setAttribute("exceptionMsg",getMensagemErro() != null? getMensagemErro() : "");
		rootElement.setAttribute("stackTrace",getStackTrace() != null? getStackTrace() : "");
		
		return true;
	}
	
	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}
	
	public void setStackTrace(String stackTrace){
		this.stackTrace = stackTrace;
	}
}
