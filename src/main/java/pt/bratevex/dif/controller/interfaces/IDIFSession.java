package pt.bratevex.dif.controller.interfaces;

/**
 * A sessao de um utilizador na framework: atributos guardados entre pedidos e a lingua.
 */
public interface IDIFSession {

	/**
	 * @return o atributo com o nome dado, ou null
	 */
	public Object getAttribute(String name);

	/**
	 * Guarda o atributo na sessao.
	 */
	public void addAttribute(String name, Object value);

	/**
	 * @return a lingua da sessao (ex: "pt")
	 */
	public String getLanguage();
}
