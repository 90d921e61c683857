/*
 * Writes a short teaching-staff summary into the request's XML document. init reads the cdFunc
 * request attribute as an Integer, and validator rejects the request when that value is null. run
 * then looks the person up and appends a DocenteData element carrying name, career, department and
 * group attributes.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

/*
* Business Logic Class: DadosDocente
* Description: Obtem os dados de docente
*
* Method init:
* Descrption: inicializar os dados do docente
* Input: None
 */
public class DadosDocente extends DIFBusinessLogic 	{
	
	/**
	 * Set by init from cdFunc; it stays null when the attribute was absent or could not be read.
	 */
	private Integer codDocente= null; 

	public Integer getCodDocente() {
		return codDocente;
	}
	
	
	/**
	 * The DocenteData element is appended even when the lookup returns null, and the output then
	 * holds that element with no attributes.
	 */
	private void getDadosDocente(Document dom, Element root) throws java.sql.SQLException {
		// create the element for the actual logic
		
		FuncionarioData objFunc = CSPFactoryHome.getFactory().getInstituicao(getCodDocente());
		Element rootElement = dom.createElement("DocenteData");
		root.appendChild(rootElement);
		
		if (objFunc!=null) {
			rootElement.setAttribute("nome"			, objFunc.getNome());
			rootElement.setAttribute("dsCarreira"	, objFunc.getDsCarreira());
			rootElement.setAttribute("dsDepart"		, objFunc.getDepartamento());
			rootElement.setAttribute("grupoFunc"	, objFunc.getGrupoFunc());
		}
	}
    
    
	public boolean init() 	{
		try {
			DIFRequest difReq = getContext().getDIFRequest();
			
			// Any exception while reading the attribute is printed, traced at level 1 and turned
			// into a false result instead of propagating.
			setCodDocente(difReq.getIntegerAttribute("cdFunc"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(e), 1);
			return false;
		} 
	}
	
	
	public boolean run() 	{
		Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        
		try {
			getDadosDocente(dom, root);
			return true;
		} catch (Exception e) {
			// Every exception, not only SQLException, is wrapped in TaskException here.
			throw new TaskException("Erro na Dados de Funcionario.", e);
		}
	}	
	
	
	/**
	 * @param codDocente The codDocente to set.
	 */
	public void setCodDocente(Integer codDocente) {
		this.codDocente = codDocente;
	}
	

	@Override
	public void validator() throws TaskException 	{
		// Base checks run first; the null test then catches a cdFunc that init could not read.
		super.validator();
		
		if (getCodDocente()==null)
			throw new InvalidSigesUserException("Parametro cdFunc inv\u00ef\u00bf\u00bdlido ou nulo.", null, getContext().getDIFRequest());
	}
	
}	// </CLASS>
