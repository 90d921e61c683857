package pt.bratevex.dif.presentation.views.jsp.taglibs;

/**
 * Utilitarios das taglibs da apresentacao: as ligacoes (relativas) as stages da framework e o HTML
 * de uma ligacao.
 */
public class TagLibUtils {

	/**
	 * @param stageId
	 *            o identificador da stage
	 * @return a ligacao relativa a stage ("page?stage=" + stageId)
	 */
	public static String getStageLink(String stageId) {
		return "page?stage=" + stageId;
	}

	/**
	 * @param stageId
	 *            o identificador da stage
	 * @param parameters
	 *            os parametros a acrescentar a ligacao (ex: "requirement=true")
	 * @return a ligacao relativa a stage com os parametros
	 */
	public static String getStageLinkWithParameters(String stageId, String parameters) {
		String link = getStageLink(stageId);

		if (parameters != null && parameters.length() > 0)
			link += "&" + parameters;

		return link;
	}

	/**
	 * Constroi o HTML de uma ligacao. Os atributos vazios ou nulos nao sao escritos.
	 * 
	 * @param url
	 *            o endereco da ligacao
	 * @param id
	 *            o identificador do elemento
	 * @param description
	 *            o texto da ligacao
	 * @param title
	 *            o titulo da ligacao
	 * @param cssClass
	 *            a classe CSS
	 * @param target
	 *            a janela de destino
	 * @return o elemento &lt;a&gt;
	 */
	public static String getLink(String url, String id, String description, String title, String cssClass,
			String target) {
		StringBuffer link = new StringBuffer("<a");

		addAttribute(link, "id", id);
		addAttribute(link, "href", url);
		addAttribute(link, "title", title);
		addAttribute(link, "class", cssClass);
		addAttribute(link, "target", target);

		link.append(">").append(description == null ? "" : description).append("</a>");

		return link.toString();
	}

	/**
	 * Acrescenta o atributo ao elemento quando tem valor.
	 */
	private static void addAttribute(StringBuffer element, String name, String value) {
		if (value != null && value.length() > 0)
			element.append(" ").append(name).append("=\"").append(value).append("\"");
	}
}
