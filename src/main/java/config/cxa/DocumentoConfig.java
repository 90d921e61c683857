/*
 * Drives the create, list, update and delete screens for document records. Each public method
 * reads form values from the DIF request, calls the factory from CXAFactoryHome.getFactory(), and
 * reports the outcome through the config output or the response context. delete() reports through
 * redirection parameters named value and message, the same names that list() copies into a Result
 * module when they are present. list() builds a paged Datatable, looks up each row's emolumento
 * description, and renders the time, yes/no and type fields as message tokens offset by the
 * request stage. update() either saves the posted values or, when no codigo is posted, loads the
 * row named by rowId; in both cases it echoes the record in a Documento module.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.cxa.DocumentoData;
import model.cxa.EmolumentoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Configurador para Documento.
 */
public class DocumentoConfig extends TabelaGenericaConfig {
	/**
	 * Metodo que apaga um documento.
	 * @throws ConfigWrapperException
	 */
	public void delete() throws ConfigWrapperException{
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		try {
			// rowId arrives as a String and is parsed with Integer.valueOf, so it has to hold a
			// decimal integer.
			String codDocumento = (String)request.getAttribute("rowId");
			CXAFactoryHome.getFactory().deleteDocumento(Integer.valueOf(codDocumento));
			difRed.addParameter("value", "success");
			difRed.addParameter("message", "15");
		} catch (SQLException e) {
			// On a database failure the redirection carries value=error instead, so both outcomes
			// travel by the same redirection.
			difRed.addParameter("value", "error");
			difRed.addParameter("message", "16");
			e.printStackTrace();
		}
		// The stage and the redirection are set after both branches, so success and error lead to
		// the same stage 1 target.
		difRed.setStage(new Short((short) 1));
		request.setRedirection(difRed);		
	}



	/**
	 * Metodo que insere um novo documento.
	 * @throws ConfigWrapperException
	 */
	public void insert() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();

