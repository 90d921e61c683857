package tasks.taglibs.transferobjects.timetable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.taglibs.transferobjects.timetable.config.ConfigCellCompare;
import tasks.taglibs.transferobjects.timetable.config.TimeTableCellConfig;
import tasks.taglibs.transferobjects.timetable.config.TimeTableConfig;

/**
 * Constroi um horario para a resposta XML de uma tarefa: a estrutura (colunas, linhas e posicoes
 * configuradas) vem do TimeTableConfig; a tarefa cria as celulas (createCell), preenche-as e
 * coloca-as (placeCell); generateXML (ou toXML) escreve o horario:
 *
 * <pre>
 * &lt;name showPrev=".." showNext=".."&gt;
 *   &lt;Links&gt;&lt;Link id=".." url=".."/&gt;..&lt;/Links&gt;
 *   &lt;Header&gt;&lt;Col id="DEF_ROW" label=""/&gt;&lt;Col id=".." label=".."/&gt;..&lt;/Header&gt;
 *   &lt;Row id=".."&gt;
 *     &lt;Cell col="DEF_ROW" row=".." value=".."/&gt;                      (o texto da linha)
 *     &lt;Cell col=".." row=".." merge=".." color=".." blocked="false"&gt;      (uma celula colocada)
 *       &lt;Text&gt;..&lt;/Text&gt;&lt;DetailsText&gt;..&lt;/DetailsText&gt;&lt;ToolTip&gt;..&lt;/ToolTip&gt;
 *       &lt;Details&gt;&lt;Detail key=".."&gt;..&lt;/Detail&gt;&lt;Detail key=".." link=".."&gt;url&lt;/Detail&gt;&lt;/Details&gt;
 *       &lt;Attributes&gt;&lt;Attribute name=".." value=".."/&gt;&lt;/Attributes&gt;
 *     &lt;/Cell&gt;
 *     &lt;Cell col=".." row=".." merge=".." blocked=".." empty="true"/&gt;     (uma posicao livre)
 *   &lt;/Row&gt;
 * &lt;/name&gt;
 * </pre>
 *
 * As posicoes cobertas por uma celula que comeca numa linha anterior (merge maior que 1) nao sao
 * escritas.
 *
 * @param <T>
 *            classe dos dados de configuracao do horario
 */
public class TimeTableBuilder<T> {

	/** Celula do horario, com os valores que a tarefa lhe da. */
	private static class TimeTableCell implements TimeTableCellInterface {

		private String column = null;

		private String row = null;

		private String cellText = "";

		private String cellDetailsText = "";

		private String toolTip = "";

		private String color = null;

		private int mergeValue = 1;

		/** Detalhes por ordem: chave, valor e id do link (null num detalhe simples). */
		private final List<String[]> details = new ArrayList<String[]>();

		private final Map<String, String> attributes = new LinkedHashMap<String, String>();

		public String getColumn() {
			return column;
		}

		public void setColumn(String column) {
			this.column = column;
		}

		public String getRow() {
			return row;
		}

		public void setRow(String row) {
			this.row = row;
		}

		public String getCellText() {
			return cellText;
		}

		public void setCellText(String cellText) {
			this.cellText = cellText;
		}

		public String getCellDetailsText() {
			return cellDetailsText;
		}

		public void setCellDetailsText(String cellDetailsText) {
			this.cellDetailsText = cellDetailsText;
		}

		public String getToolTip() {
			return toolTip;
		}

		public void setToolTip(String toolTip) {
			this.toolTip = toolTip;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public int getMergeValue() {
			return mergeValue;
		}

		public void setMergeValue(int mergeValue) {
			this.mergeValue = mergeValue;
		}

		public void addNewDetail(String key, String value) {
			details.add(new String[] { key, value, null });
		}

		public void addNewDetailLink(String key, String linkId) {
			details.add(new String[] { key, null, linkId });
		}

		public void addAttribute(String name, String value) {
			attributes.put(name, value);
		}
	}

	/** Id da coluna com o texto das linhas. */
	private static final String DEF_ROW = "DEF_ROW";

	private final Document document;

	private final TimeTableConfig<T> config;

	private final String name;

	private final Map<String, String> links = new LinkedHashMap<String, String>();

