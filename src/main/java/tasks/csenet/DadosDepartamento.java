/*
 * Writes one department's code, name and institution into a DepartamentoData element under the XML
 * document root. init reads the department code from the cdDepart request attribute, validator
 * stops the task when that code is null, and run fetches the department through the SIGES factory
 * and builds the element.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.siges.dao.DepartamentoData;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;

public class DadosDepartamento extends DIFBusinessLogic {
  private Integer codDepartamento = null;
  
  public Integer getCodDepartamento() {
    return codDepartamento;
  }

  private void getDepartamentoData(Document dom, Element root) throws SQLException  {
    DepartamentoData objDep = SIGESFactoryHome.getFactory().getDepartamento(getCodDepartamento());    
    // The element is appended even when no department is found; it then has no attributes.
    Element rootElement = dom.createElement("DepartamentoData");
    root.appendChild(rootElement);
    if (objDep != null) {
      rootElement.setAttribute("codDepart",objDep.getCdDepart());
      rootElement.setAttribute("desigDepart",objDep.getCdDepartForm());
      rootElement.setAttribute("desigInst",objDep.getDsInstituicao());
    }
  }
  
  
  public boolean init() {

    try {
      DIFRequest difReq = getContext().getDIFRequest();
      setCodDepartamento(difReq.getIntegerAttribute("cdDepart"));
    } catch (Exception e) {
      e.printStackTrace();
      getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(e), 1);
      return false;
    }
    return true;
  }

  public boolean run() {
    Document dom = getContext().getXMLDocument();
    Element root = dom.getDocumentElement();
    try {
      getDepartamentoData(dom, root);
    } catch (Exception e) {
      // Any failure, including the SQLException from the lookup, is wrapped in a TaskException
      // that keeps the original as its cause.
      throw new TaskException("Erro na Dados de Departamento.", e);
    }
    return true;
  }
public void setCodDepartamento(Integer codDepartamento) {
    this.codDepartamento = codDepartamento;
}
  
  @Override
  public void validator() throws TaskException {
    // The inherited checks run first, so the code check is reached only when they pass.
    super.validator();
    if(getCodDepartamento() == null) {  
      throw new TaskException("Parametro cdDepart invï¿½lido ou nulo.", new NullPointerException());
    }
  }
  
}
