/*
 * Builds the page that lists the payment account's document requests (requisicoes), with
 * filtering, sorting and paging. init reads the paging, sort and filter values from the request,
 * and validator resolves the current account into conta. run then combines those filters with the
 * account's student and course to fetch one page of requests plus a total count, and fills a
 * Datatable response. It also writes the lookup lists and current filter values into the XML
 * document through buildDadosIniciais. run reads conta, so validator must have run before it.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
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
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class InformacoesDocumentos extends DIFBusinessLogic {

	/**
	 * Set only in validator from the resolved account, and stored in the session under
	 * CD_CONTA_CORRENTE.
	 */
	private Long codConta;
	// actual users page
	private String pageCounter;

	// rows per page
	private String numRowsPages;

	// Form and Form SORT parameters - Requisicoes
	private String formDescricao;
	/**
	 * Each Ind field is a sort indicator: run sorts on a column only when its indicator is
	 * non-empty, and only when formDescricao is non-null.
	 */
	private String formDescricaoInd;
	private String formSituacao;
	private String formSituacaoInd;
	private String formData;
	private String formDataInd;
	private String formValor;
	private String formValorInd;

	// Filtros de pesquisa
	private String codEmolumento;
	/**
	 * These filters come unchanged from request attributes and stay null when absent, except
	 * dataInf and dataSup, which init normalises to a string that is never null.
	 */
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
	 * Assigned in validator; run reads the student and course codes from it, so it is null until
	 * validator has run.
	 */
	ContaCorrenteData conta;

	/**
	 * <p>
	 * Fun&ccedil;&atilde;o que preenche a lista de dados iniciais
	 * </p>
	 * 
	 * @param dom
	 *            O documento xml.
	 * @param rootElement
	 *            O elemento raiz.
	 */
	private void buildDadosIniciais(Document dom, Element rootElement) throws SQLException {
		// All five lookups run before any element is built, so a SQLException here leaves the
		// document untouched.
		ArrayList<EmolumentoData> emolumentos = CXAFactoryHome.getFactory().findAllEmolumentos(null);
		ArrayList<SituacaoRequisicaoData> situacoes = CXAFactoryHome.getFactory().findAllSituacoesRequisicao(null);
		ArrayList<ModoEntregaData> modosEntrega = CXAFactoryHome.getFactory().findAllModosEntrega(null);
		ArrayList<ModoPagamentoData> modosPagamento = CXAFactoryHome.getFactory().findAllModosPagamento(null);
		ArrayList<GrupoDocumentoData> gruposDocumento = CXAFactoryHome.getFactory().findAllGruposDocumento(null);

		// Echoes the filter values read in init back into the document, so the search form can
		// show the current search.
		Element dadosPesquisaElement = dom.createElement("DadosPesquisa");
		dadosPesquisaElement.setAttribute("situacao", this.codSituacao);
		dadosPesquisaElement.setAttribute("descricao", this.descricao);
		dadosPesquisaElement.setAttribute("dataInf", this.dataInf);
		dadosPesquisaElement.setAttribute("dataSup", this.dataSup);
		dadosPesquisaElement.setAttribute("emolumento", this.codEmolumento);
		dadosPesquisaElement.setAttribute("codFuncionario", this.codFuncionario);
		dadosPesquisaElement.setAttribute("funcionario", this.nomeFuncionario);
		dadosPesquisaElement.setAttribute("modoEntrega", this.codModoEntrega);
		dadosPesquisaElement.setAttribute("modoPagamento", this.codModoPagamento);
		dadosPesquisaElement.setAttribute("refMB", this.refMB);
		dadosPesquisaElement.setAttribute("grupoDocumento", this.codGrupoDocumento);
		
		rootElement.appendChild(dadosPesquisaElement);

		// Emolumentos
		Element emolumentosElement = dom.createElement("Emolumentos");
		rootElement.appendChild(emolumentosElement);
		// Each lookup list starts with an entry whose id and descricao are both empty, ahead of
		// the real entries; the same pattern repeats for the lists below.
		Element emolumentoVazioElement = dom.createElement("Emolumento");
		emolumentoVazioElement.setAttribute("id", "");
		emolumentoVazioElement.setAttribute("descricao", "");
		emolumentosElement.appendChild(emolumentoVazioElement);
		for (int i = 0; i < emolumentos.size(); i++) {
			EmolumentoData emolumento = emolumentos.get(i);

			Element emolumentoElement = dom.createElement("Emolumento");
			emolumentoElement.setAttribute("id", emolumento.getCodEmolumento());
			// Emolumentos take descricao from getDescricao, while the other lists take it from
			// getSigla.
			emolumentoElement.setAttribute("descricao", emolumento.getDescricao());
			emolumentosElement.appendChild(emolumentoElement);
		}

		// Situacoes
		Element situacoesElement = dom.createElement("Situacoes");
		rootElement.appendChild(situacoesElement);
		Element situacaoVaziaElement = dom.createElement("Situacao");
		situacaoVaziaElement.setAttribute("id", "");
		situacaoVaziaElement.setAttribute("descricao", "");
		situacoesElement.appendChild(situacaoVaziaElement);
		for (int i = 0; i < situacoes.size(); i++) {
			SituacaoRequisicaoData situacao = situacoes.get(i);

			Element situacaoElement = dom.createElement("Situacao");
			situacaoElement.setAttribute("id", situacao.getCodSituacao());
			situacaoElement.setAttribute("descricao", situacao.getSigla());
			situacoesElement.appendChild(situacaoElement);
		}

		// Modos Entrega
		Element modosEntregaElement = dom.createElement("ModosEntrega");
		rootElement.appendChild(modosEntregaElement);
		Element modoEntregaVaziaElement = dom.createElement("ModoEntrega");
		modoEntregaVaziaElement.setAttribute("id", "");
		modoEntregaVaziaElement.setAttribute("descricao", "");
		modosEntregaElement.appendChild(modoEntregaVaziaElement);
		for (int i = 0; i < modosEntrega.size(); i++) {
			ModoEntregaData modoEntrega = modosEntrega.get(i);

			Element modoEntregaElement = dom.createElement("ModoEntrega");
			modoEntregaElement.setAttribute("id", modoEntrega.getCodModoEntrega());
			modoEntregaElement.setAttribute("descricao", modoEntrega.getSigla());
			modosEntregaElement.appendChild(modoEntregaElement);
		}

		// Modos Pagamento
		Element modosPagamentoElement = dom.createElement("ModosPagamento");
		rootElement.appendChild(modosPagamentoElement);
		Element modoPagamentoVaziaElement = dom.createElement("ModoPagamento");
		modoPagamentoVaziaElement.setAttribute("id", "");
		modoPagamentoVaziaElement.setAttribute("descricao", "");
		modosPagamentoElement.appendChild(modoPagamentoVaziaElement);
		for (int i = 0; i < modosPagamento.size(); i++) {
			ModoPagamentoData modoPagamento = modosPagamento.get(i);

			Element modoPagamentoElement = dom.createElement("ModoPagamento");
			modoPagamentoElement.setAttribute("id", modoPagamento.getCodModoPagamento());
			modoPagamentoElement.setAttribute("descricao", modoPagamento.getSigla());
			modosPagamentoElement.appendChild(modoPagamentoElement);
		}

		// Grupos Documento
		Element gruposDocumentoElement = dom.createElement("GruposDocumento");
		rootElement.appendChild(gruposDocumentoElement);
		Element grupoDocumentoVazioElement = dom.createElement("GrupoDocumento");
		grupoDocumentoVazioElement.setAttribute("id", "");
		grupoDocumentoVazioElement.setAttribute("descricao", "");
		gruposDocumentoElement.appendChild(grupoDocumentoVazioElement);
		for (int i = 0; i < gruposDocumento.size(); i++) {
			GrupoDocumentoData grupoDocumento = gruposDocumento.get(i);

			Element grupoDocumentoElement = dom.createElement("GrupoDocumento");
			grupoDocumentoElement.setAttribute("id", grupoDocumento.getCodGrupo());
			grupoDocumentoElement.setAttribute("descricao", grupoDocumento.getSigla());
			gruposDocumentoElement.appendChild(grupoDocumentoElement);
		}
	}

	public boolean init() {

		DIFRequest difReq = this.getContext().getDIFRequest();

		// Taken raw from the request and passed unchanged to the order clause in run; it stays
		// null when the attribute is absent.
		pageCounter = (String) difReq
				.getAttribute("Requisicoes_pageCounter");

		// set number of rows per page
		numRowsPages = "10";

		// Each sortable column has a value field and an indicator field; run uses the indicator to
		// decide which column to sort on.
		formDescricao = (String) difReq
				.getAttribute("Requisicoes_FORM_descricao");
		formDescricaoInd = (String) difReq
				.getAttribute("Requisicoes_FORM_IND_descricao");

		// get situacao fields
		formSituacao = (String) difReq
				.getAttribute("Requisicoes_FORM_situacao");
		formSituacaoInd = (String) difReq
				.getAttribute("Requisicoes_FORM_IND_situacao");

		// get data fields
		formData = (String) difReq.getAttribute("Requisicoes_FORM_data");
		formDataInd = (String) difReq
				.getAttribute("Requisicoes_FORM_IND_data");

		// get valor fields
		formValor = (String) difReq
				.getAttribute("Requisicoes_FORM_valor");
		formValorInd = (String) difReq
				.getAttribute("Requisicoes_FORM_IND_valor");
		
		// Filter attributes share their names with the DadosPesquisa attributes written in
		// buildDadosIniciais, so a submitted search form round-trips.
		codEmolumento = (String) difReq.getAttribute("emolumento");
		codFuncionario = (String) difReq.getAttribute("codFuncionario");
		nomeFuncionario = (String) difReq.getAttribute("funcionario");
		codSituacao = (String) difReq.getAttribute("situacao");
		
		// Defaults to empty. A value is kept only when DateConverter.stringToDate accepts it with
		// the dd-MM-yyyy pattern. It is cleared if that throws ParseException, and also if it is
		// exactly "0/0/0". A missing attribute gives "".
		dataInf = "";
		if (difReq.getAttribute("dataInf") != null) {
			dataInf = difReq.getAttribute("dataInf").toString();
			try {
				DateConverter.stringToDate(dataInf, "dd-MM-yyyy");
				if (dataInf.equals("0/0/0")) dataInf = "";
			}
			catch (ParseException e) {
				dataInf = "";
			}
		}
		
		// Same normalisation as dataInf: empty when absent, unparsable as dd-MM-yyyy, or equal to
		// "0/0/0".
		dataSup = "";
		if (difReq.getAttribute("dataSup") != null) {
			dataSup = difReq.getAttribute("dataSup").toString();
			try {
				DateConverter.stringToDate(dataSup, "dd-MM-yyyy");
				if (dataSup.equals("0/0/0")) dataSup = "";
			}
			catch (ParseException e) {
				dataSup = "";
			}
		}
		descricao = (String) difReq.getAttribute("descricao");
		codGrupoDocumento = (String) difReq.getAttribute("grupoDocumento");
		codModoEntrega = (String) difReq.getAttribute("modoEntrega");
		codModoPagamento = (String) difReq.getAttribute("modoPagamento");
		refMB = (String) difReq.getAttribute("refMB");

		return true;
	}

	public boolean run() {

		Document dom = this.getContext().getXMLDocument();
		DIFTrace objTrace = this.getContext().getDIFTrace();
		DIFUser objUser = this.getContext().getDIFUser();
		OrderByClause requisicoesOrderBy;
		ArrayList<RequisicaoData> allRequisicoes;
		long resultCount;
		
		try {
			requisicoesOrderBy = CXAFactoryHome.getFactory().getNewOrderByClause(1);

			// check if forms must be sorted
			if (formDescricao != null) {
				// Only the first column with a non-empty indicator is sorted, in the order
				// descricao, situacao, data, valor. For example, an empty formDescricaoInd and
				// formSituacaoInd "x" add only the Situacao property with formSituacao. Nothing is
				// sorted when formDescricao is null, even if an indicator is set.
				if (formDescricaoInd != null && formDescricaoInd.length() != 0)
					requisicoesOrderBy.addProperty("DescricaoDocumento", formDescricao);
				else if (formSituacaoInd != null && formSituacaoInd.length() != 0)
					requisicoesOrderBy.addProperty("Situacao", formSituacao);
				else if (formDataInd != null && formDataInd.length() != 0)
					requisicoesOrderBy.addProperty("DataActualizacao", formData);
				else if (formValorInd != null && formValorInd.length() != 0)
					requisicoesOrderBy.addProperty("ValorOrder", formValor);
			}

			// get current user page
			requisicoesOrderBy.setNumPages(pageCounter);

			// get current rows to show
			requisicoesOrderBy.setRowsPerPage(numRowsPages);

			// Joins the request filters with the student and course codes of the resolved account.
			RequisicaoSearchFilter filter = new RequisicaoSearchFilter();
			filter.setCodEmolumento(codEmolumento);
			filter.setCodFuncionario(codFuncionario);
			filter.setCodSituacao(codSituacao);
			filter.setDataInferior(dataInf);
			filter.setDataSuperior(dataSup);
			filter.setDescricao(descricao);
			filter.setGrupoDocumento(codGrupoDocumento);
			filter.setModoEntrega(codModoEntrega);
			filter.setModoPagamento(codModoPagamento);
			filter.setRefMB(refMB);
			filter.setCodALuno(conta.getCodAluno());
			filter.setCodCurso(conta.getCodCurso());
			
			// The order clause carries the sort and paging, so this returns only the current page;
			// the count below uses the filter alone and counts every match.
			allRequisicoes = CXAFactoryHome.getFactory().searchRequisicoes(filter, requisicoesOrderBy);
			resultCount = CXAFactoryHome.getFactory().countSearchRequisicoes(filter);
			
			// Runs inside the same try, so a SQLException from the search, the count or the
			// lookups makes run return false before the Informacoes element and the responses are
			// produced.
			buildDadosIniciais(dom, dom.getDocumentElement());
		} catch (SQLException e) {
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			return false;
		}

		Element rootElement = dom.getDocumentElement();
		Element infoElement = dom.createElement("Informacoes");
		rootElement.appendChild(infoElement);

		Datatable datatable = new Datatable();
		// The total page count comes from the full match count, not from the size of the returned
		// page.
		datatable.setTotalPages(requisicoesOrderBy.getPagerQuery().getTotalPages(resultCount));

		// Table header
		datatable.addHeader("descricao", new Integer(6), true);
		datatable.addHeader("situacao", new Integer(7), true);
		datatable.addHeader("data", new Integer(33), true);
		datatable.addHeader("valor", new Integer(34), true);

		// Fill table body
		for (int i = 0; i < allRequisicoes.size(); i++) {
			RequisicaoData requisicao = allRequisicoes.get(i);

			// Each row is keyed by the request number, and carries that number and the raw
			// situacao code as row attributes next to the displayed columns.
			datatable.startRow(requisicao.getNumRequisicao());
			datatable.addAttributeToRow("numRequisicao", requisicao.getNumRequisicao());
			datatable.addAttributeToRow("situacao", requisicao.getCodSituacao());

			datatable.addColumn("descricao", true, requisicao.getDescricaoDocumento(), null);
			datatable.addColumn("situacao", false, requisicao.getSituacao(), null);

			try {
				// Parses and re-formats the stored date with the same dd-MM-yyyy pattern; a value
				// that fails to parse shows as "N/A" instead of aborting the table.
				datatable.addColumn("data", false, DateConverter.dateToString(DateConverter.stringToDate(
						requisicao.getDataActualizacao(), "dd-MM-yyyy"), "dd-MM-yyyy"), null);
			} catch (ParseException e) {
				datatable.addColumn("data", false, "N/A", null);
			}

			// An empty getValor selects getDescValorDocumento, otherwise getDescValor is shown; if
			// the chosen text is null or empty the cell becomes "N/A". getValor must not be null
			// here.
			String valor = requisicao.getValor().length() == 0 ?
					requisicao.getDescValorDocumento() : requisicao.getDescValor();
			if (valor == null || valor.length() == 0)
				valor = "N/A";
			datatable.addColumn("valor", false, valor, null);
		}

		this.getContext().putResponse("Requisicoes", datatable);
		// This is the number of rows on the current page, not resultCount.
		this.getContext().putResponse("RequisicoesSize", "" + allRequisicoes.size());
		
		Element elementFuncionario = dom.createElement("Impersonate");
        // Uses the same group 14 membership test that validator passes to CXANetTaskCommon.
        elementFuncionario.setAttribute("value", objUser.hasGroup(Short.valueOf("14"))?"true":"false");
        infoElement.appendChild(elementFuncionario);


		return true;
	}

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = this.getContext().getDIFTrace();
		DIFUser objUser = this.getContext().getDIFUser();
		DIFSession objSession = this.getContext().getDIFSession();
		
		// The helper resolves the account using the group 14 flag; its code is then stored in the
		// session under CD_CONTA_CORRENTE for later use.
		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
		codConta = Long.valueOf(conta.getCodConta());
		objSession.putValue(SigesNetSessionKeys.CD_CONTA_CORRENTE, codConta);

	}
}
