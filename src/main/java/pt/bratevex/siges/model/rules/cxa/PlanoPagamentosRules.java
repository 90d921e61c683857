package pt.bratevex.siges.model.rules.cxa;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.hibernate.HibernateException;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.model.ISIGESInstance;

/**
 * Regras dos planos de pagamento da tesouraria (CXA), sobre uma instancia do modelo SIGES: que
 * planos estao em vigor numa conta corrente e que itens da conta abrangem.
 */
public class PlanoPagamentosRules {

	/** Prefixo do atributo da sessao que guarda os planos de uma conta. */
	private static final String SESSION_KEY = "PlanoPagamentos.";

	/** Os itens da conta abrangidos pelos planos em vigor (CD_ACTIVO = 'S') e a sua prestacao. */
	private static final String Q_PRESTACOES = "select PI.ITEM_CONTA, PI.NR_PRESTACAO from CXA.T_PLANOS_PAGAMENTO P, "
			+ "CXA.T_PLANOS_PAGAMENTO_ITEMS PI where P.NR_CONTA = ? and P.CD_ACTIVO = 'S' and PI.ID_PLANO = P.ID_PLANO "
			+ "order by PI.ITEM_CONTA";

	private final ISIGESInstance siges;

	private PlanoPagamentosRules(ISIGESInstance siges) {
		this.siges = siges;
	}

	/**
	 * @return as regras dos planos de pagamento sobre a instancia
	 */
	public static PlanoPagamentosRules getInstance(ISIGESInstance siges) {
		return new PlanoPagamentosRules(siges);
	}

	/**
	 * Os planos de pagamento em vigor da conta. Ficam na sessao do utilizador: os pedidos seguintes
	 * da mesma sessao nao os voltam a ler.
	 * 
	 * @param codConta a conta corrente
	 * @param session a sessao do utilizador (null para nao a usar)
	 * @return os planos da conta, ou null se a conta nao tem nenhum em vigor
	 */
	public PlanoPagamentos getPlanoPagamentosInformationObject(Long codConta, IDIFSession session) throws DataSetException {
		String key = SESSION_KEY + codConta;
		if (session != null && session.getAttribute(key) != null) {
			Object cached = session.getAttribute(key);
			return cached instanceof PlanoPagamentos ? (PlanoPagamentos) cached : null;
		}
		PlanoPagamentos planos;
		try {
			planos = siges.getSession().doReturningWork(connection -> {
				PlanoPagamentos result = null;
				try (PreparedStatement statement = connection.prepareStatement(Q_PRESTACOES)) {
					statement.setLong(1, codConta);
					try (ResultSet rs = statement.executeQuery()) {
						while (rs.next()) {
							if (result == null) {
								result = new PlanoPagamentos(codConta);
							}
							result.getPrestacoesItemCC().put(rs.getString(1), rs.getObject(2) == null ? null : rs.getLong(2));
						}
					}
				}
				return result;
			});
		} catch (HibernateException e) {
			throw new DataSetException("Erro a ler os planos de pagamento da conta " + codConta, e);
		}
		if (session != null) {
			// "N": a conta nao tem planos em vigor
			session.addAttribute(key, planos != null ? planos : "N");
		}
		return planos;
	}
}
