/*
 * Shows a captured error: init copies the exceptionMsg and exceptionStackTrace request attributes
 * into fields, and run writes them as attributes of a new TaskAtributes element appended under the
 * XML document root.
 */
package tasks.csenet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

public class CSENETErrorTask extends DIFBusinessLogic {
  private String mensagemErro;
  private String stackTrace;
  
  public CSENETErrorTask() {
  }


  public boolean run() {
    Document dom = getContext().getXMLDocument();
    Element root = dom.getDocumentElement();

    Element rootElement = dom.createElement("TaskAtributes");
    root.appendChild(rootElement);

    // A missing value becomes an empty string, so both attributes are always present on the
    // element, even when the request had neither.
    rootElement.setAttribute("exceptionMsg", getMensagemErro() != null ? getMensagemErro() : "");
    rootElement.setAttribute("stackTrace", getStackTrace() != null ? getStackTrace() : "");

    return true;
  }

  public boolean init() {
    DIFRequest request = getContext().getDIFRequest();
    boolean result = false;
    setMensagemErro(request.getStringAttribute("exceptionMsg"));
    setStackTrace(request.getStringAttribute("exceptionStackTrace"));
    result = true;
    return result;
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
