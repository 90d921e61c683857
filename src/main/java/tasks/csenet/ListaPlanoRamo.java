/*
 * Lists, as Planos/Plano XML elements, the plans and branches in which one subject is offered
 * within a course, then appends the course data and the task attributes. It extends ListaRamo. Its
 * getListaRamos receives the same plan list and the current index and returns the index to
 * continue from, so the two methods advance one shared cursor through the list. init and validator
 * add the plan and subject requirements.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanDiscData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFTrace;

public class ListaPlanoRamo extends ListaRamo 
{
		
	public boolean init() 
	{
		// The information step is set up only when both course and plan are known; otherwise the
		// inherited init result is returned unchanged.
		boolean exec 			= super.init();
		if( ( super.getCodCurso() != null) && ( super.getCodPlano() != null))
		{
			exec = super.initInformacoes(true);			
		}
		return exec;
	}
	
	
	public void validator() throws TaskException
	{
		// Only the inherited information is validated here, followed by the course, subject and
		// plan codes, which must all be present.
		super.validateInformacoes();
		
		if( super.getCodCurso() == null ) 		{ throw new TaskException("Parametro cod_curso n?o indicado ou inv?lido."); }	    			 
		if( super.getCodDiscip() == null ) 		{ throw new TaskException("Parametro cd_discip n?o indicado ou inv?lido."); }
		if( super.getCodPlano() == null ) 		{ throw new TaskException("Parametro cd_plano n?o indicado ou inv?lido."); }
	}
	
	
	public boolean run()
	{ 
		super.executeInformacoes();
		
		DIFTrace objTrace 	  = super.getContext().getDIFTrace();
		Document dom 		  = super.getContext().getXMLDocument();		
		try 
		{			    
			Element root 		 = dom.getDocumentElement();
			// Passing a null list makes getListaPlanosRamos fetch the plans itself, starting at
			// index 0.
			getListaPlanosRamos( dom, root, null, 0 );
			
			//  Gerar os atributos do Curso
			getCursoData( super.getContext().getXMLDocument(), super.getContext().getXMLDocument().getDocumentElement(),super.getCodCurso());
		    createAttributesXML();
			
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			objTrace.doTrace( "...." + DIFTrace.causeMessage(e));
			return false;
		}
	}
	
	
	

	
	
	/**
	 * Contrucao de XML
	 * @param dom
	 * @param root
	 */
	public int getListaPlanosRamos( 		Document dom, 
											Element root, 
								ArrayList<PlanDiscData> list, 
											int   listStart )
	{
		// Walks the list from listStart while each entry belongs to the current course. For each
		// entry whose plan matches the requested plan, or for every entry when no plan was
		// requested, it emits a Plano element and lets getListaRamos consume that plan's branch
		// entries. Entries of other plans are skipped one at a time. Returns the index of the
		// first entry not consumed; on an exception it prints the error and returns the count
		// reached.
		Element 	  baseElem = null;
		Element  row  		 = null;
		
		ArrayList<PlanDiscData> planos = null;
		PlanDiscData planoAct = null;
		
		int count = listStart;
		// The requested plan is saved as a string because the plan field is overwritten for each
		// row below.
		String codPlanoPedido = (super.getCodPlano() == null) ? null : super.getCodPlano().toString();
		try
		{
			CSEFactory fact = CSEFactoryHome.getFactory();
			
			if( list == null )
			{
				if( super.getCodDiscip() != null)
				{
					planos = fact.getPlanoRamosByDiscipCurso( super.getCodDiscip(), super.getCodCurso() );
				}
			}
			else
			{
				planos = list;
			}
	
			baseElem  = dom.createElement("Planos");
			root.appendChild(baseElem);
					
			// Stops at the first entry of another course. For example, with entries for courses
			// 10, 10 and 12 and course 10 requested, the loop ends at index 2.
			while( (count < planos.size() ) && (planos.get(count).getCdCurso().equals(super.getCodCurso().toString())) )
			{
				planoAct = (PlanDiscData)planos.get(count);
				if((super.getCodPlano() == null) || ( (super.getCodPlano() != null) && (planoAct.getCdPlano().equals(super.getCodPlano().toString()))) )
				{
					row  = dom.createElement("Plano");	
					// The plan code is set to the current plan while its branches are listed, and
					// restored to the requested value afterwards.
					super.setCodPlano(new Integer(planoAct.getCdPlano()));
					
					row.setAttribute("cdPlano", planoAct.getCdPlano());
					row.setAttribute("dsPlano", planoAct.getDsPlano());
					row.setAttribute("cdCurso", planoAct.getCdCurso());
					row.setAttribute("cdRamo",  planoAct.getCdRamo());
					
					count = getListaRamos( dom, row, planos, count);
				
					baseElem.appendChild(row);
					// Restores the requested plan, or null, so that the next entry is compared
					// against it and not against the plan just listed.
					super.setCodPlano((codPlanoPedido == null) ? null : new Integer(codPlanoPedido));
				}
				else
				{
					count++;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return count;
	}
	
	
}
