/*
 * Serves a paged lookup list of emolumentos. Depending on the search fields, it fetches one row by
 * exact code, the rows whose description contains the typed text, or all rows, each paired with a
 * count for the pager. Rows go into a Datatable published as LovList. The search values and a
 * Pager module with the page number and total pages go to the config output. Database errors are
 * rethrown as ConfigWrapperException.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.cxa.EmolumentoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Configurador para Emolumento LOV.
 */
public class EmolumentoLovConfig extends LOVConfig {

	/**
	 * Lista de emolumentos.
	 * @throws ConfigWrapperException
	 */
	public void list() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		String pageCounter = (String) request.getAttribute("LovList_pageCounter");
		String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
		String formCodigo = (String) request.getAttribute("LovList_FORM_codigo");
		String formCodigoInd = (String) request.getAttribute("LovList_FORM_IND_codigo");
	    String formDescricao = (String) request.getAttribute("LovList_FORM_descricao");
	    String formDescricaoInd = (String) request.getAttribute("LovList_FORM_IND_descricao");
	    String codEmolumento = (String) request.getAttribute("codigo");
	    String descricaoEmolumento = (String) request.getAttribute("descricao");
	    
	    try{

		    List<EmolumentoData> emolumentos = null;
		    OrderByClause orderBy;
		    long resultCount = 0;

		    orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(1);
		    // Only one sort property is added: Descricao when the description indicator is
		    // non-empty, else CodEmolumento when the code indicator is non-empty.
		    if (formDescricaoInd != null && formDescricaoInd.length() > 0 )
		        orderBy.addProperty("Descricao", formDescricao);
		    else if(formCodigoInd != null && formCodigoInd.length() > 0)
		    	orderBy.addProperty("CodEmolumento", formCodigo);
		    orderBy.setNumPages(pageCounter);
		    orderBy.setRowsPerPage(numRowsPages);
		    // If codigo is absent, emolumentos stays null and no LovList is published, but the
		    // Pager is still written with resultCount 0.
		    if(codEmolumento!=null){
			    if(codEmolumento.length() > 0){
			    	emolumentos = new ArrayList<EmolumentoData>();
			    	// An exact code yields at most one row, so resultCount is 1 if found and 0
			    	// otherwise. A code that does not parse as a Long matches no row.
			    	EmolumentoData emolumento = null;
			    	try {
			    		emolumento = CXAFactoryHome.getFactory().findEmolumento(Long.valueOf(codEmolumento));
			    	} catch (NumberFormatException e) {
			    		emolumento = null;
			    	}
			    	if(emolumento!=null){
			    		emolumentos.add(emolumento);
				    	resultCount = 1;
			    	}
			    }else if(descricaoEmolumento != null && descricaoEmolumento.length() > 0){
			    	// The typed text is wrapped in %, so 'taxa' searches '%taxa%'. The count takes
			    	// the same pattern but no orderBy, so it covers every page.
			    	emolumentos = CXAFactoryHome.getFactory().findEmolumentosByDescricao("%"+descricaoEmolumento+"%", orderBy);
			    	resultCount = CXAFactoryHome.getFactory().countEmolumentosByDescricao("%"+descricaoEmolumento+"%");
			    }else{
			    	emolumentos = CXAFactoryHome.getFactory().findAllEmolumentos(orderBy);
			    	resultCount = CXAFactoryHome.getFactory().countAllEmolumentos();
			    }
		    }
		    if (emolumentos != null){
		      // The description header key is offset by stage; stage 2 gives cfg 200 and key 201,
		      // while the code header keeps 13.
		      int cfg = request.getStage().shortValue() * 100;
		      Datatable datatable = new Datatable();
		      datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
		      datatable.addHeader("codigo", new Integer(13), true);
		      datatable.addHeader("descricao", new Integer(cfg + 1), true);
		      Iterator<EmolumentoData> iterator = emolumentos.iterator();
		      while(iterator.hasNext()){
		    	EmolumentoData emolumento = (EmolumentoData) iterator.next();
		        // Rows are keyed by the emolumento code, and the description is attached to the
		        // row as an attribute besides its visible column.
		        datatable.startRow(emolumento.getCodEmolumento());
		        datatable.addAttributeToRow("descricao", emolumento.getDescricao());
		        datatable.addColumn("codigo", false, emolumento.getCodEmolumento(), null);
		        datatable.addColumn("descricao", true, emolumento.getDescricao(), null);
		      }
		      getContext().putResponse("LovList", datatable);
		    } 
		    getConfigOutput().addSearchDataList(codEmolumento,descricaoEmolumento);		    
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
		    // The page number comes from the clause after the query, and the total is recomputed
		    // from resultCount with the same call used for the Datatable.
		    getConfigOutput().createAttribute("pageCounter", orderBy == null ? "0" : String.valueOf(orderBy.getNumPages()));
		    getConfigOutput().createAttribute("TotalPags", orderBy == null ? "0" : String.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));
	    }catch (SQLException e) {
	    	e.printStackTrace();
	    	throw new ConfigWrapperException(e);
	    }
	}
}
