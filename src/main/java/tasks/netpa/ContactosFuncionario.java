/*
 * Shows an employee's contact details. init reads cd_funcionario into funcCod, validator rejects a
 * missing code, and run loads the employee's contacts through the CSP factory and writes them as
 * an L element inside a Funcionario element. Any failure in init or run is traced and turned into
 * a false return.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

/**
 * Netpa - Contactos de um funcionario.
 */
public class ContactosFuncionario extends DIFBusinessLogic {

	private String	funcCod	= null;

	/**
	 * Constructor for ContactosFuncionario.
	 */
	public ContactosFuncionario() {

		super();
		funcCod = null;

	}

	private void getContactos() {
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element element;
		try {
			
			element = dom.createElement("Funcionario");
			root.appendChild(element);

			CSPFactory fact = CSPFactoryHome.getFactory();
			// parseInt throws for a code that is not numeric, and the exception is rethrown below,
			// so run returns false.
			FuncionarioData func = fact.getContactos(Integer.parseInt(this.getFuncCod()));
			
			// Expects the root to be named Output; otherwise node1 is null, and the resulting
			// exception makes run return false. If a Funcionario element already existed, the
			// first match gets the L element.
			Node node1 = XPathAPI.selectSingleNode(dom, "/Output/Funcionario");
			Document d = node1.getOwnerDocument();
			element = d.createElement("L");
			node1.appendChild(element);
			element.setAttribute("id", getFuncCod());
			element.setAttribute("morada1", func.getMorada1());
			element.setAttribute("codPostal1", func.getCodPostal1());
			element.setAttribute("codPostalSub1", func.getCodPostalSub1());
			element.setAttribute("codPostalDesc1", func.getCodPostalDesc1());
			element.setAttribute("email", func.getEmail());
			element.setAttribute("telefone1", func.getTelefone1());
			element.setAttribute("fax", func.getFax());
			element.setAttribute("telemovel", func.getTelemovel());
			element.setAttribute("morada2", func.getMorada2());
			element.setAttribute("codPostal2", func.getCodPostal2());
			element.setAttribute("codPostalSub2", func.getCodPostalSub2());
			element.setAttribute("codPostalDesc2", func.getCodPostalDesc2());
			element.setAttribute("telefone2", func.getTelefone2());
			element.setAttribute("freguesia1", func.getFreguesia1());
			element.setAttribute("freguesia2", func.getFreguesia2());
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchecked so that run's catch can trace it and report failure.
			throw new RuntimeException(e);
		}

	}

	public String getFuncCod() {

		return this.funcCod;
	}

	public boolean init() {

		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			 // A non-String attribute fails the cast, and init returns false; a missing attribute
			 // leaves funcCod null for validator to reject.
			 setFuncCod((String) request.getAttribute("cd_funcionario"));
			 return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e), 1);
			return false;
		}
	}

	public boolean run() {

		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			this.getContactos();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e), 1);
			return false;
		}
	}

	public void setFuncCod(String cdFuncionario) {

		this.funcCod = cdFuncionario;
	}
	
	@Override
	public void validator () throws controller.exceptions.TaskException {
		// Rejects a request without cd_funcionario before run tries to parse the code.
		if (getFuncCod() == null) {
			throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel calular o c\u00ef\u00bf\u00bddigo do funcionario.", null, getContext().getDIFRequest());
		}
	}
}
