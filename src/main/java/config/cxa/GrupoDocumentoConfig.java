/*
 * Backs the maintenance screens for document groups. list() builds a paged table, insert() and
 * update() save form values through the CXA factory, and delete() removes a row and redirects.
 * insert() and update() tell a form submission from a first display by whether a key attribute is
 * present, and report the outcome as a value attribute in a Result module. delete() instead passes
 * its outcome as redirect parameters named value and message, the same names list() echoes into a
 * Result module when it finds them on the request. Parent-group and employee codes are kept as
 * strings, with an empty string meaning none, and are resolved to names only for display.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.cxa.GrupoDocumentoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class GrupoDocumentoConfig extends TabelaGenericaConfig {

	/**
	 * Reads the group code from rowId, which must be numeric because only SQLException is caught
	 * here. The request is redirected with stage 1 whatever the outcome: success carries message
	 * key 15 and failure 16.
	 */
	public void delete() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		try {
			String codGrupo = (String) request.getAttribute( "rowId" );
			CXAFactoryHome.getFactory().deleteGrupoDocumento(Integer.valueOf(codGrupo));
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
	 * Acts only once the form has been submitted, which is detected by a non-null descricao; a
	 * first display writes nothing. Any exception from the insert, not just SQLException, is
	 * reported as value error.
	 */
	public void insert() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		boolean insert = (request.getAttribute("descricao") != null);
		if (insert) {
			// The Result module and its attributes row must exist before createAttribute, so that
			// the outcome lands in that row.
			getConfigOutput().createModule( "Result" );
			getConfigOutput().createRow( "attributes" );
			GrupoDocumentoData grupo = new GrupoDocumentoData();
			grupo.setDescricao((String)request.getAttribute("descricao"));
			grupo.setResumo((String)request.getAttribute("resumo"));
			grupo.setSigla((String)request.getAttribute("sigla"));
			grupo.setCodGrupoPai((String)request.getAttribute("codGrupoPai"));
			grupo.setPublico((String)request.getAttribute("publico"));
			grupo.setTempoExecucao((String)request.getAttribute("tempoExecucao"));
			grupo.setCodFuncionarioNotificar((String)request.getAttribute("codFuncionarioNotificar"));
			grupo.setLimiteDias((String)request.getAttribute("limiteDias"));
			
			try {
				CXAFactoryHome.getFactory().insertGrupoDocumento(grupo);
				getConfigOutput().createAttribute( "value", "success" );
			}
			catch ( Exception e ) {
				getConfigOutput().createAttribute( "value", "error" );
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Pages through all groups using ConfigList_pageCounter and MAX_NUM_ROWS, and takes the page
	 * total from a separate count of all groups.
	 */
	public void list() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		try {			
			// Present after a redirect such as the one from delete(); the outcome is echoed so
			// that the page can show it.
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
			
			List<GrupoDocumentoData> grupos = CXAFactoryHome.getFactory().findAllGruposDocumento( orderBy );
			long resultCount = CXAFactoryHome.getFactory().countAllGruposDocumento();			
			
			// The stage becomes a message-ID base. With cfg = stage × 100, at stage 2 the sigla to
			// limiteDias headers use IDs 203 to 208 and the helpers below use 209 to 211, while
			// descricao keeps the fixed ID 10.
			int cfg = request.getStage().shortValue() * 100;
			
			if (grupos != null) {
				Datatable datatable = new Datatable(); 
				datatable.setTotalPages( orderBy.getPagerQuery().getTotalPages(resultCount) );
		
				datatable.addHeader("remover",false);
				datatable.addHeader("descricao",new Integer(10),false);
				datatable.addHeader("sigla",new Integer(cfg+3),false);
				datatable.addHeader("grupoPai",new Integer(cfg+4),false);
				datatable.addHeader("publico",new Integer(cfg+5),false);
				datatable.addHeader("tempoExecucao",new Integer(cfg+6),false);
				datatable.addHeader("funcionarioNotificar",new Integer(cfg+7),false);
				datatable.addHeader("limiteDias",new Integer(cfg+8),false);
									
				Iterator<GrupoDocumentoData> iterator = grupos.iterator();
				while (iterator.hasNext()) {
					GrupoDocumentoData grupo = iterator.next();
					GrupoDocumentoData grupoPai = null;
					FuncionarioData funcionario = null;
					// Each row costs up to two extra lookups: the parent group for its description
					// and the employee for the abbreviated name. An empty code leaves that column
					// null. The code itself must not be null, since length() is called on it.
					if(grupo.getCodGrupoPai().length() >0){
						grupoPai = CXAFactoryHome.getFactory().findGrupoDocumento(Integer.valueOf(grupo.getCodGrupoPai()));
					}
					if(grupo.getCodFuncionarioNotificar().length() >0){
						funcionario = CSPFactoryHome.getFactory().getDadosPessoais(Integer.valueOf(grupo.getCodFuncionarioNotificar()));
					}
					datatable.startRow(grupo.getCodGrupo());
					datatable.addDeleteColumn("remover");
					datatable.addColumn("descricao",true,grupo.getDescricao(),null);
				    datatable.addColumn("sigla",false,grupo.getSigla(),null);
				    datatable.addColumn("grupoPai",false,grupoPai != null ? grupoPai.getDescricao() : null,null);  
				    // publico maps to one of two placeholders depending on whether it is S, while
				    // tempoExecucao and limiteDias get a unit placeholder appended.
				    datatable.addColumn("publico",false,getMessageIDSimNao(cfg,grupo.getPublico()),null);
				    datatable.addColumn("tempoExecucao",false,getMessageIDTempo(cfg,grupo.getTempoExecucao()),null);
				    datatable.addColumn("funcionarioNotificar",false,funcionario != null ? funcionario.getNomeAbr() : null,null);
				    datatable.addColumn("limiteDias",false,getMessageIDTempo(cfg,grupo.getLimiteDias()),null);
					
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
 * Appends the placeholder for message ID cfg + 11 to a non-empty value: cfg 100 with "5" gives "5
 * ${111}". A null or empty value gives an empty string.
 */
private String getMessageIDTempo(int cfg, String tempo) {
		
		if(tempo != null && !tempo.equals(""))
			return tempo + " ${" + (cfg + 11) + "}";
		else
			return "";
	
}

	/**
	 * Returns the placeholder for cfg + 9 when the value is S in either case, otherwise the one
	 * for cfg + 10, so null falls to the second. At cfg 100, "s" gives "${109}".
	 */
	private String getMessageIDSimNao(int cfg, String simNao) {
		if(simNao != null && simNao.equalsIgnoreCase("S"))
			return "${"+(cfg+ 9)+"}";
		else
			return "${"+(cfg+ 10)+"}";
	}

	/**
	 * With codigo on the request, the submitted values are saved and the form is rebuilt from
	 * those same values rather than reloaded, so it shows them even if the save failed. Without
	 * codigo, the group is loaded by the numeric rowId. A failed load leaves grupo null and emits
	 * no GrupoDocumento module.
	 */
	public void update() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		boolean update = (request.getAttribute("codigo") != null);
		GrupoDocumentoData grupo = null;
		if (update) {
			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");
			grupo = new GrupoDocumentoData();		
			grupo.setCodGrupo((String) request.getAttribute("codigo"));
			grupo.setDescricao((String) request.getAttribute("descricao"));
			grupo.setResumo((String) request.getAttribute("resumo"));
			grupo.setSigla((String) request.getAttribute("sigla"));
			grupo.setCodGrupoPai((String) request.getAttribute("codGrupoPai"));
			grupo.setPublico((String) request.getAttribute("publico"));
			grupo.setTempoExecucao((String)request.getAttribute("tempoExecucao"));
			grupo.setCodFuncionarioNotificar((String)request.getAttribute("codFuncionarioNotificar"));
			grupo.setLimiteDias((String)request.getAttribute("limiteDias"));
			try {
				CXAFactoryHome.getFactory().updateGrupoDocumento(grupo);
				getConfigOutput().createAttribute("value", "success");
			} catch (Exception e) {
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			}
		} 
		else {
			try {
				grupo = CXAFactoryHome.getFactory().findGrupoDocumento(Integer.valueOf((String) request.getAttribute("rowId")));
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
		
		// A failed name lookup is only printed, and the form still renders with those names null.
		// Unlike list(), the employee's full name is used here rather than the abbreviated one.
		if (grupo != null) {
			GrupoDocumentoData grupoPai = null;
			FuncionarioData funcionario = null;
			try {
				if(grupo.getCodGrupoPai().length() >0){
					grupoPai = CXAFactoryHome.getFactory().findGrupoDocumento(Integer.valueOf(grupo.getCodGrupoPai()));
				}
				if(grupo.getCodFuncionarioNotificar().length() >0){
					funcionario = CSPFactoryHome.getFactory().getDadosPessoais(Integer.valueOf(grupo.getCodFuncionarioNotificar()));
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			getConfigOutput().createModule("GrupoDocumento");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("codGrupoDocumento", grupo.getCodGrupo());
			getConfigOutput().createAttribute("descricao", grupo.getDescricao());
			getConfigOutput().createAttribute("resumo", grupo.getResumo());
			getConfigOutput().createAttribute("sigla", grupo.getSigla());
			getConfigOutput().createAttribute("grupoPai", grupoPai != null ? grupoPai.getDescricao() : null);
			getConfigOutput().createAttribute("codGrupoPai", grupo.getCodGrupoPai());
			getConfigOutput().createAttribute("publico", grupo.getPublico());
			getConfigOutput().createAttribute("tempoExecucao", grupo.getTempoExecucao());
			getConfigOutput().createAttribute("funcionarioNotificar", funcionario != null ? funcionario.getNome() : null);
			getConfigOutput().createAttribute("codFuncionarioNotificar", grupo.getCodFuncionarioNotificar());
			getConfigOutput().createAttribute("limiteDias", grupo.getLimiteDias());
		}
	}

	

}
