/*
 * Serves a paged lookup list of documents and passes the SEBENTA code to every factory query. The
 * request's search fields choose one of three paths: an exact code lookup, a wildcard description
 * search or the full list. The result is published as the LovList Datatable. The sort follows
 * whichever LovList form indicator is set, and description takes precedence over code. The search
 * values and a Pager module with the current and total pages are then written to the config
 * output.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.cxa.DocumentoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Configurador para Documento LOV.
 */
public class DocumentoLovConfig extends LOVConfig {

	/**
	 * Passed as the extra argument to the lookup, search, list and count calls, so rows and counts
	 * are requested with the same code.
	 */
	private final static String SEBENTA = "S";

	/**
	 * Lista de documentos.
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
	    String codDocumento = (String) request.getAttribute("codigo");
	    String descricaoDocumento = (String) request.getAttribute("descricao");
	    
	    try{

		    List<DocumentoData> documentos = null;
		    OrderByClause orderBy;
		    long resultCount = 0;

		    orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(1);
		    // At most one sort property is added: a non-empty description indicator wins,
		    // otherwise a non-empty code indicator; with neither, none is added.
		    if (formDescricaoInd != null && formDescricaoInd.length() > 0 )
		        orderBy.addProperty("DescricaoDocumento", formDescricao);
		    else if(formCodigoInd != null && formCodigoInd.length() > 0)
		    	orderBy.addProperty("CodDocumento", formCodigo);
		    orderBy.setNumPages(pageCounter);
		    orderBy.setRowsPerPage(numRowsPages);
		    // With no codigo attribute at all, no query runs, documentos stays null and no LovList
		    // is published, yet the Pager is still written with resultCount 0.
		    if(codDocumento!=null){
			    if(codDocumento.length() > 0){
			    	documentos = new ArrayList<DocumentoData>();
			    	// An exact code yields at most one row, so resultCount is 1 if found and 0
			    	// otherwise. A code that does not parse as an Integer matches no row.
			    	DocumentoData documento = null;
			    	try {
			    		documento = CXAFactoryHome.getFactory().findDocumento(Integer.valueOf(codDocumento), null, SEBENTA);
			    	} catch (NumberFormatException e) {
			    		documento = null;
			    	}
			    	if(documento!=null){
			    		documentos.add(documento);
				    	resultCount = 1;
			    	}
			    }else if(descricaoDocumento != null && descricaoDocumento.length() > 0){
			    	// The description is wrapped in % on both sides as a LIKE-style pattern, so
			    	// 'cert' becomes '%cert%'; the count uses the same pattern without paging.
			    	documentos = CXAFactoryHome.getFactory().findDocumentosByDescricao("%"+descricaoDocumento+"%", orderBy, SEBENTA);
			    	resultCount = CXAFactoryHome.getFactory().countDocumentosByDescricao("%"+descricaoDocumento+"%", SEBENTA);
			    }else{
			    	documentos = CXAFactoryHome.getFactory().findAllDocumentos(orderBy, SEBENTA);
			    	resultCount = CXAFactoryHome.getFactory().countAllDocumentos(SEBENTA);
			    }
		    }
		    if (documentos != null){
		      int cfg = request.getStage().shortValue() * 100;
		      Datatable datatable = new Datatable();
		      datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
		      // The code header uses the fixed key 13 and the description header uses cfg+1, for
		      // example 301 at stage 3.
		      datatable.addHeader("codigo", new Integer(13), true);
		      datatable.addHeader("descricao", new Integer(cfg + 1), true);
		      Iterator<DocumentoData> iterator = documentos.iterator();
		      while(iterator.hasNext()){
		    	DocumentoData documento = (DocumentoData) iterator.next();
		        datatable.startRow(documento.getCodDocumento());
		        // The description is stored as a row attribute as well as shown in its column.
		        datatable.addAttributeToRow("descricao", documento.getDescricaoDocumento());
		        datatable.addColumn("codigo", false, documento.getCodDocumento(), null);
		        datatable.addColumn("descricao", true, documento.getDescricaoDocumento(), null);
		      }
		      getContext().putResponse("LovList", datatable);
		    } 
		    getConfigOutput().addSearchDataList(codDocumento,descricaoDocumento);		    
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
		    // The page number is read back from the clause after the query rather than from the
		    // raw request value.
		    getConfigOutput().createAttribute("pageCounter", orderBy == null ? "0" : String.valueOf(orderBy.getNumPages()));
		    getConfigOutput().createAttribute("TotalPags", orderBy == null ? "0" : String.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));
	    }catch (SQLException e) {
	    	e.printStackTrace();
	    	// Database errors are logged and rethrown wrapped, so no error Result module is
	    	// written here.
	    	throw new ConfigWrapperException(e);
	    }
	}
}
