package pt.bratevex.utils.common;

/**
 * Um objecto cujos atributos se leem pelo nome.
 */
public interface IBeanAttributes {

	/**
	 * @return o valor do atributo com o nome dado, ou null
	 */
	public Object getAttribute(String name);

	/**
	 * @return o valor do atributo com o nome dado em texto, ou null
	 */
	public String getAttributeAsString(String name);
}
