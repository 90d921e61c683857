/*
 * Backs maintenance of ModoEntrega records. list() builds a paged table of all records, insert()
 * and update() save form fields through the CXA factory, and delete() removes the row named by
 * rowId and redirects with stage 1. Form submissions are told apart from first displays by a key
 * attribute. Outcomes are reported as a value attribute in a Result module, or as value and
 * message redirect parameters that list() echoes back. Every field travels as a string, including
 * acrescimo, desconto and tempoEntrega.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.cxa.ModoEntregaData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ModoEntregaConfig extends TabelaGenericaConfig {

	/**
	 * rowId must be numeric, since only SQLException is caught. Success sends message key 15 and
	 * failure 16, and the redirect happens in both cases.
	 */
	public void delete() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		try {
			String codModoEntrega = (String) request.getAttribute( "rowId" );
			CXAFactoryHome.getFactory().deleteModoEntrega(Integer.valueOf(codModoEntrega));
			difRed.addParameter( "value", "success" );
			difRed.addParameter( "message", "15" );
		}
		catch (SQLException e) {
			difRed.addParameter( "value", "error" );
			difRed.addParameter( "message", "16" );
			e.printStackTrace();
		}
		difRed.setStage( new Short( (short)1 ) );
		request.setRedirection( difRed );
		
	}

	/**
	 * Does nothing until the form is submitted, which is detected by a non-null descricao. Any
	 * exception from the insert, not only SQLException, becomes value error.
	 */
	public void insert() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		boolean insert = (request.getAttribute("descricao") != null);
		if (insert) {
			getConfigOutput().createModule( "Result" );
			getConfigOutput().createRow( "attributes" );
			ModoEntregaData modoEntrega = new ModoEntregaData();
			modoEntrega.setDescricao((String)request.getAttribute("descricao"));
			modoEntrega.setResumo((String)request.getAttribute("resumo"));
			modoEntrega.setSigla((String)request.getAttribute("sigla"));
			modoEntrega.setAcrescimo((String)request.getAttribute("acrescimo"));
			modoEntrega.setDesconto((String)request.getAttribute("desconto"));
			modoEntrega.setTempoEntrega((String)request.getAttribute("tempoEntrega"));
			try {
				CXAFactoryHome.getFactory().insertModoEntrega(modoEntrega);
				getConfigOutput().createAttribute( "value", "success" );
			} catch ( Exception e ) {
				getConfigOutput().createAttribute( "value", "error" );
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Echoes any value and message passed in, as delete()'s redirect does. It then pages through
	 * all records using ConfigList_pageCounter and MAX_NUM_ROWS, taking the page total from a
	 * separate count.
	 */
	public void list() throws ConfigWrapperException {
		try {
			DIFRequest request = getContext().getDIFRequest();
			if (request.getAttribute( "value" ) != null) {
				getConfigOutput().createModule( "Result" ); 
				getConfigOutput().createRow( "attributes" );
			
				getConfigOutput().createAttribute( "value", (String)request.getAttribute( "value" ) );
				getConfigOutput().createAttribute( "message", (String)request.getAttribute( "message" ) );
			}
		    
			String pageCounter = (String)request.getAttribute( "ConfigList_pageCounter" );
			String numRowsPages = (String)request.getAttribute( "MAX_NUM_ROWS" );						
			OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause( 0 );
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);
			
			List<ModoEntregaData> modosEntrega = CXAFactoryHome.getFactory().findAllModosEntrega( orderBy );
			long resultCount = CXAFactoryHome.getFactory().countAllModosEntrega();			
			
			if (modosEntrega != null) {
				Datatable datatable = new Datatable(); 
				datatable.setTotalPages( orderBy.getPagerQuery().getTotalPages(resultCount) );
		
				// Header labels are fixed message IDs, 10 and 102 to 106, not offset by the stage
				// as in the document-group screen.
				datatable.addHeader("remover",false);
				datatable.addHeader("descricao",new Integer(10),false);
				datatable.addHeader("resumo",new Integer(102),false);
				datatable.addHeader("sigla",new Integer(103),false);
				datatable.addHeader("acrescimo",new Integer(104),false);
				datatable.addHeader("desconto",new Integer(105),false);
				datatable.addHeader("tempoEntrega",new Integer(106),false);
				
				Iterator<ModoEntregaData> iterator = modosEntrega.iterator();
				while (iterator.hasNext()) {
					ModoEntregaData modoEntrega = iterator.next();
					// Values are shown as stored, with no placeholder translation.
					datatable.startRow(modoEntrega.getCodModoEntrega());
					datatable.addDeleteColumn("remover");
					datatable.addColumn("descricao",true,modoEntrega.getDescricao(),null);
				    datatable.addColumn("resumo",false,modoEntrega.getResumo(),null);
				    datatable.addColumn("sigla",false,modoEntrega.getSigla(),null);  
				    datatable.addColumn("acrescimo",false,modoEntrega.getAcrescimo(),null);
				    datatable.addColumn("desconto",false,modoEntrega.getDesconto(),null);
				    datatable.addColumn("tempoEntrega",false,modoEntrega.getTempoEntrega(),null);  
				}
				
				getContext().putResponse( "ConfigList", datatable );
			}
			
		} catch (SQLException e) {
			getConfigOutput().createModule( "Result" );
			getConfigOutput().createRow( "attributes" );
			getConfigOutput().createAttribute( "value", "error" );
			e.printStackTrace();
		}
	}

	/**
	 * With codigo present, the submitted values are saved and echoed back as the form rather than
	 * reloaded, so they show even if the save failed. Otherwise the record is loaded by the
	 * numeric rowId, and a failed load emits no ModoEntrega module.
	 */
	public void update() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		boolean update = (request.getAttribute("codigo") != null);
		ModoEntregaData modoEntrega = null;
		if (update) {
			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");
			modoEntrega = new ModoEntregaData();
			modoEntrega.setCodModoEntrega((String) request.getAttribute("codigo"));
			modoEntrega.setDescricao((String) request.getAttribute("descricao"));
			modoEntrega.setResumo((String) request.getAttribute("resumo"));
			modoEntrega.setSigla((String) request.getAttribute("sigla"));
			modoEntrega.setAcrescimo((String) request.getAttribute("acrescimo"));
			modoEntrega.setDesconto((String) request.getAttribute("desconto"));
			modoEntrega.setTempoEntrega((String) request.getAttribute("tempoEntrega"));
			try {
				CXAFactoryHome.getFactory().updateModoEntrega(modoEntrega);
				getConfigOutput().createAttribute("value", "success");
			} catch (Exception e) {
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			}
		} 
		else {
			try {
				modoEntrega = CXAFactoryHome.getFactory().findModoEntrega(Integer.valueOf((String) request.getAttribute("rowId")));
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
		if (modoEntrega != null) {
			getConfigOutput().createModule("ModoEntrega");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("codModoEntrega", modoEntrega.getCodModoEntrega());
			getConfigOutput().createAttribute("descricao", modoEntrega.getDescricao());
			getConfigOutput().createAttribute("resumo", modoEntrega.getResumo());
			getConfigOutput().createAttribute("sigla", modoEntrega.getSigla());
			// An empty acrescimo or desconto is shown as 0. Both getters must return non-null
			// values, since length() is called on them.
			getConfigOutput().createAttribute("acrescimo", (modoEntrega.getAcrescimo().length() == 0) ? "0" : modoEntrega.getAcrescimo());
			getConfigOutput().createAttribute("desconto", (modoEntrega.getDesconto().length() == 0) ? "0" : modoEntrega.getDesconto());
			getConfigOutput().createAttribute("tempoEntrega", modoEntrega.getTempoEntrega());
		}
		
	}

}
