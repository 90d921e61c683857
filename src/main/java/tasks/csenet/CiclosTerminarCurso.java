package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloFCursoData;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.csenet.baselogic.BaseBusinessLogicCurso;

/**
 * Lists the cycles of the course, plan and branch as L rows under a Ciclos element.
 */
public class CiclosTerminarCurso extends BaseBusinessLogicCurso {

  private void getCiclos(Document dom, Element root) {
    try {
      Element element = dom.createElement("Ciclos");
      root.appendChild(element);
      CSEFactory fact = CSEFactoryHome.getFactory();
      Integer codCurso = new Integer(getCodCurso().intValue());
      Integer codPlano = new Integer(getCodPlano().intValue());
      // validator checks only the plan, so the branch code may be null and is then passed on as null.
      Integer codRamo = getCodRamo() == null ? null : new Integer(getCodRamo().intValue());
      // The absolute path finds the Ciclos element just appended only when the document root is
      // named Output.
      Node node1 = XPathAPI.selectSingleNode(dom, "/Output/Ciclos");
      Document d = node1.getOwnerDocument();
      ArrayList<ControloFCursoData> lisCiclos = fact.getListaCiclos(codCurso, codPlano, codRamo);
      ControloFCursoData ciclo = null;
      for (int i = 0; i < lisCiclos.size(); i++) {
        ciclo = lisCiclos.get(i);
        element = d.createElement("L");
        node1.appendChild(element);
        // id is the zero-based position in the list, so three cycles get ids 0, 1 and 2.
        element.setAttribute("id", "" + i);
        element.setAttribute("codCiclo", ciclo.getCdCiclo());
        element.setAttribute("descCiclo", ciclo.getCdCicloForm());
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  
  /**
   * init method
   */
  public boolean init() {
    return baseInit();
  }
  
  /**
   * 
   * Process the espefic task
   * 
   * @param dom
   * @param root
   * @throws Exception
   */
  @Override
  protected void processEspeficTaskRun(Document dom, Element root) throws Exception {
    getCiclos(dom, root);
  }
  
  /** main method */
  public boolean run() {
    return baseRun();
  }

  /**
   * 
   * Código do validator, acrescenta a validação do código do plano.
   *
   * @throws TaskException excepção
   */
  @Override
  public void validator() throws TaskException {
    // Calls the super validator
    baseValidator();
    if (getCodPlano() == null)
      throw new TaskException(" Nï¿½o foi possivel calcular o Cï¿½digo do Plano.");
  } // end validator
} // end class
