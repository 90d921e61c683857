/*
 * Produces an employee's payment and deduction details and the list of banks as XML output, for
 * the employee code taken from the "cd_funcionario" request attribute. init stores the code,
 * validator rejects a null code, and run writes a "Funcionario" element with one "L" row of fields
 * followed by a "Bancos" element with one "L" row per bank. Both builders wrap any error in
 * RuntimeException, which run catches, traces and turns into a false return.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.siges.dao.EntidadeBancoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

public class VencimentoFuncionario extends DIFBusinessLogic  {
	private String funcCod;
	
	public VencimentoFuncionario() {  
		this.funcCod = null;
	}

	private void getBancos() {
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		try {
		  Element element = dom.createElement("Bancos");
		  root.appendChild(element);
		  SIGESFactory fact = SIGESFactoryHome.getFactory();
		  ArrayList<EntidadeBancoData> bancos = fact.getBancos();
			
		  // The absolute path needs a root element named Output and returns the first Bancos
		  // element, which is the one just appended unless another existed.
		  Node node = XPathAPI.selectSingleNode(dom, "/Output/Bancos");
		  Document d = node.getOwnerDocument();
	
		  // An empty bank list leaves an empty Bancos element in the output.
		  for (int i = 0; i < bancos.size(); i++) {
			EntidadeBancoData banco = (EntidadeBancoData)bancos.get(i);
	
			element = d.createElement("L");
			node.appendChild(element);
			element.setAttribute("id", banco.getCodBanco());			
			element.setAttribute("nome", banco.getNome());
			element.setAttribute("nomeAbrev", banco.getNomeAbrev());
		  }
		} catch (Exception e) {
		  throw new RuntimeException(e);
		}
	}
		

	public String getFuncCod() {
		return this.funcCod;
	}

	private void getVencimento() {
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		try {
		  Element element = dom.createElement("Funcionario");
		  // The element is appended before the lookup, so a failing lookup still leaves an empty
		  // Funcionario element in the output.
		  root.appendChild(element);
		  CSPFactory fact = CSPFactoryHome.getFactory();
		  // A non-numeric code such as "12a" makes parseInt throw NumberFormatException, and a
		  // null result makes the setAttribute calls fail; both end up wrapped in
		  // RuntimeException.
		  FuncionarioData func = fact.getVencimento(Integer.parseInt(getFuncCod()));
		
		  Node node = XPathAPI.selectSingleNode(dom, "/Output/Funcionario");
		  Document d = node.getOwnerDocument();
		  element = d.createElement("L");
		  node.appendChild(element);
		  element.setAttribute("id", getFuncCod()); 
		  element.setAttribute("bancoNome", func.getBancoNome()); 
		  element.setAttribute("bancoCod", func.getBancoCod()); 
		  element.setAttribute("balcaoNome", func.getBalcaoNome()); 
		  element.setAttribute("balcaoCod", func.getBalcaoCod()); 
		  element.setAttribute("numConta", func.getNumConta());
		  element.setAttribute("nib", func.getNib());
		  element.setAttribute("cga", func.getCga()); 
		  element.setAttribute("segSocial", func.getSegSocial()); 
		  element.setAttribute("cpme", func.getCpme()); 
		  element.setAttribute("montEst", func.getMontEst()); 
		  element.setAttribute("adse", func.getAdse()); 
		  element.setAttribute("dtValidadeAdse", func.getDtValidadeAdse()); 
		  element.setAttribute("numCofreProv", func.getNumCofreProv());
		  element.setAttribute("numSeguro", func.getNumSeguro());
		  element.setAttribute("descIrs", func.getDescIrs());
		  element.setAttribute("descSitIrs", func.getDescSitIrs());
		  element.setAttribute("subsidioRefei", func.getSubsidioRefei());
		  element.setAttribute("descAposentacao", func.getDescAposentacao());
		  element.setAttribute("ordem", func.getOrdem());
		  
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	
	
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
	    DIFTrace objTrace = getContext().getDIFTrace();
		try {
			// Only a non-String attribute fails here, with a ClassCastException that is traced and
			// returns false.
			setFuncCod((String)request.getAttribute("cd_funcionario"));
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
		   // Funcionario is written before Bancos; if it fails, the bank list is never written.
		   getVencimento();
		   getBancos();
		   return true;
		} catch (Exception e) {
		     e.printStackTrace();
		     objTrace.doTrace("...." + DIFTrace.causeMessage(e), 1);
		     return false;
		 } 
	}

	public void setFuncCod(String funcCod) {
		this.funcCod = funcCod;
	}

	@Override
	public void validator() throws TaskException {
		// Only a null code is rejected; an empty or non-numeric code passes and fails later in
		// run.
		if(getFuncCod() == null)
			throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel calular o c\u00ef\u00bf\u00bddigo do funcionario.", null, getContext().getDIFRequest());
	}
}
