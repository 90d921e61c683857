/*
 * Serves a list-of-values picker for postal codes. list reads three filters (code, sub-code,
 * description) and the paging inputs, asks the SIGES factory for one page of matches plus a total
 * count, and builds a Datatable whose rows carry both code parts and the description. It then
 * writes the filters back as search data and adds a Pager module.
 */
package config.siges;

import java.sql.SQLException;
import java.util.ArrayList;

import model.siges.dao.CodigoPostalData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class CodPostalLovConfig extends LOVConfig {
	
	/**
	 * List Cod Postais
	 */
	public void list() throws ConfigWrapperException {
		
		DIFRequest request = getContext().getDIFRequest();
		
		String pageCounter = (String)request.getAttribute("LovList_pageCounter");
		String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
		// The form-prefixed values are passed to the order clause as properties. The unprefixed
		// attributes read below are the search filters.
		String formCodPostal = (String)request.getAttribute("LovList_FORM_codPostal");
		String formDescricao = (String)request.getAttribute("LovList_FORM_descricao");
		
		String codPostal  	= (String)request.getAttribute("codPostal");
		String codPostalSub = (String)request.getAttribute("codPostalSub");
		String descricaoCodPostal   = (String)request.getAttribute("descricao");
		
		try {
			SIGESFactory fact = SIGESFactoryHome.getFactory();
			
			OrderByClause orderBy = fact.getNewOrderByClause(2);
			orderBy.addProperty("CodPostal",formCodPostal);
			orderBy.addProperty("CodPostalDesc",formDescricao);
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			ArrayList<CodigoPostalData> codPostais = fact.getCodigosPostais(codPostal, codPostalSub, descricaoCodPostal, orderBy);
			// The count uses the same three filters without paging, so the page total reflects
			// every match.
			long resultCount = fact.countCodPostais(codPostal, codPostalSub, descricaoCodPostal);
			
			// When nothing matches, no LovList response is set, but the search data and the Pager
			// module are still written.
			if(codPostais!=null && codPostais.size()>0){
				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));				
				datatable.addHeader("codPostal",new Integer(13),true);
				datatable.addHeader("descricao",new Integer(101),true); 
				
				CodigoPostalData codPost = null;
				for(int i=0;i<codPostais.size();i++){
					codPost = codPostais.get(i);
					// The row ID is the index within the current page. The code parts are attached
					// as row attributes so a selection can return them separately. A code "4000"
					// with sub-code "123" is shown as "4000 - 123".
					datatable.startRow(""+i);
					datatable.addAttributeToRow("codPostal", codPost.getCodPostal());
					datatable.addAttributeToRow("codPostalSub", codPost.getCodPostalSub());
					datatable.addAttributeToRow("descricao", codPost.getCodPostalDesc());
					datatable.addColumn("codPostal",false, codPost.getCodPostal()+" - "+codPost.getCodPostalSub(),null);
					datatable.addColumn("descricao",true, codPost.getCodPostalDesc(),null);
				}
				getContext().putResponse("LovList", datatable);
			}
			
			getConfigOutput().addSearchDataList(new String[] {"codPostal", "codPostalSub", "descricao"},new String[] {codPostal,codPostalSub,descricaoCodPostal});
			
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
			// The page number is read back from the order clause after setNumPages has processed
			// the request value.
			getConfigOutput().createAttribute("pageCounter",(orderBy==null) ? "0": String.valueOf(orderBy.getNumPages()));				
			getConfigOutput().createAttribute("TotalPags",(orderBy==null) ? "0": orderBy.getPagerQuery().getTotalPages(resultCount)+"");				
			
			
		} catch (SQLException e) {
			// On SQL failure, no list, search data or pager is written and the error is passed on.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
}
