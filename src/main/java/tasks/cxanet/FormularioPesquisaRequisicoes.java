/*
 * Runs a requisition search in two steps: init copies the search criteria, sort choice and paging
 * values from request attributes into fields, and run reads only those fields, so init must come
 * first. run loads five lookup lists plus one page of matching requisitions and their total count,
 * turning any SQLException into a TaskException. buildDadosIniciais then appends the criteria and
 * the lookup lists to the XML document root. Finally, run fills a Datatable with four sortable
 * columns and stores it in the response under "Requisicoes".
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cxa.EmolumentoData;
import model.cxa.GrupoDocumentoData;
import model.cxa.ModoEntregaData;
import model.cxa.ModoPagamentoData;
import model.cxa.RequisicaoData;
import model.cxa.RequisicaoSearchFilter;
import model.cxa.SituacaoRequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class FormularioPesquisaRequisicoes extends DIFBusinessLogic {

	private String pageCounter; // Variavel controladora da pagina
	
	private String codAluno;
	private String numRowsPages;
	
	/**
	 * Each formXxxInd value decides whether its column becomes the sort key when it is non-empty,
	 * and the matching formXxx value is passed with it to the order-by clause.
	 */
	private String formDescricao;
	private String formDescricaoInd;
	private String formData;
	private String formDataInd;
	private String formValor;
	private String formValorInd;
	private String formFuncionario;
	private String formFuncionarioInd;
	
	/**
	 * Raw filter criteria, used both to build the search filter and to echo the form's current
	 * state back as DadosPesquisa attributes; all stay null when their attribute is absent, except
	 * codSituacao, dataInf and dataSup.
	 */
	private String codCurso;
	private String nomeAluno;
	private String codEmolumento;
	private String codFuncionario;
	private String nomeFuncionario;
	private String codSituacao;
	private String dataInf;
	private String dataSup;
	private String descricao;
	private String codGrupoDocumento;
	private String codModoEntrega;
	private String codModoPagamento;
	private String refMB;
	
	/**
	 * Only copies and cleans request attributes with no database access, and always returns true,
	 * so a bad date never stops the task.
	 */
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		this.pageCounter = (String) request.getAttribute("Requisicoes_pageCounter");
		this.numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
		
		this.formDescricao = (String) request.getAttribute("Requisicoes_FORM_descricao");
		this.formDescricaoInd = (String) request.getAttribute("Requisicoes_FORM_IND_descricao");
		this.formData = (String) request.getAttribute("Requisicoes_FORM_data");
		this.formDataInd = (String) request.getAttribute("Requisicoes_FORM_IND_data");
		this.formValor = (String) request.getAttribute("Requisicoes_FORM_valor");
		this.formValorInd = (String) request.getAttribute("Requisicoes_FORM_IND_valor");
		this.formFuncionario = (String) request.getAttribute("Requisicoes_FORM_funcionario");
		this.formFuncionarioInd = (String) request.getAttribute("Requisicoes_FORM_IND_funcionario");
		
		this.codAluno = (String) request.getAttribute("codAluno");

		this.codCurso = (String) request.getAttribute("codCurso");
		this.nomeAluno = (String) request.getAttribute("aluno");
		this.codEmolumento = (String) request.getAttribute("emolumento");
		this.codFuncionario = (String) request.getAttribute("codFuncionario");
		this.nomeFuncionario = (String) request.getAttribute("funcionario");
		this.codSituacao = (String) request.getAttribute("situacao");
		// An absent situation attribute becomes "2", so a first visit with no criteria is still
		// filtered by that situation code and the form shows it selected.
		this.codSituacao = this.codSituacao == null ? "2" : this.codSituacao;
		// Starts as the empty string so the filter never receives null for this bound. A supplied
		// value is kept, as the original text, only if it parses with the pattern dd-MM-yyyy; the
		// parsed Date is thrown away. A value that fails to parse, or that equals "0/0/0", becomes
		// empty, so "31-02-x" or "0/0/0" both leave the lower bound open.
		this.dataInf = "";
		if(request.getAttribute("dataInf") != null){
			this.dataInf = request.getAttribute("dataInf").toString();
			try {
				DateConverter.stringToDate(this.dataInf, "dd-MM-yyyy");
				if(this.dataInf.equals("0/0/0"))
					this.dataInf = "";
			} catch (ParseException e){
				this.dataInf = "";
			}
		}
		
		// Same rule as the lower bound: an absent, unparsable or "0/0/0" upper date becomes the
		// empty string.
		this.dataSup = "";
		if(request.getAttribute("dataSup") != null){
			this.dataSup = request.getAttribute("dataSup").toString();
			try {
				DateConverter.stringToDate(this.dataSup, "dd-MM-yyyy");
				if(this.dataSup.equals("0/0/0"))
					this.dataSup = "";
			} catch (ParseException e){
				this.dataSup = "";
			}
		}
		this.descricao = (String) request.getAttribute("descricao");
		this.codGrupoDocumento = (String) request.getAttribute("grupoDocumento");
		this.codModoEntrega = (String) request.getAttribute("modoEntrega");
		this.codModoPagamento = (String) request.getAttribute("modoPagamento");
		this.refMB = (String) request.getAttribute("refMB");
		
		return true;
	}

	/**
	 * Fetches everything inside one try block, so a failure in any lookup skips the search too;
	 * the XML and table are built only after all queries succeed.
	 */
	public boolean run() {
		ArrayList<EmolumentoData> emolumentos = new ArrayList<EmolumentoData>();
		ArrayList<ModoEntregaData> modosEntrega = new ArrayList<ModoEntregaData>();
		ArrayList<ModoPagamentoData> modosPagamento = new ArrayList<ModoPagamentoData>();
		ArrayList<GrupoDocumentoData> gruposDocumento = new ArrayList<GrupoDocumentoData>();
		ArrayList<RequisicaoData> requisicoes = new ArrayList<RequisicaoData>();
		ArrayList<SituacaoRequisicaoData> situacoes = new ArrayList<SituacaoRequisicaoData>();
		long resultCount = 0;
		OrderByClause reqOrderBy;
		
  	  	try {
  	  		// The lookup queries take a null argument and their results feed only the select-list
  	  		// XML, not the search.
  	  		emolumentos = CXAFactoryHome.getFactory().findAllEmolumentos(null);
  	  		situacoes = CXAFactoryHome.getFactory().findAllSituacoesRequisicao(null);
  	  		modosEntrega = CXAFactoryHome.getFactory().findAllModosEntrega(null);
  	  		modosPagamento = CXAFactoryHome.getFactory().findAllModosPagamento(null);
  	  		gruposDocumento = CXAFactoryHome.getFactory().findAllGruposDocumento(null);
  	  		
  	  		reqOrderBy = CXAFactoryHome.getFactory().getNewOrderByClause(1);
  	  		
			// Only one sort column is applied: the first non-empty indicator in the order
			// descricao, data, valor, funcionario wins. For example, with both the data and valor
			// indicators set, the rows are ordered by DataActualizacao using formData. With none
			// set, no property is added to the clause.
			if (this.formDescricaoInd != null && this.formDescricaoInd.length() != 0)
				reqOrderBy.addProperty("DescricaoDocumento", this.formDescricao);
			else if (this.formDataInd != null && this.formDataInd.length() != 0)
				reqOrderBy.addProperty("DataActualizacao", this.formData);
			else if (this.formValorInd != null && this.formValorInd.length() != 0)
				reqOrderBy.addProperty("ValorOrder", this.formValor);
			else if (this.formFuncionarioInd != null && this.formFuncionarioInd.length() != 0)
				reqOrderBy.addProperty("NomeFuncionario", this.formFuncionario);
			// The paging strings go in unchanged, so the clause alone decides which page and how
			// many rows the search returns.
			reqOrderBy.setNumPages(this.pageCounter);
			reqOrderBy.setRowsPerPage(this.numRowsPages);
  	  		
			// Every setter is called even with null, which leaves absent criteria unset in the
			// filter.
			RequisicaoSearchFilter filter = new RequisicaoSearchFilter();
			filter.setCodALuno(this.codAluno);
  	  		filter.setCodCurso(this.codCurso);
  	  		filter.setCodEmolumento(this.codEmolumento);
  	  		filter.setCodFuncionario(this.codFuncionario);
  	  		filter.setCodSituacao(this.codSituacao);
			filter.setDataInferior(this.dataInf);
			filter.setDataSuperior(this.dataSup);
			filter.setDescricao(this.descricao);
  	  		filter.setGrupoDocumento(this.codGrupoDocumento);
  	  		filter.setModoEntrega(this.codModoEntrega);
  	  		filter.setModoPagamento(this.codModoPagamento);
  	  		filter.setRefMB(this.refMB);
  	  		
  	  		// The search receives the order-by clause and returns one page, while the count
  	  		// receives only the filter. The count therefore covers all matching rows, and the
  	  		// total page count is derived from it.
  	  		requisicoes = CXAFactoryHome.getFactory().searchRequisicoes(filter, reqOrderBy);
  	  		resultCount = CXAFactoryHome.getFactory().countSearchRequisicoes(filter);
  	  	} catch(SQLException e) {
  	  		e.printStackTrace();
  	  		throw new TaskException(e.getMessage());
  	  	}
  	  	
  	  	org.w3c.dom.Document dom = getContext().getXMLDocument();
  	  	org.w3c.dom.Element rootElement = dom.getDocumentElement();
  	  	this.buildDadosIniciais(dom, rootElement, emolumentos, situacoes, modosEntrega, modosPagamento, gruposDocumento);
  	  	Datatable requisicoesTable = new Datatable();
  	  	// Uses the pager configured by setNumPages and setRowsPerPage above, so the total matches
  	  	// the page size used by the search.
  	  	requisicoesTable.setTotalPages(reqOrderBy.getPagerQuery().getTotalPages(resultCount));
  	  	// Header names must equal the names used by addColumn below, since each row's cells are
  	  	// matched to headers by name.
  	  	requisicoesTable.addHeader("descricao", new Integer(2), true);
  	  	requisicoesTable.addHeader("data", new Integer(14), true);
  	  	requisicoesTable.addHeader("valor", new Integer(15), true);
  	  	requisicoesTable.addHeader("funcionario", new Integer(8), true);
  	  	for(int i=0; i < requisicoes.size();i++) {
  	  		RequisicaoData requisicao = (RequisicaoData) requisicoes.get(i);
  	  		// Rows are keyed by requisition number, which is also stored as a row attribute for
  	  		// the view.
  	  		requisicoesTable.startRow(requisicao.getNumRequisicao());
  	  		try {
  	  			// Parses and reformats with the same pattern so the stored date is shown in
  	  			// dd-MM-yyyy form. An unparsable date shows "N/A" for that row instead of aborting
  	  			// the table.
  	  			requisicoesTable.addColumn("data", false, DateConverter.dateToString(DateConverter.stringToDate(requisicao.getDataActualizacao(), "dd-MM-yyyy"),"dd-MM-yyyy"), null);
  	  		}catch(ParseException e) {
  	  			requisicoesTable.addColumn("data", false, "N/A", null);
  	  		}
    	  	requisicoesTable.addColumn("descricao", true, requisicao.getDescricaoDocumento(), null);
    	  	requisicoesTable.addColumn("funcionario", false, requisicao.getNomeFuncionario(), null);
    	  	
    	  	// An empty getValor() selects the document-level value description; any other value
    	  	// selects the requisition's own description.
    	  	String valor = requisicao.getValor().length() == 0 ? requisicao.getDescValorDocumento() : requisicao.getDescValor();
    	  	// A null or empty description, from either source, is displayed as "N/A".
    	  	if(valor==null||valor.length()==0){
    	  		valor="N/A";
    	  	}
    	  	
    	  	requisicoesTable.addColumn("valor", false, valor, null);
    	  	
    	  	// Situation is attached per row so the view can act on each requisition's state.
    	  	requisicoesTable.addAttributeToRow("numRequisicao", requisicao.getNumRequisicao());
    	  	requisicoesTable.addAttributeToRow("situacao", requisicao.getCodSituacao());
  	  	}
  	  	// The table is published only after every row is built; the XML parts were already
  	  	// appended to the shared document.
  	  	getContext().putResponse("Requisicoes", requisicoesTable);
  	  	
  	  	return true;
	}

	/**
	 * Appends six children to the root in a fixed order: DadosPesquisa with the current criteria,
	 * then Emolumentos, Situacoes, ModosEntrega, ModosPagamento and GruposDocumento. Each list
	 * starts with one entry whose id and descricao are empty, so a select list can offer no
	 * choice, followed by one entry per record in the order returned.
	 */
	private void buildDadosIniciais(Document dom, Element rootElement, ArrayList<EmolumentoData> emolumentos, ArrayList<SituacaoRequisicaoData> situacoes, ArrayList<ModoEntregaData> modosEntrega, ArrayList<ModoPagamentoData> modosPagamento, ArrayList<GrupoDocumentoData> gruposDocumento) {
		org.w3c.dom.Element dadosPesquisaElement = dom.createElement("DadosPesquisa");
		dadosPesquisaElement.setAttribute("situacao", this.codSituacao == null ? "2" : this.codSituacao);
		dadosPesquisaElement.setAttribute("descricao", this.descricao);
		dadosPesquisaElement.setAttribute("dataInf", this.dataInf);
		dadosPesquisaElement.setAttribute("dataSup", this.dataSup);
		dadosPesquisaElement.setAttribute("emolumento", this.codEmolumento);
		dadosPesquisaElement.setAttribute("codAluno", this.codAluno);
		dadosPesquisaElement.setAttribute("codCurso", this.codCurso);
		dadosPesquisaElement.setAttribute("aluno", this.nomeAluno);
		dadosPesquisaElement.setAttribute("codFuncionario", this.codFuncionario);
		dadosPesquisaElement.setAttribute("funcionario", this.nomeFuncionario);
		dadosPesquisaElement.setAttribute("modoEntrega", this.codModoEntrega);
		dadosPesquisaElement.setAttribute("modoPagamento", this.codModoPagamento);
		dadosPesquisaElement.setAttribute("refMB", this.refMB);
		dadosPesquisaElement.setAttribute("grupoDocumento", this.codGrupoDocumento);
		rootElement.appendChild(dadosPesquisaElement);
		
		org.w3c.dom.Element emolumentosElement = dom.createElement("Emolumentos");
		rootElement.appendChild(emolumentosElement);
		// The blank option comes first in each list, ahead of the database rows.
		org.w3c.dom.Element emolumentoVazioElement = dom.createElement("Emolumento");
		emolumentoVazioElement.setAttribute("id", "");
		emolumentoVazioElement.setAttribute("descricao", "");
		emolumentosElement.appendChild(emolumentoVazioElement);
		for(int i=0; i<emolumentos.size(); i++) {
			EmolumentoData emolumento = emolumentos.get(i);
			org.w3c.dom.Element emolumentoElement = dom.createElement("Emolumento");
			emolumentoElement.setAttribute("id", emolumento.getCodEmolumento());
			emolumentoElement.setAttribute("descricao", emolumento.getDescricao());
			emolumentosElement.appendChild(emolumentoElement);
		}
		
		org.w3c.dom.Element situacoesElement = dom.createElement("Situacoes");
		rootElement.appendChild(situacoesElement);
		org.w3c.dom.Element situacaoVaziaElement = dom.createElement("Situacao");
		situacaoVaziaElement.setAttribute("id", "");
		situacaoVaziaElement.setAttribute("descricao", "");
		situacoesElement.appendChild(situacaoVaziaElement);
		for(int i=0; i<situacoes.size();i++) {
			SituacaoRequisicaoData situacao = (SituacaoRequisicaoData) situacoes.get(i);
			org.w3c.dom.Element situacaoElement = dom.createElement("Situacao");
			situacaoElement.setAttribute("id", situacao.getCodSituacao());
			// Situations, delivery modes, payment modes and document groups fill descricao from
			// getSigla, whereas emolumentos use getDescricao.
			situacaoElement.setAttribute("descricao", situacao.getSigla());
			situacoesElement.appendChild(situacaoElement);
		}
		org.w3c.dom.Element modosEntregaElement = dom.createElement("ModosEntrega");
		rootElement.appendChild(modosEntregaElement);
		org.w3c.dom.Element modoEntregaVaziaElement = dom.createElement("ModoEntrega");
		modoEntregaVaziaElement.setAttribute("id", "");
		modoEntregaVaziaElement.setAttribute("descricao", "");
		modosEntregaElement.appendChild(modoEntregaVaziaElement);
		for(int i=0; i<modosEntrega.size();i++) {
			ModoEntregaData modoEntrega = (ModoEntregaData) modosEntrega.get(i);
			org.w3c.dom.Element modoEntregaElement = dom.createElement("ModoEntrega");
			modoEntregaElement.setAttribute("id", modoEntrega.getCodModoEntrega());
			modoEntregaElement.setAttribute("descricao", modoEntrega.getSigla());
			modosEntregaElement.appendChild(modoEntregaElement);
		}
		org.w3c.dom.Element modosPagamentoElement = dom.createElement("ModosPagamento");
		rootElement.appendChild(modosPagamentoElement);
		org.w3c.dom.Element modoPagamentoVaziaElement = dom.createElement("ModoPagamento");
		modoPagamentoVaziaElement.setAttribute("id", "");
		modoPagamentoVaziaElement.setAttribute("descricao", "");
		modosPagamentoElement.appendChild(modoPagamentoVaziaElement);
		for(int i=0; i<modosPagamento.size();i++) {
			ModoPagamentoData modoPagamento = (ModoPagamentoData) modosPagamento.get(i);
			org.w3c.dom.Element modoPagamentoElement = dom.createElement("ModoPagamento");
			modoPagamentoElement.setAttribute("id", modoPagamento.getCodModoPagamento());
			modoPagamentoElement.setAttribute("descricao", modoPagamento.getSigla());
			modosPagamentoElement.appendChild(modoPagamentoElement);
		}
		Element gruposDocumentoElement = dom.createElement("GruposDocumento");
		rootElement.appendChild(gruposDocumentoElement);
		Element grupoDocumentoVazioElement = dom.createElement("GrupoDocumento");
		grupoDocumentoVazioElement.setAttribute("id", "");
		grupoDocumentoVazioElement.setAttribute("descricao", "");
		gruposDocumentoElement.appendChild(grupoDocumentoVazioElement);
		for(int i=0; i<gruposDocumento.size(); i++) {
			GrupoDocumentoData grupoDocumento= (GrupoDocumentoData) gruposDocumento.get(i);
			Element grupoDocumentoElement = dom.createElement("GrupoDocumento");
			grupoDocumentoElement.setAttribute("id", grupoDocumento.getCodGrupo());
			grupoDocumentoElement.setAttribute("descricao", grupoDocumento.getSigla());
			gruposDocumentoElement.appendChild(grupoDocumentoElement);
		}
	}
	
}