	/** Celulas colocadas, pela posicao onde comecam (linha e coluna). */
	private final Map<String, List<TimeTableCell>> cells = new HashMap<String, List<TimeTableCell>>();

	private boolean showPrev = false;

	private boolean showNext = false;

	/**
	 * @param document
	 *            documento da resposta
	 * @param config
	 *            estrutura do horario
	 * @param name
	 *            nome do elemento do horario na resposta
	 */
	public TimeTableBuilder(Document document, TimeTableConfig<T> config, String name) {
		this.document = document;
		this.config = config;
		this.name = name;
	}

	/**
	 * Junta um link do horario: um URL com marcas ${atributo} que cada celula preenche com os seus
	 * atributos.
	 */
	public void addLink(String id, String url) {
		links.put(id, url);
	}

	/**
	 * @param showPrev
	 *            true se o horario mostra a ligacao para o periodo anterior (a semana anterior)
	 */
	public void setShowPrev(boolean showPrev) {
		this.showPrev = showPrev;
	}

	/**
	 * @param showNext
	 *            true se o horario mostra a ligacao para o periodo seguinte
	 */
	public void setShowNext(boolean showNext) {
		this.showNext = showNext;
	}

	/**
	 * @return uma celula nova, por colocar
	 */
	public TimeTableCellInterface createCell() {
		return new TimeTableCell();
	}

	/**
	 * Coloca a celula na sua posicao (coluna e linha); na mesma posicao podem ficar varias.
	 */
	public void placeCell(TimeTableCellInterface cell) {
		String key = cell.getRow() + "|" + cell.getColumn();
		List<TimeTableCell> placed = cells.get(key);
		if (placed == null) {
			placed = new ArrayList<TimeTableCell>();
			cells.put(key, placed);
		}
		placed.add((TimeTableCell) cell);
	}

	/**
	 * @return o horario, como um elemento novo do documento da resposta
	 */
	public Element generateXML() {
		return toXML(document, name);
	}

	/**
	 * @return o horario, como um elemento novo com o nome dado
	 */
	public Element toXML(Document document, String name) {
		Element element = document.createElement(name);
		element.setAttribute("showPrev", String.valueOf(showPrev));
		element.setAttribute("showNext", String.valueOf(showNext));

		Element linksElement = document.createElement("Links");
		for (Map.Entry<String, String> link : links.entrySet()) {
			Element linkElement = document.createElement("Link");
			linkElement.setAttribute("id", link.getKey());
			linkElement.setAttribute("url", link.getValue());
			linksElement.appendChild(linkElement);
		}
		element.appendChild(linksElement);

		// Colunas: os cabecalhos pela ordem do horario (a coluna das linhas primeiro)
		final ConfigCellCompare compare = config.getConfigCellCompare();
		Hashtable<String, HeaderCell> headers = config.getHeaderDefinitionCells();
		List<String> columns = new ArrayList<String>(headers.keySet());
		Collections.sort(columns, new Comparator<String>() {

			public int compare(String col1, String col2) {
				return compare.compare("0", col2, "0", col1);
			}
		});
		Element headerElement = document.createElement("Header");
		for (String column : columns) {
			Element colElement = document.createElement("Col");
			colElement.setAttribute("id", column);
			colElement.setAttribute("label", headers.get(column).getLabel());
			headerElement.appendChild(colElement);
		}
		element.appendChild(headerElement);

		// Linhas: as definidas antes e depois da primeira posicao configurada, e ela propria
		List<TimeTableCellConfig> rows = new ArrayList<TimeTableCellConfig>();
		String firstRow = null;
		for (TimeTableCellConfig cellConfig : config.getCellsConfig()) {
			if (firstRow == null || compare.compare(firstRow, "0", cellConfig.getRow(), "0") < 0)
				firstRow = cellConfig.getRow();
		}
		if (firstRow != null) {
			rows.addAll(config.getRowDefinitionCells(firstRow, true));
			TimeTableCellConfig first = config.getRowDefinitionCell(firstRow);
			if (first != null)
				rows.add(first);
			rows.addAll(config.getRowDefinitionCells(firstRow, false));
		}

		// Posicoes cobertas por celulas que comecam numa linha anterior: coluna -> linhas por cobrir
		Map<String, Integer> covered = new HashMap<String, Integer>();
		for (TimeTableCellConfig rowDefinition : rows) {
			String row = rowDefinition.getRow();
			Element rowElement = document.createElement("Row");
			rowElement.setAttribute("id", row);
			Element defElement = document.createElement("Cell");
			defElement.setAttribute("col", DEF_ROW);
			defElement.setAttribute("row", row);
			defElement.setAttribute("value", rowDefinition.getValue() == null ? "" : rowDefinition.getValue());
			rowElement.appendChild(defElement);

			for (String column : columns) {
				if (DEF_ROW.equals(column))
					continue;
				Integer left = covered.get(column);
				if (left != null && left.intValue() > 0) {
					covered.put(column, Integer.valueOf(left.intValue() - 1));
					continue;
				}
				TimeTableCellConfig cellConfig = config.getCellConfig(row, column);
				boolean blocked = cellConfig == null || cellConfig.isBlocked();
				int merge = 1;
				List<TimeTableCell> placed = cells.get(row + "|" + column);
				if (placed != null) {
					for (TimeTableCell cell : placed) {
						rowElement.appendChild(cellToXML(document, cell, blocked));
						merge = Math.max(merge, cell.getMergeValue());
					}
				} else {
					if (cellConfig != null)
						merge = Math.max(merge, cellConfig.getMergeValue());
					Element emptyElement = document.createElement("Cell");
					emptyElement.setAttribute("col", column);
					emptyElement.setAttribute("row", row);
					emptyElement.setAttribute("merge", String.valueOf(merge));
					emptyElement.setAttribute("blocked", String.valueOf(blocked));
					emptyElement.setAttribute("empty", "true");
					rowElement.appendChild(emptyElement);
				}
				covered.put(column, Integer.valueOf(merge - 1));
			}
			element.appendChild(rowElement);
		}
		return element;
	}

