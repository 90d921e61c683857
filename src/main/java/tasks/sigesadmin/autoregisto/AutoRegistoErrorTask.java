/*
 * Copies an exception message and stack trace from request attributes into this task, then writes
 * them as attributes of a TaskAtributes element under the response XML root. init must run before
 * run, or both attributes are written as empty strings.
 */
package tasks.sigesadmin.autoregisto;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

public class AutoRegistoErrorTask extends DIFBusinessLogic {
	private String mensagemErro;
	private String stackTrace;

	
	public boolean init() {
		DIFRequest request=getContext().getDIFRequest();
		boolean result=false;
		setMensagemErro(request.getStringAttribute("exceptionMsg"));
		setStackTrace(request.getStringAttribute("exceptionStackTrace"));
		result=true;
		return result;
	}
	
	public boolean run() {
		Document dom=getContext().getXMLDocument();
		Element root=dom.getDocumentElement();
		Element rootElement=dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		// A missing value becomes an empty string, so the page always receives both attributes
		// even when the request carried neither.
		rootElement.setAttribute("exceptionMsg",(getMensagemErro()!=null?getMensagemErro():""));
		rootElement.setAttribute("stackTrace", (getStackTrace()!=null?getStackTrace():""));
		return true;
	}
	public String getMensagemErro() {
		return mensagemErro;
	}
	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}
	
	public String getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}
	

}
