package tasks.sigesadmin;

import java.util.ArrayList;

import model.BeanUtils;
import model.transferobjects.IMGroup;
import model.transferobjects.IMUser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.businessobjects.DIFBOConsultaUtilizadores;
import tasks.modules.DIFModules;
import tasks.taglibs.transferobjects.datatable.Datatable;

/**
   Pesquisa de utilizador para a gestão de credenciais
*/
public class ConsultaUtilizadores extends DIFBOConsultaUtilizadores
{
    /**
     * Adds nothing to the parent's initialisation.
     */
    @Override
    public boolean init() 
    {
		return super.init();
    }

    /**
       Mecanismo para a gestão de páginas
    */
    protected void prepareOrderBy()
    {
		DIFRequest request = getContext().getDIFRequest();
		Integer pageCounter = request.getIntegerAttribute("ListUtilizadores_pageCounter",Integer.valueOf(1));
		Integer numRowsPages = (Integer)request.getIntegerAttribute("NUM_PAGS",Integer.valueOf(1));
		orderBy = BeanUtils.getNewOrderByClausePG(0);
		orderBy.setNumPages(pageCounter.intValue());
		orderBy.setRowsPerPage(numRowsPages.intValue());
    }

    /**
     * FilterData is appended to the document before the parent's run, so the typed filters are
     * echoed back with the results.
     */
    public boolean run()
    {
		writeFilterData();
		return super.run();
    }

    /**
       Colocar o resultado da pesquisa na estrutura de dados apropriada para ser carregado no datatable
    */
    protected void setUserListToXML(ArrayList<IMUser> listUsers, int counter)
		throws Exception 
    {
		IMUser objUsr = null;
		IMGroup objGrp= null;
		
		//Preparación del Datatable
		Datatable grid = new Datatable();

		// Total pages para Control Table
		grid.setTotalPages(orderBy.getPagerQuery().getTotalPages(counter));
		
		// Header and column names must match, so one cannot change without the other.
		grid.addHeader("remover",false);
		grid.addHeader("NomeAcesso", new Integer(3), false);
		grid.addHeader("Nome", new Integer(2), false);
		grid.addHeader("GrupoDefault", new Integer(4), false);
		for(int i = 0;i < listUsers.size(); i++) 
		{
	  		objUsr = listUsers.get(i);
			// Looks up the default group for each row.
			objGrp = DIFModules.identityManager().group().getById(objUsr.getGroupId());

			//Asignación de las filas y columnas de la grid
			grid.startRow("" + objUsr.getUserId());
			// The delete column only appears when the identity manager can be written to.
			if (!DIFModules.identityManager().isReadOnly()) grid.addDeleteColumn("remover");
			grid.addColumn("NomeAcesso",true,objUsr.getLoginName(),null);
			grid.addColumn("Nome",false,objUsr.getUserName(),null);
			// A user whose group is not found gets an empty group name.
			grid.addColumn("GrupoDefault",false,objGrp!=null?objGrp.getName():"",null);
		}
		//Carregar o datatable com todos os dados
		getContext().putResponse("ListUtilizadores", grid);
    }
	
    /**
		Carregar nos filtros o que o utilizador escreveu na pesquisa
    */
    private void writeFilterData()
    {    
		Document dom = getContext().getXMLDocument();
		Element rootElement;
		rootElement = dom.createElement("FilterData");
		rootElement.setAttribute("nome", getNome());
		rootElement.setAttribute("nomeAcesso", getNomeAcesso());
		// With no group chosen, "0" is sent to the filter.
		rootElement.setAttribute("grupo", (getGrupo()!= null)?getGrupo().toString():"0");
		dom.getDocumentElement().appendChild(rootElement);
    }
}
