/*
 * Adds an Impersonate element under the XML root, whose value attribute is "true" only when the
 * current user belongs to group 14 and "false" otherwise.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFUser;

public class HeaderAluno extends DIFBusinessLogic {

	public boolean init() {
	  return true;
	}

	public void validator() throws TaskException {
		//Não faz nada!
	}

	public boolean run() {
		DIFUser objUser = getContext().getDIFUser();
		org.w3c.dom.Document dom = getContext().getXMLDocument();
		org.w3c.dom.Element elementFuncionario = dom.createElement("Impersonate");
		elementFuncionario.setAttribute("value", objUser.hasGroup(Short.valueOf("14")) ? "true" : "false");
		dom.getDocumentElement().appendChild(elementFuncionario);

		return true;
	}

}
