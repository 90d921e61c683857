package tasks.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saida de uma configuracao: modulos (elementos filhos de Output), cada um com linhas (elementos) e
 * estas com atributos. Ex: createModule("Result"), createRow("attributes") e createAttribute("value",
 * "success") dao {@code <Result><attributes value="success"/></Result>}. Os dados de pesquisa, os
 * parametros e as linhas de lista que uma lista de valores devolve tem modulos proprios
 * (SearchData, ParameterList, ListRows).
 */
public class ConfigOutput {

	public static final String SEARCH_DATA_MODULE = "SearchData";
	public static final String PARAMETER_LIST_MODULE = "ParameterList";
	public static final String LIST_ROWS_MODULE = "ListRows";

	private final Document document;

	private Element module = null;
	private Element row = null;

	/**
	 * @param document
	 *        documento da resposta; os modulos ficam debaixo do seu elemento raiz
	 */
	public ConfigOutput(Document document) {
		this.document = document;
	}

	/**
	 * Comeca um novo modulo; as linhas seguintes ficam nele.
	 */
	public void createModule(String name) {
		module = document.createElement(name);
		document.getDocumentElement().appendChild(module);
		row = null;
	}

	/**
	 * Comeca uma nova linha no modulo corrente; os atributos seguintes ficam nela.
	 */
	public void createRow(String name) throws InvalidStateException {
		if (module == null) {
			throw new InvalidStateException("Linha " + name + " sem modulo");
		}
		row = document.createElement(name);
		module.appendChild(row);
	}

	/**
	 * Junta um atributo a linha corrente; um valor nulo fica vazio.
	 */
	public void createAttribute(String name, String value) throws InvalidStateException {
		if (row == null) {
			throw new InvalidStateException("Atributo " + name + " sem linha");
		}
		row.setAttribute(name, value == null ? "" : value);
	}

	/**
	 * Devolve os valores da pesquisa (codigo e descricao) para o formulario os mostrar de novo.
	 */
	public void addSearchDataList(String codigo, String descricao) {
		addSearchDataList(new String[] { "codigo", "descricao" }, new String[] { codigo, descricao });
	}

	/**
	 * Devolve os valores da pesquisa, um atributo por campo.
	 */
	public void addSearchDataList(String[] names, String[] values) {
		Element line = document.createElement("L");
		for (int i = 0; i < names.length; i++) {
			line.setAttribute(names[i], values[i] == null ? "" : values[i]);
		}
		getModule(SEARCH_DATA_MODULE).appendChild(line);
	}

	/**
	 * Devolve um parametro que a lista tem de manter nas paginas seguintes.
	 */
	public void addParameterList(String name, String value) {
		addNameValue(PARAMETER_LIST_MODULE, "Parameter", name, value);
	}

	/**
	 * Devolve um valor que acompanha as linhas da lista.
	 */
	public void addListRow(String name, String value) {
		addNameValue(LIST_ROWS_MODULE, "L", name, value);
	}

	private void addNameValue(String moduleName, String rowName, String name, String value) {
		Element line = document.createElement(rowName);
		line.setAttribute("name", name);
		line.setAttribute("value", value == null ? "" : value);
		getModule(moduleName).appendChild(line);
	}

	/**
	 * @return o modulo com o nome dado, criado na primeira vez
	 */
	private Element getModule(String name) {
		Element root = document.getDocumentElement();
		for (org.w3c.dom.Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				return (Element) node;
			}
		}
		Element element = document.createElement(name);
		root.appendChild(element);
		return element;
	}
}
