package tasks.taglibs.transferobjects.combobox;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One entry of a combo box filled by an ajax request: the value sent and the description shown.
 * Its getters are the properties written by util.json.JsonUtil.
 */
public class ComboBoxData {

	private final String value;

	private final String description;

	public ComboBoxData(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the entry as a new element named name: {@code <name value="..">description</name>}.
	 */
	public Element toXML(Document document, String name) {
		Element element = document.createElement(name);
		element.setAttribute("value", value == null ? "" : value);
		element.setTextContent(description == null ? "" : description);
		return element;
	}
}
