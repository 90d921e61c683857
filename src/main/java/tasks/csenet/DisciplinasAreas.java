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

public class DisciplinasAreas extends BaseBusinessLogicSituacao implements
		ContextConsumer {

	/**
	 * Initializes the task.
	 * 
	 * @return <b>true</b> if success and <b>false</b> otherwise.
	 */
	public boolean init() {
		return baseInit();
	}

	@Override
	public void validator() throws TaskException {
		baseValidator();
	}

	/**
	 * The final action of the task.
	 * 
	 * @return <b>true</b> if success and <b>false</b> otherwise.
	 */
	public boolean run() {
		return baseRun();
	}

	/**
	 * Processes the performance of the specific task in order to include in the
	 * output xmldocument the attributes specific for the task.
	 * 
	 * @param dom
	 *            the xml document
	 * @param root
	 *            the xml element
	 * @throws Exception
	 */
	@Override
	protected void processEspeficTaskRun(Document dom, Element root)
			throws Exception {

		// Lines go to the first Output/DisciplinasAreas node found. That is this new element only
		// when the root is Output and no earlier one exists.
		Element rootElement = dom.createElement("DisciplinasAreas");
		root.appendChild(rootElement);
		Node node1 = XPathAPI.selectSingleNode(dom, "Output/DisciplinasAreas");

		Document d = node1.getOwnerDocument();

		Element elementLine = null;

		CSEFactory fact = CSEFactoryHome.getFactory();
		// The history of the student's latest year in the course gives the plan and branch that
		// pick the areas. A non-numeric plan or branch throws out of this method.
		String anoLectivo = fact.getLastLectivo(new Integer(this
				.getCodCurso().intValue()), new Long(this.getCodAluno()
				.longValue()));
		HistAlunoData histAluno = anoLectivo == null ? null : fact.getHistAluno(anoLectivo, new Integer(
				this.getCodCurso().intValue()), new Long(this.getCodAluno()
				.longValue()));
		if (histAluno == null) {
			return;
		}

		ArrayList<PlanAreaData> listArea = fact.getListaPlanArea(new Long(this
				.getCodAluno().longValue()), new Integer(this.getCodCurso()
				.intValue()), new Integer(histAluno.getCdPlano()),
				new Integer(histAluno.getCdRamo()));

		// A null result is treated as no areas, so only the empty element is written.
		if (listArea == null) {
			listArea = new ArrayList<PlanAreaData>();
		}
		PlanAreaData planArea = null;
		for (int i = 0; i < listArea.size(); i++) {
			planArea = listArea.get(i);
			elementLine = d.createElement("L");
			node1.appendChild(elementLine);
			elementLine.setAttribute("cdAreaForm", planArea.getCdAreaForm());
			elementLine.setAttribute("totalDiscip", planArea.getTotalDiscip());
			// This runs one approved-count query per area.
			elementLine.setAttribute("totalDiscipAprov", "" + fact
					.getTotalDiscipAprovadas(new Integer(this.getCodCurso()
							.intValue()), new Long(this.getCodAluno()
							.longValue()),
							new Integer(planArea.getCdArea())));
		}
	}
}
