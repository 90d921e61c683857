package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.cxa.ContaCorrenteData;
import model.cxa.ModoEntregaData;
import model.cxa.ModoPagamentoData;
import model.cxa.PedidoDocumentoData;
import model.cxa.SituacaoRequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;

import util.NumberUtil;

/**
 * Keeps a cart of documents in the session under CARRINHO, keyed by document code. Operation A
 * adds items, T removes items and changes quantities, and E changes quantities and then goes to
 * order confirmation.
 */
@Deprecated
public class CarrinhoPedidosDocumentos extends DIFBusinessLogic {

	String codConta;

	String codCurso;
	String tipoDocumento;
	String operacao;
	String verificarEnvio;

	ArrayList<Integer> adicionar;
	ArrayList<Integer> remover;
	ArrayList<Integer[]> quantidades;

	// Numero de itens a ler da request
	int docCount;

	/**
	 * Remove do carrinho das listas do carrinho todos os documentos que não
	 * correspondem ao pretendido
	 */
	@SuppressWarnings("unchecked")
	private HashMap<Integer, PedidoDocumentoData> cleanCarrinho(DIFSession session) {

		// Obtem o carrinho do contexto da sessão
		HashMap<Integer, PedidoDocumentoData> carrinho = (HashMap<Integer, PedidoDocumentoData>) session
				.getValue(SigesNetSessionKeys.CARRINHO);
		if (carrinho == null)
			return null;

		// Remove todos os documentos que não correspondem ao pretendido
		Iterator<PedidoDocumentoData> carrinhoIter = carrinho.values().iterator();
		while (carrinhoIter.hasNext()) {
			PedidoDocumentoData pedido = carrinhoIter.next();
			// Drops every item whose type differs from tipoDocumento, so switching type empties
			// the cart of the other type.
			if (!pedido.getDocumento().getCodTipoDocumento().equals(this.tipoDocumento))
				carrinhoIter.remove();
		}

		// Coloca no session novamente
		session.putValue(SigesNetSessionKeys.CARRINHO, carrinho);
		return carrinho;
	}

	/**
	 * Pega num conjunto de parametros (todos começados por name_i onde name é o
	 * nome do parametro e i o número do parametro) de uma request e coloca então
	 * num array list.
	 * 
	 * @param request
	 *            - contexto de pedido
	 * @param numOfItens
	 *            - numero de itens a ler da request
	 * @param listTofill
	 *            - a lista a preencher
	 * @param attName
	 *            - o nome do atributo a procurar (removendo o sufixo _i)
	 */
	private void fillArrayList(DIFRequest request, int numOfItens, ArrayList<Integer> listTofill, String attName) {

		// Indices run from 1 to numOfItens inclusive. Missing or blank parameters are skipped, but
		// a non-numeric value is not caught here.
		for (int i = 1; i <= numOfItens; i++) {
			if (request.getAttribute(attName + i) != null)
				if (!request.getAttribute(attName + i).equals(""))
					listTofill.add(Integer.valueOf((String) request.getAttribute(attName + i)));
		}
	}

	public boolean init() {

		loadTipoDocumento();
		loadVerificarEnvio();
		DIFRequest request = getContext().getDIFRequest();

		operacao = (String) request.getStringAttribute("operacao");
		docCount = 0;
		// When docCount is absent or blank it stays 0, so no adicionar_ or remover_ parameters are
		// read.
		if (request.getAttribute("docCount") != null)
			if (!request.getAttribute("docCount").equals(""))
				docCount = Integer.parseInt(request.getAttribute("docCount").toString());

		// For any other operacao, or none, the lists stay null. run only reads them under the same
		// operacao checks.
		if (operacao != null) {
			if (operacao.equals("T") || operacao.equals("E")) {

				/* Inicializa a lista de entregas a serem removidas da requisicao */
				remover = new ArrayList<Integer>();
				quantidades = new ArrayList<Integer[]>();

				/* Obtem as novas quantidades da requisicao */
				int i = 1;
				// Reading stops at the first missing quantidade_i. A non-numeric or missing
				// quantidade_doc_i only skips that index, because Integer.valueOf throws
				// NumberFormatException. Each stored pair is {document code, new quantity}.
				while (request.getAttribute("quantidade_" + i) != null) {
					try {
						quantidades.add(new Integer[] {
								Integer.valueOf((String) request.getAttribute("quantidade_doc_" + i)),
								Integer.valueOf((String) request.getAttribute("quantidade_" + i)) });
						i++;
					} catch (NumberFormatException ex) {
						i++;
					}
				}
				fillArrayList(request, docCount, remover, "remover_");
			} else if (operacao.equals("A")) {

				/*
				 * Inicializa a lista de entregas a serem adicionadas à requisicao
				 */
				adicionar = new ArrayList<Integer>();
				fillArrayList(request, docCount, adicionar, "adicionar_");
			}
		}
		return true;
	}

