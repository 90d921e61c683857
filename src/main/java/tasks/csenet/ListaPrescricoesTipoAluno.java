/*
 * Prepares the lapse view for a given student type within a course plan. init reads cd_tipAluno
 * from the request before the base initialisation, and validator requires that code and the plan
 * code. processEspeficTaskRun passes one factory to its three steps in order and ends by writing
 * the plan's organisation code.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.ejb.session.ServiceSessionLocal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;

public class ListaPrescricoesTipoAluno extends BaseBusinessLogicCurso  
{
	private Integer codTipoAlu  = null;
  	
	ServiceSessionLocal serviceSession = null;
    
	public Integer getCodTipoAlu() {return codTipoAlu;	}
		
	
	private void getListaPrescricoes(Document dom, Element root, CSEFactory fact) {}
		
	
	/**
	 * Looks up the plan by course code, plan code and the request's language code, then writes its
	 * organisation code as the cdOrgCurso attribute of a Plano/L element. Failures are printed and
	 * rethrown unchecked.
	 */
	private void getPlanoOrganizacao(Document dom, Element root, CSEFactory fact) 
	{ 
		try 
		{
			Element element = dom.createElement("Plano");
			root.appendChild(element);
			
			PlanoData plano = (PlanoData)fact.getPlano(new Integer(super.getCodCurso().intValue()).intValue(), new Integer(super.getCodPlano().intValue()).intValue(), super.getContext().getDIFRequest().getDIF2LanguageISO());
			
			Element listElem = dom.createElement("L");
			element.appendChild(listElem);		
			listElem.setAttribute("cdOrgCurso", plano.getCdOrgCurso());
 		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		finally{}
	}
	
	
	public boolean init() 
	{
		DIFRequest request = super.getContext().getDIFRequest();
		// A value that does not parse as an integer leaves the student type null, so validator
		// rejects the request instead of init failing.
		try
		{
			setCodTipoAlu(request.getIntegerAttribute("cd_tipAluno"));
		}
		catch(NumberFormatException ex)
		{
			setCodTipoAlu(null);
		}
		return super.baseInit();
	}

  
	
	
	protected void processEspeficTaskRun(Document dom, Element root) throws Exception 
	{
		CSEFactory fact = CSEFactoryHome.getFactory();
		setListToXML(dom, root, fact);
		getListaPrescricoes(dom, root, fact);
		getPlanoOrganizacao(dom, root, fact);		
	}
			
			
	
	public boolean run()
	{ 
		return super.baseRun();
	}
	

	
	public void setCodTipoAlu(Integer codTipoAlu) { this.codTipoAlu = codTipoAlu; }
	
	/**
	 * Protected so that a subclass can override it; it is the first step processEspeficTaskRun
	 * calls.
	 */
	protected void setListToXML(Document dom, Element root, CSEFactory fact){}
	

	/**
	 * The student type must be present, in addition to passing the base checks and having a plan
	 * code.
	 */
	public void validator() throws TaskException
	{
		super.baseValidator();
		
				
		if (super.getCodPlano() == null) {
			throw new TaskException( " N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Plano.");
		}
		if (this.getCodTipoAlu() == null) {
			throw new TaskException( " N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Tipo de Aluno.");
		}
	}
	
	
}