	private Element cellToXML(Document document, TimeTableCell cell, boolean blocked) {
		Element cellElement = document.createElement("Cell");
		cellElement.setAttribute("col", cell.getColumn());
		cellElement.setAttribute("row", cell.getRow());
		cellElement.setAttribute("merge", String.valueOf(cell.getMergeValue()));
		cellElement.setAttribute("color", cell.getColor() == null ? "" : cell.getColor());
		cellElement.setAttribute("blocked", String.valueOf(blocked));
		appendText(document, cellElement, "Text", cell.getCellText());
		appendText(document, cellElement, "DetailsText", cell.getCellDetailsText());
		appendText(document, cellElement, "ToolTip", cell.getToolTip());

		Element detailsElement = document.createElement("Details");
		for (String[] detail : cell.details) {
			Element detailElement = document.createElement("Detail");
			detailElement.setAttribute("key", detail[0] == null ? "" : detail[0]);
			if (detail[2] != null) {
				detailElement.setAttribute("link", detail[2]);
				detailElement.setTextContent(fillLink(links.get(detail[2]), cell.attributes));
			} else
				detailElement.setTextContent(detail[1] == null ? "" : detail[1]);
			detailsElement.appendChild(detailElement);
		}
		cellElement.appendChild(detailsElement);

		Element attributesElement = document.createElement("Attributes");
		for (Map.Entry<String, String> attribute : cell.attributes.entrySet()) {
			Element attributeElement = document.createElement("Attribute");
			attributeElement.setAttribute("name", attribute.getKey());
			attributeElement.setAttribute("value", attribute.getValue() == null ? "" : attribute.getValue());
			attributesElement.appendChild(attributeElement);
		}
		cellElement.appendChild(attributesElement);
		return cellElement;
	}

	private static void appendText(Document document, Element parent, String name, String text) {
		Element element = document.createElement(name);
		element.setTextContent(text == null ? "" : text);
		parent.appendChild(element);
	}

	/**
	 * @return o URL do link com cada ${atributo} substituido pelo valor do atributo da celula
	 */
	private static String fillLink(String url, Map<String, String> attributes) {
		if (url == null)
			return "";
		String filled = url;
		for (Map.Entry<String, String> attribute : attributes.entrySet())
			filled = filled.replace("${" + attribute.getKey() + "}", attribute.getValue() == null ? "" : attribute.getValue());
		return filled;
	}
}
