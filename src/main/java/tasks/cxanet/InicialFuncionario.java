/*
 * Builds the start-page notice counts for a staff member. init loads the staff record through
 * CXANetTaskCommon.getFuncionario from the request, session and trace. validator throws when no
 * record was found. run appends an Avisos element with four request counts to the root of the
 * context's XML document. Only the first count uses the staff member's code; the other three pass
 * null as the first argument and filter by situation alone. An SQLException in any count is
 * printed, traced at level 0 and makes run return false, and in that case no Avisos element is
 * added, since every count is taken before the element is built.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.csp.dao.FuncionarioData;
import model.cxa.SituacaoRequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

@Deprecated
public class InicialFuncionario extends DIFBusinessLogic {

	/**
	 * Set by init and read by validator and run; null means no staff data could be obtained for
	 * the current request.
	 */
	private FuncionarioData funcionario;
	
	public FuncionarioData getFuncionario() {
		return funcionario;
	}

	public boolean init() {

		// Inicializacao de valores
		DIFRequest difReq = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		DIFTrace objTrace = getContext().getDIFTrace();
		
		setFuncionario(CXANetTaskCommon.getFuncionario(difReq, objSession,
				objTrace));
				
		return true;
	} // init

	public boolean run() {

		// Declaracao de variaveis
		Document dom = (Document) getContext().getXMLDocument();
		DIFTrace objTrace = getContext().getDIFTrace();

		try {

			// This dereferences funcionario without a check, so run relies on validator having
			// thrown for a null record.
			long countAtribuidos = CXAFactoryHome.getFactory().countRequisicaoNotConcluidoByFuncionario(Integer.valueOf(funcionario.getCodFunc()));
			long countAguardarLevantamento = CXAFactoryHome.getFactory().countRequisicaoBySituacao(null, SituacaoRequisicaoData.AGUARDA_LEVANTAMENTO);
			long countAguardarPagamento = CXAFactoryHome.getFactory().countRequisicaoPrePagBySituacao(null, SituacaoRequisicaoData.AGUARDA_PAGAMENTO);
			long countEnviado = CXAFactoryHome.getFactory().countRequisicaoBySituacao(null, SituacaoRequisicaoData.ENVIADO);
			
			//Adiciona as tags de resposta ao XML
			Element rootElement = dom.getDocumentElement();
			// Each count becomes a string attribute, e.g. 3 assigned requests give atribuidos="3".
			Element avisosElement = dom.createElement("Avisos");
			
			avisosElement.setAttribute("atribuidos", String.valueOf(countAtribuidos));
			avisosElement.setAttribute("levantamento", String.valueOf(countAguardarLevantamento));
			avisosElement.setAttribute("pagamento", String.valueOf(countAguardarPagamento));
			avisosElement.setAttribute("enviado", String.valueOf(countEnviado));
			
			rootElement.appendChild(avisosElement);

			return true;

		} catch (SQLException e) {

			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			return false;
		}
	} // run
	
	public void setFuncionario(FuncionarioData funcionario) {
		this.funcionario = funcionario;
	}


	@Override
	public void validator() throws TaskException {
		
		if (getFuncionario() == null) {
							
			throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel obter os dados do funcionario.", null, getContext().getDIFRequest());
		}
	}
}
