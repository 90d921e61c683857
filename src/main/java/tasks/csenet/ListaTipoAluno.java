/*
 * A course-based task whose own XML step, getListaTipoAluno, adds nothing. init, run and validator
 * delegate to the base class, and validator also rejects a request whose plan code could not be
 * determined.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.csenet.baselogic.BaseBusinessLogicCurso;

public class ListaTipoAluno extends BaseBusinessLogicCurso {

	private void getListaTipoAluno(Document dom, Element root) {

	}

	public boolean init() {
		return baseInit();
	}

	@Override
	protected void processEspeficTaskRun(Document dom, Element root)
			throws Exception {
		getListaTipoAluno(dom, root);
	}

	public boolean run() {
		return baseRun();
	}

	@Override
	public void validator() throws TaskException {
		baseValidator();
		if (getCodPlano() == null) {
			throw new TaskException(
					" N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Plano.");
		}
	}
}