	public void loadTipoDocumento() {
		DIFRequest request = getContext().getDIFRequest();
		tipoDocumento = (String) request.getStringAttribute("tipoDocumento");

		if (tipoDocumento == null) {
			tipoDocumento = "N";
		}

	}
	public void loadVerificarEnvio() {
		DIFRequest request = getContext().getDIFRequest();
		verificarEnvio = (String) request.getStringAttribute("verificarEnvio");

	}

	@SuppressWarnings("unchecked")
	public boolean run() {

		Document dom = getContext().getXMLDocument();
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFSession objSession = getContext().getDIFSession();
		DIFRedirection difred = objSession.getDIFRequest().getDefaultRedirector();
		
		// se variavel estiver = S, ele e
    	// necessario verificar se existe uma requesicao pendente
    	if(verificarEnvio !=null && verificarEnvio.equals("S")){
    		try {
			long countEnviado = CXAFactoryHome.getFactory().countRequisicaoBySituacao(Long.valueOf(codConta),SituacaoRequisicaoData.ENVIADO); // enviados (isto e, pedidos por pagar)
	    		if(countEnviado >0) { // redirecionar para pagina que informa o utilizador que tem requisicoes por pagar
	    			difred.setStage(Short.valueOf("5"));
	    			objSession.putValue(SigesNetSessionKeys.REQUISITAR, Boolean.valueOf(true));
	    			objSession.getDIFRequest().setRedirection(difred);
	    			return true;
	    		}
    		} catch (SQLException e) {
    			e.printStackTrace();
    			objTrace.doTrace(e.getLocalizedMessage(), 0);
    			return false;
    		}
    	}		
		
		/*
		 * Detecta se esta a ser chamado pela primeira vez e redireciona para a escolha
		 * do tipo de entrega
		 */
		if (objSession.getValue(SigesNetSessionKeys.SECOND_TIME) == null) {
			difred.setStage(Short.valueOf(tipoDocumento.equals("N") ? "8" : "2"));
			objSession.putValue(SigesNetSessionKeys.SECOND_TIME, Boolean.valueOf(true));
			objSession.getDIFRequest().setRedirection(difred);
			return true;
		}

		/*
		 * Remove do carrinho os documentos de outro tipo e garante que o carrinho
		 * existe na sessao
		 */
		HashMap<Integer, PedidoDocumentoData> carrinho = cleanCarrinho(objSession);
		if (carrinho == null) {
			carrinho = new HashMap<Integer, PedidoDocumentoData>();
			objSession.putValue(SigesNetSessionKeys.CARRINHO, carrinho);
		}

		if (operacao != null) {
			// Each occurrence of a code adds one unit, so a code listed twice adds two.
			if (operacao.equals("A")) { // Adiciona um determinado pedido ainda não existente no carrinho
				for (int i = 0; i < adicionar.size(); i++) {

					PedidoDocumentoData pedido = null;
					if (!carrinho.containsKey(adicionar.get(i))) {
						pedido = new PedidoDocumentoData();
						try {

							pedido.setDocumento(CXAFactoryHome.getFactory()
									.findDocumento(adicionar.get(i), Integer.valueOf(codCurso)));
							// A null document means the code does not belong to the account's
							// course. Items added earlier in this loop are already in the session
							// cart.
							if (pedido.getDocumento() == null) { // O documento do cod adicionado não é do curso em
																	// questão
								difred.setService("175");
								difred.setStage(Short.valueOf("2"));
								difred.addParameter("ERROR_DOCUMENTO_CURSO", "true");
								objSession.getDIFRequest().setRedirection(difred);
								return false;
							}
						} catch (SQLException e) {
							e.printStackTrace();
							objTrace.doTrace(e.getLocalizedMessage(), 0);
							return false;
						}
					} else
						pedido = carrinho.get(adicionar.get(i));

					pedido.setQuantidade(pedido.getQuantidade() + 1);
					carrinho.put(adicionar.get(i), pedido);
					objSession.putValue(SigesNetSessionKeys.CARRINHO, carrinho);
				}
			} else if (operacao.equals("T") || operacao.equals("E")) { // Quantidade ou eliminacao de itens
				// Removals run before quantity changes, so a quantity sent for a removed code
				// finds no entry and is ignored.
				if (operacao.equals("T")) // Eliminar um determinado pedido existente no carrinho
					for (int i = 0; i < remover.size(); i++)
						carrinho.remove(remover.get(i));

				// Quantidade, se nao existir o documento o nada acontece
				for (int i = 0; i < quantidades.size(); i++) {
					Integer[] values = quantidades.get(i);

					// A quantity of 0 or less removes the item instead of storing it.
					if (carrinho.containsKey(values[0])) // Apenas altera documentos que estejam no carrinho
						if (values[1] > 0) {
							PedidoDocumentoData pedido = carrinho.get(values[0]);
							pedido.setQuantidade(values[1]);
							carrinho.put(Integer.valueOf(String.valueOf(values[0])), pedido);
						} else
							carrinho.remove(values[0]);
				}
				objSession.putValue(SigesNetSessionKeys.CARRINHO, carrinho);
			}
		}

		// Confirmation goes to service 152 stage 9 without building the cart XML.
		if (operacao != null && operacao.equals("E")) { // É para confirmar a encomenda
			difred.setService("152");
			difred.setStage(Short.valueOf("9"));
			objSession.getDIFRequest().setRedirection(difred);

		} else {

			Element rootElement = dom.getDocumentElement();

			Element pedidosElement = dom.createElement("Pedidos");
			rootElement.appendChild(pedidosElement);

			Object[] carrinhoValues = carrinho.values().toArray();
			double total = 0;
			String suffix = null;

			for (int i = 0; i < carrinhoValues.length; i++) {

				PedidoDocumentoData pedidoDocumento = (PedidoDocumentoData) carrinhoValues[i];

				// The currency suffix is the first item's descValor from its last space on, space
				// included. For example "12,50 EUR" gives " EUR". Without a space the suffix is
				// empty.
				if (suffix == null) {
					String descValor = pedidoDocumento.getDocumento().getDescValor();
					int espaco = descValor.lastIndexOf((int) ' ');
					suffix = espaco < 0 ? "" : descValor.substring(espaco);
				}

				// Items with an empty valor add nothing. Otherwise valorIVA times quantity is
				// added, for example "2.5" times 3 adds 7.5.
				if (pedidoDocumento.getDocumento().getValor().length() != 0)
					total += Double.parseDouble(pedidoDocumento.getDocumento().getValorIVA())
							* pedidoDocumento.getQuantidade();

				// Agrega a informacao do documento
				Element pedidoElement = dom.createElement("Pedido");
				pedidoElement.setAttribute("codDocumento", pedidoDocumento.getDocumento().getCodDocumento());
				pedidoElement.setAttribute("descricao", pedidoDocumento.getDocumento().getDescricaoDocumento());
				pedidoElement.setAttribute("valor",
						pedidoDocumento.getDocumento().getDescValorIVA().length() == 0 ? "N/A"
								: pedidoDocumento.getDocumento().getDescValorIVA());
				pedidoElement.setAttribute("quantidade", String.valueOf(pedidoDocumento.getQuantidade()));
				pedidoElement.setAttribute("valorTotal",
						pedidoDocumento.getDocumento().getValorIVA().length() == 0 ? "N/A"
								: NumberUtil.formatCurrency(String.valueOf(Double
										.parseDouble(pedidoDocumento.getDocumento().getValorIVA())
										* pedidoDocumento.getQuantidade())) + suffix);

				// Agrega a informacao dos modos de entrega deste documento
				ArrayList<ModoEntregaData> modosEntrega = pedidoDocumento.getDocumento().getModosEntrega();
				Element modosEntregaElement = dom.createElement("ModosEntrega");
				pedidoElement.appendChild(modosEntregaElement);
				for (int j = 0; j < modosEntrega.size(); j++) {
					Element modoEntregaElement = dom.createElement("ModoEntrega");
					modoEntregaElement.setAttribute("descricao", modosEntrega.get(j).getResumo());
					modosEntregaElement.appendChild(modoEntregaElement);
				}

				// Agrega a informacao dos modos de pagamento deste documento
				ArrayList<ModoPagamentoData> modosPagamento = pedidoDocumento.getDocumento().getModosPagamento();

				Element modosPagamentoElement = dom.createElement("ModosPagamento");
				pedidoElement.appendChild(modosPagamentoElement);

				for (int j = 0; j < modosPagamento.size(); j++) {
					Element modoPagamentoElement = dom.createElement("ModoPagamento");
					modoPagamentoElement.setAttribute("descricao", modosPagamento.get(j).getResumo());
					modosPagamentoElement.appendChild(modoPagamentoElement);
				}

				pedidosElement.appendChild(pedidoElement);
			}

			/*
			 * Carrinho vazio: redireciona para o stage inicial
			 */
			if (carrinhoValues.length == 0) {
				difred.setStage(Short.valueOf(tipoDocumento.equals("N") ? "8" : "2"));
				objSession.getDIFRequest().setRedirection(difred);
				return true;
			}
			pedidosElement.setAttribute("total", NumberUtil.formatCurrency(String.valueOf(total)) + suffix);
		}

		return true;
	}

	@Override
	public void validator() throws TaskException {

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();
		ContaCorrenteData conta = null;
		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace,
				objUser.hasGroup(Short.valueOf("14")));

		// Both codes are strings, parsed with Long.valueOf and Integer.valueOf when used in run.
		this.codConta = conta.getCodConta();
		this.codCurso = conta.getCodCurso();
	}

}
