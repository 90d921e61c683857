package tasks.netpa;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taskexceptions.InvalidSigesUserException;

/*
* Business Logic Class: DadosPessoaisFuncionario
* Description: Obtem os dados pessoais do funcionário
*/
public class DadosPessoaisFuncionario extends DIFBusinessLogic	 {
	private String funcCod=null; // código de funcionário
	
	/**
	 * Construtor por defeito. Inicializar a o código de funcionário
	 */
	public   DadosPessoaisFuncionario() {
		this.funcCod = null;
	}
	
	/**
	 * Obter dados pessoais do funcionário
	 */
	private void  getDadosPessoais() {
	// Inicializar o DOM e os elementos base do formulario
		
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
//	 criar o Element do logic 

try {

Element element = dom.createElement("Funcionario");
  root.appendChild(element);
  
  // Obter dados do funcionário
  CSPFactory fact = CSPFactoryHome.getFactory();
  FuncionarioData func = fact.getDadosPessoais(Integer.parseInt(getFuncCod()));
  Node node = XPathAPI.selectSingleNode(dom,"/Output/Funcionario");
  Document d = node.getOwnerDocument();
  element = d.createElement("L");
  node.appendChild(element);
  // construir  o XML caso possivel
  element.setAttribute("id","" + getFuncCod());
  element.setAttribute("titulo","" + func.getTitulo());
  element.setAttribute("nome","" + func.getNome());
  element.setAttribute("deficiente",func.getDeficiente());
  element.setAttribute("nomePai",func.getNomePai());
  element.setAttribute("nomeMae","" + func.getNomeMae());
  element.setAttribute("dtNasc","" + func.getDtNasc());
  element.setAttribute("sexo","" + func.getSexo());
  element.setAttribute("estadoCivil","" + func.getEstadoCivil());
  element.setAttribute("estadoCivilCod","" + func.getEstadoCivilCod());
  element.setAttribute("bi","" + func.getBi());
  element.setAttribute("digitoVerBI","" + func.getDigitoVerBI());
  element.setAttribute("dtEmissaoBI","" + func.getDtEmissaoBI());
  element.setAttribute("dtValidoBI","" + func.getDtValidoBI());
  element.setAttribute("numContribuinte","" + func.getNumContribuinte());
  element.setAttribute("reparticao","" + func.getReparticao());
  element.setAttribute("nomeConjuge","" + func.getNomeConjuge());
  element.setAttribute("conjugeDeficiente","" + func.getConjugeDeficiente());
  element.setAttribute("numContribConj",func.getNumContribConj());
  element.setAttribute("arquivoBI",func.getArquivoBI());
  element.setAttribute("naturalidade","" + func.getNaturalidade());
  element.setAttribute("proveniencia","" + func.getProveniencia());
  element.setAttribute("nacionalidade","" + func.getNacionalidade());
} catch (Exception e){ throw new RuntimeException(e);
}

  }
 /**
  * Obter código do funcionário
  * @return String
  */
	public String getFuncCod() {
		return funcCod;
	}
	
	
	/***********************	Interface methods *****************************/

    /**
     * Inicializar código do funcionario 
     * @return boolean
     */
	public boolean init() 	{
		DIFRequest request = getContext().getDIFRequest();
		
		try {
			setFuncCod(request.getStringAttribute("cd_funcionario"));
			return true;
		} 	catch (Exception e0) 	{
			e0.printStackTrace();
			return false;
		}
	}
	
	/**
	 * executar a transformacao do XML
	 * @return boolean
	 */
	public boolean run() 	{
		boolean result = false;
		
		try 	{
			getDadosPessoais();
			result = true;
		} 	catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}	// run
	
	/**
	 * Inicializar o código de funcionário
	 * @param cod código de funcionário 
	 */
	public void   setFuncCod(String cod) {
		this.funcCod =  cod;
		
	}
	/** 
	 * Validar o código de funcionário
	 */
	@Override
	public void validator() 	{
		if (getFuncCod() == null)
		throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel calcular o c\u00ef\u00bf\u00bddigo do funcionario.",  null, getContext().getDIFRequest());
	}
}	// </CLASS>
