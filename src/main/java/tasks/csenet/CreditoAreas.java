/*
 * Looks up the student's history row for the last academic year, reads its plan and branch from
 * that row, and adds one L row per credit area under a CreditoAreas element, counting approved
 * credits for each area with a separate query.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;
import model.cse.dao.PlanAreaData;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.contexts.ContextConsumer;
import tasks.csenet.baselogic.BaseBusinessLogicSituacao;

/**
 * Lists the credit areas of the student's plan and branch, with the approved credits of each area.
 */
public class CreditoAreas extends BaseBusinessLogicSituacao implements ContextConsumer {

	/**
	 * init method
	 */
	public boolean init() {
		return baseInit();
	}
	
	@Override
	public void validator() throws TaskException {
		baseValidator();
	}
	
	/** main method */
	public boolean run() {
		return baseRun();
	}
	
	@Override
  protected void processEspeficTaskRun(Document dom, Element root) throws Exception {
  	Element element = dom.createElement("CreditoAreas");
    root.appendChild(element);
    // The relative path is evaluated from the document node, so it matches only under a root named
    // Output and returns the first CreditoAreas there, which is the one just appended if the root
    // had none before.
    Node node1= XPathAPI.selectSingleNode(dom, "Output/CreditoAreas");
    Document d = node1.getOwnerDocument();
    
    CSEFactory fact = CSEFactoryHome.getFactory();
    String anoLectivo = fact.getLastLectivo(new Integer(getCodCurso().intValue()), new Long(getCodAluno().longValue())); 
    HistAlunoData histAluno = anoLectivo == null ? null : fact.getHistAluno(anoLectivo, new Integer(getCodCurso().intValue()), new Long(getCodAluno().longValue()));
    // With no last academic year or no history row, the CreditoAreas element stays empty and no
    // row is written.
    if (histAluno == null) {
      return;
    }
    // Plan and branch are parsed from the history strings, so a null or non-numeric value throws
    // NumberFormatException out of this method.
    ArrayList<PlanAreaData> listArea = fact.getListaPlanArea(new Long(getCodAluno().longValue()), new Integer(getCodCurso().intValue()), new Integer(histAluno.getCdPlano()), new Integer(histAluno.getCdRamo()));
    // A null list is treated as empty, which also leaves the element with no rows.
    listArea = listArea  == null ? new ArrayList<PlanAreaData>() : listArea;
    PlanAreaData planArea = null;
    for(int i = 0; i < listArea.size(); i++) {
    	planArea = listArea.get(i);
      element = d.createElement("L");
      node1.appendChild(element);
      element.setAttribute("cdAreaForm", planArea.getCdAreaForm());
      element.setAttribute("nrMinCre", planArea.getNrMinCre());
      element.setAttribute("nrMaxCre", planArea.getNrMaxCre());
      // The approved total is queried once per area and turned into a string by concatenation.
      element.setAttribute("totalCredAprov", ""+fact.getTotalCreditosAprovados(new Integer(getCodCurso().intValue()), new Long(getCodAluno().longValue()), new Integer(planArea.getCdArea())));
    }
    
  }
	
} // end class
