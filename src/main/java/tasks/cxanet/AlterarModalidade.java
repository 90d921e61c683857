package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cxa.ContaCorrenteData;
import model.cxa.ModalidadeData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;

/**
 * Permite ao Aluno a modificacao da sua Modalidade na Conta Corrente online.
 *
 * Tem a opcao de calcular de imediato as propinas.
 */
public class AlterarModalidade extends DIFBusinessLogic {

	/**
	 * Conta Corrente do Aluno
	 */
	private ContaCorrenteData conta;
	
	/**
	 * Ano lectivo para o qual e feito o pedido de alteracao da modalidade.
	 */
	private String anoLectivo;

	/**
	 * Indica se o pedido e de gravacao da modalidade escolhida
	 */
	private String gravar = null;

	private String numItem = null;
	
	private String codPropina = null;
	private String codModalidade = null;
	
	private void buildOutras(Document dom,Integer cdTabPreco) throws SQLException {

		// ------------------------------------------------------------
		// Obter as modalidades disponiveis para a conta corrente do aluno
		ArrayList<ModalidadeData>	modalidades = CXAFactoryHome.getFactory().getModalidadesValidas(Long.valueOf(conta.getCodConta()),
				anoLectivo, cdTabPreco,Integer.valueOf(codPropina), Integer.valueOf(numItem));
 
		Element root = dom.createElement("Modalidades");
		dom.getDocumentElement().appendChild(root);
		for (int i=0; i < modalidades.size(); i++) {
//			 nao mostrar modalidade que encontre igual a modalidade do aluno
			ModalidadeData mod = modalidades.get(i);
			if(!(mod.getCodModalidade().equals(codModalidade))	|| !(mod.getCodPropina().equals(codPropina)) ||
					!(mod.getAnoLectivo().equals(anoLectivo)) || !( mod.getItem().equals(numItem))) {	
//				Modalidades disponiveis
			
			Element node = dom.createElement("L");
			node.setAttribute("codModalidade",	mod.getCodModalidade());
			node.setAttribute("descricao",		mod.getDescricao());
			node.setAttribute("protegida",		mod.getProtegida());
			node.setAttribute("valor",	mod.getValorGlobal());
			node.setAttribute("usaItems",		mod.getUsaItems());
			node.setAttribute("prestacoes",	mod.getPrestacoes());
			node.setAttribute("tipoAluno",		mod.getDescTipoAluno());
			node.setAttribute("anoMin",		mod.getAnoMin());
			node.setAttribute("anoMax",		mod.getAnoMax());
			node.setAttribute("codItem", mod.getItem()); 
			root.appendChild(node);
			}
		}

	}
	
	private void buildSeleccionada(Document dom,Integer cdTabPreco) throws SQLException {
		ModalidadeData kit = CXAFactoryHome.getFactory().getModalidade(anoLectivo, 
				cdTabPreco
				,Integer.valueOf(codPropina) ,Integer.valueOf(codModalidade), Integer.valueOf(numItem));
		
		if(kit==null)
			return ;
		
		// ------------------------------------------------------------
		// Obter a descricao da modalidade actualmete seleccionada pelo Aluno
		Element node = dom.createElement("Modalidade");
		node.setAttribute("codModalidade",	kit.getCodModalidade());
		node.setAttribute("descricao",		kit.getDescricao());
		node.setAttribute("protegida",		kit.getProtegida());
		node.setAttribute("valor", kit.getValorGlobal());
		node.setAttribute("usaItems",		kit.getUsaItems());
		node.setAttribute("prestacoes",	kit.getPrestacoes());
		node.setAttribute("tipoAluno",		kit.getDescTipoAluno());
		node.setAttribute("anoMin",		kit.getAnoMin());
		node.setAttribute("anoMax",		kit.getAnoMax());
		node.setAttribute("codItem", kit.getItem());
		dom.getDocumentElement().appendChild(node);
		
	}
	
	public boolean init() {

		DIFRequest		request = this.getContext().getDIFRequest();

		codPropina = (String) request.getAttribute("propina");
		
		anoLectivo = (String) request.getAttribute("anoLectivo");
		
		codModalidade =  (String) request.getAttribute("modalidade");
		
		numItem =  (String) request.getAttribute("numItem");
	
		gravar = (String) request.getAttribute("gravar");
		return(true);
	}

	public boolean run() {
		Document dom = getContext().getXMLDocument();
		DIFSession objSession = getContext().getDIFSession();
		DIFTrace objTrace = getContext().getDIFTrace();
		CursoData c= null;

		try {

			// 1.1) Obter os dados para o caso de precisarmos
			 c = CSEFactoryHome.getFactory().getCurso(Integer.valueOf(conta.getCodCurso())); 

		// 2.1)Identificar a operacao a decorrer
			
			if (gravar == null) {
				// PRIMEIRA ETAPA
				/*
				 * Construir a informacao de entrada pois esta vazio
				 */

				// a) descricao da modalidade escolhida
				buildSeleccionada(dom, Integer.valueOf(c.getCdTabPre()));

				// b) lista de modalidades disponiveis
				buildOutras(dom, Integer.valueOf(c.getCdTabPre()));

				// tudo correu de acordo
				return true;
				// fim da fase de construcao
			}
			else {
				/*
				 * Calcular a propina com a modalidade seleccionada pelo Aluno
				 */

				DIFRedirection difred= objSession.getDIFRequest().getDefaultRedirector();
				difred.setStage(Short.valueOf("1"));
				
				if(codModalidade!=null && codModalidade.length()!=0) {
					String result = CXAFactoryHome.getFactory().calculaPropinas(
								Long.valueOf(conta.getCodConta()),
								Long.valueOf(conta.getCodAluno()),
								Integer.valueOf(conta.getCodCurso()),
								anoLectivo,
								
								Integer.valueOf(c.getCdTabPre()), 
								Integer.valueOf(codPropina),
								Integer.valueOf(codModalidade));
					if(result!=null){
						objSession.putValue(SigesNetSessionKeys.MESSAGE, result);
						difred.setService("152");
						difred.setStage(Short.valueOf("14"));
					}
					objSession.getDIFRequest().setRedirection(difred);
					
				}
				return true;
			}
		} catch (SQLException e) {
			String errorMessage = SIGESStoredProcedures.getErrorMessageFromSQL(e.getMessage());
			if(errorMessage != null){
				getContext().putResponse("errorAlert", errorMessage);
				try {
					if (c != null) {
						buildSeleccionada(dom,Integer.valueOf(c.getCdTabPre()));
						buildOutras(dom,Integer.valueOf(c.getCdTabPre())); 
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				return true;
			}else{
				e.printStackTrace();
				objTrace.doTrace(e.getLocalizedMessage(), 0);
			}
			return false;
		}
		
	}

	@Override
	public void validator() throws TaskException {

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();


		/*
		 * Obter a Conta Corrente a ser referenciada Os diferentes grupos do
		 * utilizador implicam extracao de informacao diferentes: aluno extracao
		 * da sesssao funcionario extracao do request
		 */
		conta = CXANetTaskCommon.getContaCorrente(this.getContext(),objSession,objTrace,objUser.hasGroup(Short.valueOf("14")));
	}

}
