/*
 * Shows a candidate's contacts. The base class runs the whole flow, and the processEspeficTask
 * hook writes the contact data.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.netpa.BaseLoigc.BaseLogicCandidato;

/**
 * Netpa - Contactos de um candidato.
 */
public class ContactosCandidato extends BaseLogicCandidato {

	public boolean init() {

		return super.baseInit();
	}

	@Override
	public void validator() throws TaskException {

		super.baseValidator();
	}

	public boolean run() {

		return super.baseRun();
	}

	/**
	 * Hook called by the base class with the document and its root; it adds the candidate's
	 * contacts.
	 */
	@Override
	protected void processEspeficTask(Document dom, Element root) throws Exception {

		getContactos(dom, root);

	}
}
