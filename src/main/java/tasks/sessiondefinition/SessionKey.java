package tasks.sessiondefinition;

/**
 * Chave tipada de um valor guardado na sessao do utilizador (DIFSession). O valor e guardado na
 * sessao HTTP pelo nome da chave; o tipo T e o do valor guardado.
 * 
 * @param <T>
 *        tipo do valor guardado
 */
public class SessionKey<T> {

	private final String name;

	private final short scope;

	/**
	 * @param name
	 *        nome com que o valor e guardado na sessao
	 * @param scope
	 *        grupo de chaves a que pertence
	 */
	public SessionKey(String name, short scope) {
		this.name = name;
		this.scope = scope;
	}

	public String getName() {
		return name;
	}

	public short getScope() {
		return scope;
	}
}
