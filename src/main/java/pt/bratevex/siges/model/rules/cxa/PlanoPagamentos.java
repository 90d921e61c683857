package pt.bratevex.siges.model.rules.cxa;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Os planos de pagamento em vigor de uma conta corrente: os itens da conta que esses planos
 * abrangem (pagos pelas prestacoes do plano e nao um a um) e a prestacao do plano de cada um.
 */
public class PlanoPagamentos implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Long codConta;

	/** O numero da prestacao do plano, pelo numero do item da conta (ITEM_CONTA, em texto). */
	private final Map<String, Long> prestacoesItemCC = new HashMap<String, Long>();

	public PlanoPagamentos(Long codConta) {
		this.codConta = codConta;
	}

	public Long getCodConta() {
		return codConta;
	}

	/**
	 * @return a prestacao do plano que paga cada item da conta abrangido, pelo numero do item
	 */
	public Map<String, Long> getPrestacoesItemCC() {
		return prestacoesItemCC;
	}
}