		// A posted descricao marks a form submission; without it the method writes nothing and
		// returns.
		boolean insert = request.getAttribute("descricao") != null;
		if (insert) {
			// The Result module and its attributes row are created before the try, so whichever
			// branch runs adds its value attribute to that row.
			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");
			
			// Every field is copied as the raw String from the request with no parsing here; an
			// absent attribute passes null.
			DocumentoData documento = new DocumentoData();
			documento.setDescricaoDocumento((String)request.getAttribute("descricao"));
			documento.setResumoDocumento((String)request.getAttribute("resumo"));
			documento.setSiglaDocumento((String)request.getAttribute("sigla"));
			documento.setCodEmolumento((String)request.getAttribute("codEmolumento"));
			documento.setValor((String)request.getAttribute("valor"));
			documento.setTempoExecucao((String)request.getAttribute("tempoExecucao"));
			documento.setLimiteDias((String)request.getAttribute("limiteDias"));
			documento.setCodFuncionario((String)request.getAttribute("codFuncionario"));
			documento.setValidar((String)request.getAttribute("validar"));
			documento.setCodGrupo((String)request.getAttribute("codGrupo"));
			documento.setPublico((String)request.getAttribute("publico"));
			documento.setCodTipoDocumento((String)request.getAttribute("codTipoDocumento"));

			try {
				CXAFactoryHome.getFactory().insertDocumento(documento);
				getConfigOutput().createAttribute("value", "success");
			} catch (Exception e) {
				// Any exception from the insert, not just SQLException, is reported as value=error
				// in the Result row.
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Metodo que lista todos os documentos.
	 * @throws ConfigWrapperException
	 */
	public void list() throws ConfigWrapperException{
		DIFRequest request = getContext().getDIFRequest();
		
		try{ 
			
			// Echoes an outcome handed to this request under value and message, the names delete()
			// puts on its redirection, so the list can show the result of the previous action.
			if (request.getAttribute("value") != null) {
				getConfigOutput().createModule("Result");
				getConfigOutput().createRow("attributes");
				getConfigOutput().createAttribute("value", (String)request.getAttribute("value"));
				getConfigOutput().createAttribute("message", (String)request.getAttribute("message"));
			}
						
			
			// The paging values are passed to the OrderByClause as the raw request strings.
			String pageCounter = (String)request.getAttribute("ConfigList_pageCounter");
			String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
			
			OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);
			
			List<DocumentoData> documentos = CXAFactoryHome.getFactory().findAllDocumentos(orderBy);
			// The total count is fetched apart from the paged rows, so the page count is computed
			// from all documents and not just this page.
			long resultCount = CXAFactoryHome.getFactory().countAllDocumentos();
			
			if(documentos!=null){
				// Message keys are offset by stage*100. For example, stage 2 gives cfg=200, so the
				// sigla header uses key 203 and validar uses 209, while descricao keeps the fixed
				// key 10.
				int cfg = request.getStage().shortValue()*100;
				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("remover", false);
				datatable.addHeader("descricao", new Integer(10), false);
				datatable.addHeader("sigla", new Integer(cfg+3), false);
				datatable.addHeader("emolumento", new Integer(cfg+4), false);
				datatable.addHeader("valor", new Integer(cfg+5), false);
				datatable.addHeader("tempoExecucao", new Integer(cfg+6), false);
				datatable.addHeader("limiteDias", new Integer(cfg+7), false);
				datatable.addHeader("validar", new Integer(cfg+9), false);
				datatable.addHeader("codTipoDocumento", new Integer(cfg+11), false);
				
				Iterator<DocumentoData> iterator = documentos.iterator();
				while(iterator.hasNext()){
					DocumentoData documento = iterator.next();
					EmolumentoData emolumento = null;
					// An empty codEmolumento skips the lookup and the emolumento column shows
					// null; a non-empty one is parsed as a Long.
					if(documento.getCodEmolumento().length() > 0)
						emolumento = CXAFactoryHome.getFactory().findEmolumento(Long.valueOf(documento.getCodEmolumento()));
					datatable.startRow(documento.getCodDocumento());
					datatable.addDeleteColumn("remover");
					datatable.addColumn("descricao", true, documento.getDescricaoDocumento(), null);
					datatable.addColumn("sigla", false, documento.getSiglaDocumento(), null);
					datatable.addColumn("emolumento", false, emolumento!=null ? emolumento.getDescricao():null, null);
					datatable.addColumn("valor", false, documento.getDescValor(), null);
					// Both time fields share getMessageIDTempo, so a value of 5 renders as 5
					// followed by the cfg+14 token.
					datatable.addColumn("tempoExecucao", false, this.getMessageIDTempo(cfg, documento.getTempoExecucao()), null);
					datatable.addColumn("limiteDias", false, this.getMessageIDTempo(cfg, documento.getLimiteDias()), null);
					datatable.addColumn("validar", false, this.getMessageIDSimNao(cfg, documento.getValidar()), null);
					datatable.addColumn("codTipoDocumento", false, this.getMessageIDTipo(cfg, documento.getCodTipoDocumento()), null);
				}
				getContext().putResponse("ConfigList", datatable);
			}
		}catch (SQLException e) {
			// A database failure produces a Result row holding value=error, and the ConfigList
			// response is not set.
			getConfigOutput().createModule( "Result" );
			getConfigOutput().createRow( "attributes" );
			getConfigOutput().createAttribute( "value", "error" );
			e.printStackTrace();
		}
	}


	/**
	 * Returns the value, a space and the cfg+14 token; tempo 3 with cfg 100 gives "3 ${114}". Null
	 * or empty input yields an empty string, so blank cells stay blank.
	 */
	private String getMessageIDTempo(int cfg, String tempo){
		if(tempo!=null && !tempo.equals(""))
			return tempo + " ${" + (cfg+14) + "}";
		else
			return "";
	}

	/**
	 * A case-insensitive S gives the cfg+12 token; anything else, null included, gives cfg+13, so
	 * there is no third state.
	 */
	private String getMessageIDSimNao(int cfg, String simNao){
		if(simNao!=null && simNao.equalsIgnoreCase("S"))
			return "${" + (cfg+12) + "}";
		else
			return "${" + (cfg+13) + "}";
	}

	/**
	 * Maps the type code to one of three tokens: null or N gives cfg+15, D gives cfg+16, and any
	 * other value gives cfg+17. With cfg 100, a D becomes "${116}".
	 */
	private String getMessageIDTipo(int cfg, String tipo){
		if(tipo==null || tipo.equalsIgnoreCase("N"))
			return "${" + (cfg+15) + "}";
		else
			if(tipo.equalsIgnoreCase("D"))
				return "${" + (cfg+16) + "}";
			else
				return "${" + (cfg+17) + "}";
	}

	/**
	 * Metodo que actualiza um documento.
	 * @throws ConfigWrapperException
	 */
	public void update() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();

		// A posted codigo means the edit form was submitted; otherwise the stored row named by
		// rowId is loaded to fill the form.
		boolean update = request.getAttribute("codigo") != null;
		// Declared outside the branches because both paths end in the shared emolumento lookup and
		// the Documento output below.
		DocumentoData documento = null;
		EmolumentoData emolumento = null;
		if (update) {
			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");
			
			documento = new DocumentoData();
			documento.setCodDocumento((String)request.getAttribute("codigo"));
			documento.setDescricaoDocumento((String)request.getAttribute("descricao"));
			documento.setResumoDocumento((String)request.getAttribute("resumo"));
			documento.setSiglaDocumento((String)request.getAttribute("sigla"));
			documento.setCodEmolumento((String)request.getAttribute("codEmolumento"));
			documento.setValor((String)request.getAttribute("valor"));
			documento.setTempoExecucao((String)request.getAttribute("tempoExecucao"));
			documento.setLimiteDias((String)request.getAttribute("limiteDias"));
			// Unlike insert(), this also carries the display names funcionario and grupo, so the
			// echoed form shows them without a separate lookup.
			documento.setNomeFuncionario((String)request.getAttribute("funcionario"));
			documento.setCodFuncionario((String)request.getAttribute("codFuncionario"));
			documento.setValidar((String)request.getAttribute("validar"));
			documento.setDescricaoGrupo((String)request.getAttribute("grupo"));
			documento.setCodGrupo((String)request.getAttribute("codGrupo"));
			documento.setCodTipoDocumento((String)request.getAttribute("codTipoDocumento"));
			documento.setPublico((String)request.getAttribute("publico"));

			try {
				CXAFactoryHome.getFactory().updateDocumento(documento);
				getConfigOutput().createAttribute("value", "success");
			} catch (Exception e) {
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			}
			
		}else{
			try {
				// A failed load leaves documento null, which suppresses the Documento module
				// below.
				documento = CXAFactoryHome.getFactory().findDocumento(Integer.valueOf((String)request.getAttribute("rowId")), null);
			} catch (SQLException e) {
				e.printStackTrace();
			}	
		}
		try{
			// Same rule as list(): only a non-empty codEmolumento is parsed and looked up.
			if(documento != null && documento.getCodEmolumento().length() > 0)
				emolumento = CXAFactoryHome.getFactory().findEmolumento(Long.valueOf(documento.getCodEmolumento()));
		}catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (documento != null) {
			// After a save the form is redisplayed with the posted values; after a load it shows
			// the stored ones.
			getConfigOutput().createModule("Documento");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("codDocumento", documento.getCodDocumento());
			getConfigOutput().createAttribute("descricao", documento.getDescricaoDocumento());
			getConfigOutput().createAttribute("resumo", documento.getResumoDocumento());
			getConfigOutput().createAttribute("sigla", documento.getSiglaDocumento());
			getConfigOutput().createAttribute("emolumento", emolumento!=null ? emolumento.getDescricao():null);
			getConfigOutput().createAttribute("codEmolumento", documento.getCodEmolumento());
			getConfigOutput().createAttribute("valor", documento.getValor());
			getConfigOutput().createAttribute("tempoExecucao", documento.getTempoExecucao());
			getConfigOutput().createAttribute("limiteDias", documento.getLimiteDias());
			getConfigOutput().createAttribute("funcionario", documento.getNomeFuncionario());
			getConfigOutput().createAttribute("codFuncionario", documento.getCodFuncionario());
			getConfigOutput().createAttribute("funcionario", documento.getNomeFuncionario());
			getConfigOutput().createAttribute("validar", documento.getValidar());
			getConfigOutput().createAttribute("grupo", documento.getDescricaoGrupo());
			getConfigOutput().createAttribute("codGrupo", documento.getCodGrupo());
			getConfigOutput().createAttribute("grupo", documento.getDescricaoGrupo());
			getConfigOutput().createAttribute("publico", documento.getPublico());
			getConfigOutput().createAttribute("codTipoDocumento", documento.getCodTipoDocumento());
		}
		
	}
}
