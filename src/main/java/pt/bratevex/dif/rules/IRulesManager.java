package pt.bratevex.dif.rules;

import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.TooManyContextParamsException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;

/**
 * Da as instancias dos grupos de regras, para um contexto.
 */
public interface IRulesManager {

	/**
	 * @param ruleGroup a classe do grupo de regras
	 * @param context os parametros do contexto (os de getInstance do grupo, pela ordem)
	 * @return o grupo de regras para o contexto
	 */
	public Object getRuleGroupInstance(Class<?> ruleGroup, Object[] context)
			throws RuleGroupException, MissingContextException, TooManyContextParamsException;
}
