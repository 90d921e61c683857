package pt.bratevex.dif.rules.exceptions.rules;

/**
 * Erro ao criar ou ao usar um grupo de regras.
 */
public class RuleGroupException extends Exception {

	private static final long serialVersionUID = 1L;

	public RuleGroupException(String message) {
		super(message);
	}

	public RuleGroupException(String message, Throwable cause) {
		super(message, cause);
	}
}
