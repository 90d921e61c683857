/*
 * Shows the diploma request page and, on demand, starts the diploma purchase through the document
 * cart. When segue is "true", run finds the course's only type "D" document, puts it alone in a
 * new session cart with quantity 1, and redirects to service 152 stage 9. Otherwise it reports any
 * non-cancelled diploma request, adds an error code when the student's situation or the course's
 * diploma count rules out a request, and lists the student's grades through the inherited
 * NotasAluno setters and filters. validator loads the account into conta, which both paths use.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cxa.ContaCorrenteData;
import model.cxa.DocumentoData;
import model.cxa.PedidoDocumentoData;
import model.cxa.RequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.netpa.BaseLoigc.NotasAlunoDataPreparation;
import tasks.netpa.BaseLoigc.NotasAlunoFilters;
import tasks.netpa.NotasAluno;

import util.sql.OrderByClause;

public class ConfirmaDadosDiploma extends NotasAluno {

	private ContaCorrenteData conta;

	/**
	 * Built from the request in init and copied into the grade filters in run.
	 */
	private OrderByClause notaAlunoOrderBy;
	/**
	 * Only the exact text "true" takes the purchase path; null or any other value shows the check
	 * page.
	 */
	private String segue;

	@Override
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();

		notaAlunoOrderBy = NotasAlunoDataPreparation.prepareOrderByAvaliacoes(request, getModoListagem());
		segue = (String) request.getStringAttribute("segue");

		return true;
	}

	@Override
	public boolean run() {
		Document dom = getContext().getXMLDocument();
		DIFSession objSession = getContext().getDIFSession();
		DIFTrace objTrace = getContext().getDIFTrace();
		CSEFactory fact = CSEFactoryHome.getFactory();

		try {
			if (segue != null && segue.equals("true")) {

				// Processa o pedido diploma deixando usar a estrutura já criada para a compra de
				// documentos
				ArrayList<DocumentoData> documentos = CXAFactoryHome.getFactory()
						.findAllDocumentosOrderByGrupo(new Integer(conta.getCodCurso()), "D");

				// With no diploma, message 8 goes into the session and the TaskException jumps to
				// the catch that redirects to stage 14.
				if (documentos.size() == 0) { // Nenhum diploma indica ao utilizador
					objSession.putValue(SigesNetSessionKeys.MESSAGE_NUMBER, Integer.valueOf(8));
					throw new TaskException("", null);
				}
				// More than one diploma is also refused, with message 7, so the cart never has to
				// choose between them.
				if (documentos.size() > 1) { // Vários diplomas indica ao utilizador
					objSession.putValue(SigesNetSessionKeys.MESSAGE_NUMBER, Integer.valueOf(7));
					throw new TaskException("", null);
				}

				// The single document is fetched again by code, course and type "D", and this
				// result is what goes into the cart.
				DocumentoData documento = CXAFactoryHome.getFactory()
						.findDocumento(Integer.valueOf(documentos.get(0).getCodDocumento()),
								Integer.valueOf(conta.getCodCurso()), "D");
				// A fresh map replaces any earlier cart, so documents of other types left from the
				// cart pages are dropped.
				HashMap<Integer, PedidoDocumentoData> carrinho = new HashMap<Integer, PedidoDocumentoData>();
				PedidoDocumentoData pedido = new PedidoDocumentoData();
				pedido.setQuantidade(1);
				pedido.setDocumento(documento);

				// The key is codDocumento as an Integer, the same key the cart tasks use to find,
				// update or remove items.
				carrinho.put(Integer.valueOf(documento.getCodDocumento()), pedido);
				objSession.removeValue(SigesNetSessionKeys.CARRINHO);

				objSession.putValue(SigesNetSessionKeys.CARRINHO, carrinho);
				// TIPO_DOCUMENTO "D" goes with the cart to service 152 stage 9, the same stage the
				// cart task uses for operation "E".
				objSession.putValue(SigesNetSessionKeys.TIPO_DOCUMENTO, "D");
				DIFRedirection difred = objSession.getDIFRequest().getDefaultRedirector();
				difred.setService("152");
				difred.setStage(Short.valueOf("9"));

				objSession.getDIFRequest().setRedirection(difred);
				return true;
			} else { // Verifica se já pediu o diploma

				ArrayList<RequisicaoData> diplomasNotCancelados = CXAFactoryHome.getFactory()
						.findDiplomasNotCancelados(Long.valueOf(conta.getCodConta()));

				Element root = dom.createElement("PediuDiploma");
				dom.getDocumentElement().appendChild(root);
				// Only the first non-cancelled request is shown; with none, both this value and
				// the situation below are empty strings.
				root.setAttribute("value", diplomasNotCancelados.size() > 0
						? ((RequisicaoData) diplomasNotCancelados.get(0)).getNumRequisicao() : "");

				root = dom.createElement("SituacaoRequisicao");
				dom.getDocumentElement().appendChild(root);
				root.setAttribute("value", diplomasNotCancelados.size() > 0
						? ((RequisicaoData) diplomasNotCancelados.get(0)).getCodSituacao() : "");

				AlunoData aluno = fact.getSituacaoAluno(Integer.valueOf(conta.getCodCurso()), Long.valueOf(conta.getCodAluno()));
				// Only situation codes "3" and "4" allow a request; any other code adds
				// ErrorMessage 20.
				if (aluno.getCdSituacao().equals("3") || aluno.getCdSituacao().equals("4")) {
					ArrayList<DocumentoData> diplomas = CXAFactoryHome.getFactory()
							.findDocumentos("D", Integer.valueOf(conta.getCodCurso()));
					// Exactly one diploma adds no message; none gives 22 and more than one gives
					// 21.
					if (diplomas.size() == 0) {
						root = dom.createElement("ErrorMessage");
						dom.getDocumentElement().appendChild(root);
						root.setAttribute("value", "22");
					} else if (diplomas.size() > 1) {
						root = dom.createElement("ErrorMessage");
						dom.getDocumentElement().appendChild(root);
						root.setAttribute("value", "21");
					}
				} else {
					root = dom.createElement("ErrorMessage");
					dom.getDocumentElement().appendChild(root);
					root.setAttribute("value", "20");
				}

				// Obtem a nota dos alunos
				setOnlyAprovadas("false");
				// These setters change inherited NotasAluno state, so they must run before the
				// filters below copy it through the getters.
				setShowPeriodo("S");
				setCdAluno(Long.parseLong(conta.getCodAluno()));
				setCdCurso(Integer.parseInt(conta.getCodCurso()));
				setStatusesInscricao(new Integer[] { new Integer(2), new Integer(7) });

				// Every filter field is read back from the inherited getters, combining the values
				// set above with those already held.
				NotasAlunoFilters filters = new NotasAlunoFilters();
				filters.codAnoCurricular = getCodAnoCurricular();
				filters.disciplina = getDisciplina();
				filters.mayOrder = isMayOrder();
				filters.notaAlunoOrderBy = notaAlunoOrderBy;
				filters.onlyAprovadas = getOnlyAprovadas();
				filters.showPeriodo = getShowPeriodo();
				filters.stageCreditos = isStageCreditos();
				filters.statUsesInscricao = getStatusesInscricao();
				filters.statusInscricao = getStatusInscricao();

				getContext().putResponse("NotasAluno", NotasAlunoDataPreparation.getListaNotasAluno(filters, false,
						getCdCurso(), getCdAluno(), getCodLectivo(), getCodDuracao()));
			}
		} catch (SQLException e) {
			// A database error is traced and run returns false, with no redirection.
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);

			return false;
		} catch (TaskException e) {
			// The diploma count checks reach this catch; the session message number set there is
			// shown on stage 14, and run still returns true.
			DIFRedirection difred = objSession.getDIFRequest().getDefaultRedirector();
			difred.setService("152");
			difred.setStage(Short.valueOf("14"));

			objSession.getDIFRequest().setRedirection(difred);
		}
		return true;
	}

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
	}
}
