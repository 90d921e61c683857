/*
 * Writes XML for the documents that findAllSebentasOrderByGrupo returns for the account's course
 * and student, grouped by group description, plus a Disciplinas list from buildDisciplinas. init
 * reads CALC_ENTREGA and a discipline filter, which applies only when filtrosOn is "On". validator
 * loads the current account into conta, which both run and buildDisciplinas need. Each document
 * also shows the number and situation of the first non-cancelled requisicao of the account, when
 * one exists.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cxa.ContaCorrenteData;
import model.cxa.DocumentoData;
import model.cxa.RequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

import util.sql.OrderByClause;

public class SeleccionarSebenta extends DIFBusinessLogic {

	private String	calcularTempoMedio;
	private String		disciplina;
	private String		filtrosOn;

	private ContaCorrenteData conta;

	/**
	 * Lists the student's disciplinas ordered by CdDiscipForm descending, and marks the active
	 * filter in the default attribute.
	 */
	private void buildDisciplinas(Document _dom) throws SQLException {

		OrderByClause orderBy = CSEFactoryHome.getFactory().getNewOrderByClause(1);
		orderBy.addProperty("CdDiscipForm", "DESC");

		ArrayList<DisciplinaData> disciplinas = CSEFactoryHome.getFactory().getDisciplinasAluno(
			Integer.valueOf(conta.getCodCurso()), Long.valueOf(conta.getCodAluno()), orderBy);

		Element root = _dom.createElement("Disciplinas");
		root.setAttribute("default", this.disciplina);
		_dom.getDocumentElement().appendChild(root);
		for (int i = 0; i < disciplinas.size(); i++) {
			DisciplinaData disciplina = disciplinas.get(i);
			Element disciplinaElem = _dom.createElement("L");
			disciplinaElem.setAttribute("codigo", disciplina.getCdDiscip());
			// The description shown is the CdDiscipForm value, and the code is CdDiscip.
			disciplinaElem.setAttribute("descricao", disciplina.getCdDiscipForm());
			root.appendChild(disciplinaElem);
		}
	}

	public boolean init() {
		DIFRequest difReq = getContext().getDIFRequest();
		calcularTempoMedio = (String) difReq.getAttribute("CALC_ENTREGA");
		disciplina = (String) difReq.getAttribute("disciplina");
		filtrosOn = (String) difReq.getAttribute("filtrosOn");

		// The filter is kept only when it is non-empty and filtrosOn is exactly "On". For example,
		// disciplina "12" with filtrosOn "Off" becomes null, meaning no filter.
		disciplina = (disciplina == null || disciplina.length() <= 0 || filtrosOn == null || !filtrosOn.equals("On")) ? null : disciplina;
		
		// Turns the request flag into a page alert.
		if(difReq.getBooleanAttribute("ERROR_DOCUMENTO_CURSO")) {
			getContext().putAlert("ERROR_DOCUMENTO_CURSO");
		}

		return true;
	}

	public boolean run() {
		Document dom = getContext().getXMLDocument();
		DIFTrace objTrace = getContext().getDIFTrace();

		ArrayList<DocumentoData> documentos;
		try {
			documentos = CXAFactoryHome.getFactory().findAllSebentasOrderByGrupo(Integer.valueOf(conta.getCodCurso()),
				Long.valueOf(conta.getCodAluno()), disciplina == null ? null : Integer.valueOf(disciplina));

			// Disciplinas is appended before Grupos, so it comes first in the document.
			buildDisciplinas(dom);

			Element rootElement = dom.getDocumentElement();
			String lastGroup = "";
			Element documentoElement = null;

			Element grupoElement = dom.createElement("Grupos");
			rootElement.appendChild(grupoElement);

			for (int i = 0; i < documentos.size(); i++) {
				DocumentoData documento = documentos.get(i);

				// One requisicao query is run per document, inside the loop.
				ArrayList<RequisicaoData> requisicoes = CXAFactoryHome.getFactory()
					.findRequisicoesNotCanceladasByDocumento(Long.valueOf(conta.getCodConta()), Integer.valueOf(documento.getCodDocumento()));

				// Same grouping rule as the document list: a group starts whenever the description
				// differs from the previous one, so the query order decides the groups.
				if (!documento.getDescricaoGrupo().equals(lastGroup)) {
					Element grupoLElement = dom.createElement("L");
					grupoLElement.setAttribute("descricao", documento.getDescricaoGrupo());

					grupoElement.appendChild(grupoLElement);

					documentoElement = dom.createElement("Documentos");
					grupoLElement.appendChild(documentoElement);

					lastGroup = documento.getDescricaoGrupo();
				}

				String valor = documento.getDescValor();
				if (valor == null || valor.length() == 0)
					valor = "N/A";
				Element documentoLElement = dom.createElement("L");
				documentoLElement.setAttribute("codDocumento", documento.getCodDocumento());
				documentoLElement.setAttribute("descricao", documento.getDescricaoDocumento());
				documentoLElement.setAttribute("valor", valor);
				documentoLElement.setAttribute("tempoEntrega", documento.getTempoExecucao());
				// Only the first returned requisicao is shown.
				if (requisicoes.size() > 0) {
					documentoLElement.setAttribute("requisicao", requisicoes.get(0).getNumRequisicao());
					documentoLElement.setAttribute("situacao", requisicoes.get(0).getCodSituacao());
				}

				if (calcularTempoMedio != null) {
					if (calcularTempoMedio.equals("S")) {
					}
				}

				// Documents met before any group has been opened are skipped.
				if (documentoElement != null)
					documentoElement.appendChild(documentoLElement);
			}
			return true;
		}
		catch (SQLException e) {
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			return false;
		}
	}

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
	}
}
