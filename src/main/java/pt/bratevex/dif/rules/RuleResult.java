package pt.bratevex.dif.rules;

/**
 * O resultado de uma regra.
 */
public class RuleResult<T> {

	private final T result;

	public RuleResult(T result) {
		this.result = result;
	}

	public T getResult() {
		return result;
	}
}
