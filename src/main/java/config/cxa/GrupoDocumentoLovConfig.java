/*
 * Serves a list of values for picking a document group. It searches by exact code, by description
 * substring or over all groups, and returns a paged two-column table plus a Pager module. Sorting
 * comes from the LovList form fields, and paging from LovList_pageCounter and MAX_NUM_ROWS.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.cxa.GrupoDocumentoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class GrupoDocumentoLovConfig extends LOVConfig {

	public void list() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		String pageCounter = (String)request.getAttribute( "LovList_pageCounter" );
		String numRowsPages = (String)request.getAttribute( "MAX_NUM_ROWS" );						
		String formCodigo    = (String)request.getAttribute( "LovList_FORM_codigo" );
		String formCodigoInd = (String)request.getAttribute( "LovList_FORM_IND_codigo" );
		String formDescricao    = (String)request.getAttribute( "LovList_FORM_descricao" );
		String formDescricaoInd = (String)request.getAttribute( "LovList_FORM_IND_descricao" );
		String codGrupo = (String)request.getAttribute( "codigo" );
		String descricaoGrupo = (String)request.getAttribute( "descricao" );
		try {
			List<GrupoDocumentoData> grupos = null;
			long resultCount = 0;			
						
			OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause( 1 );
			// A non-empty descricao sort indicator takes precedence; the code sort applies only
			// when that indicator is absent or empty.
			if (formDescricaoInd != null && formDescricaoInd.length() > 0) {
				orderBy.addProperty( "Descricao", formDescricao );
			}
			else if(formCodigoInd != null && formCodigoInd.length() > 0){
				orderBy.addProperty( "CodGrupo", formCodigo );
			}
			
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);						
			
			// No search runs unless codigo is on the request, so a first display has grupos null
			// and no table, although the Pager is still written with zero results. A non-empty
			// code wins over a description, and an exact lookup yields a count of 0 or 1.
			if (codGrupo != null) {
				if ( codGrupo.length() > 0 ) {
					grupos = new ArrayList<GrupoDocumentoData>();
					GrupoDocumentoData grupo = null;
					try {
						grupo = CXAFactoryHome.getFactory().findGrupoDocumento(Integer.valueOf(codGrupo));
					} catch (NumberFormatException nfe) {
						// A non-numeric code matches no group.
					}
					if (grupo != null) {
						grupos.add(grupo);
						resultCount = 1;
					}
				}
				else if (descricaoGrupo != null && descricaoGrupo.length() > 0) {
					// The description is wrapped in % on both sides, so "abc" becomes "%abc%" and
					// matches anywhere in the text. Find and count use the same pattern, so the
					// page total agrees with the rows.
					grupos = CXAFactoryHome.getFactory().findGruposDocumentoByDescricao("%"+descricaoGrupo+"%", orderBy);
					resultCount = CXAFactoryHome.getFactory().countGruposDocumentoByDescricao("%"+descricaoGrupo+"%");
				}
				else {
					grupos = CXAFactoryHome.getFactory().findAllGruposDocumento(orderBy);
					resultCount = CXAFactoryHome.getFactory().countAllGruposDocumento();
				}
			}
			
			if (grupos != null) {
				// The descricao header uses message ID stage × 100 + 1, e.g. 201 at stage 2, while
				// codigo keeps the fixed ID 13.
				int cfg = request.getStage().shortValue() * 100;
				Datatable datatable = new Datatable(); 
				datatable.setTotalPages( orderBy.getPagerQuery().getTotalPages(resultCount) );

				datatable.addHeader("codigo",new Integer(13),true);
				datatable.addHeader("descricao",new Integer(cfg+1),true);
				
				Iterator<GrupoDocumentoData> iterator = grupos.iterator();
				while (iterator.hasNext()) {
					GrupoDocumentoData grupo = iterator.next();
					datatable.startRow(grupo.getCodGrupo());
					// The description is attached to the row itself as well as shown in its
					// column.
					datatable.addAttributeToRow("descricao",grupo.getDescricao());
					datatable.addColumn("codigo",false,grupo.getCodGrupo(),null);
					datatable.addColumn("descricao",true,grupo.getDescricao(),null);
				}
				
				getContext().putResponse( "LovList", datatable );
			}
			
			getConfigOutput().addSearchDataList( codGrupo, descricaoGrupo );
			getConfigOutput().createModule( "Pager" );
			getConfigOutput().createRow( "attributes" );
			getConfigOutput().createAttribute( "pageCounter", ( orderBy == null ? "0" : String.valueOf(orderBy.getNumPages()) ) );
			getConfigOutput().createAttribute( "TotalPags", ( orderBy == null ? "0" : String.valueOf( orderBy.getPagerQuery().getTotalPages(resultCount) ) ) );
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		}
	}

}
