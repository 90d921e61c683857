package tasks.taglibs.transferobjects;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The options of a select box, in the order they were added: each has the value sent by the form
 * and the description shown.
 */
public class SelectInputValues {

	private final List<String[]> options = new ArrayList<String[]>();

	/**
	 * Adds an option.
	 *
	 * @param value
	 *            the value sent when the option is chosen
	 * @param description
	 *            the text shown for the option
	 */
	public void add(String value, String description) {
		options.add(new String[] { value, description });
	}

	/**
	 * Returns the options as a new element named name:
	 * {@code <name><Option value="..">description</Option>...</name>}.
	 */
	public Element toXML(Document document, String name) {
		Element element = document.createElement(name);
		for (String[] option : options) {
			Element optionElement = document.createElement("Option");
			optionElement.setAttribute("value", option[0] == null ? "" : option[0]);
			optionElement.setTextContent(option[1] == null ? "" : option[1]);
			element.appendChild(optionElement);
		}
		return element;
	}

	/**
	 * Appends the options, as returned by {@link #toXML(Document, String)}, to parent.
	 */
	public Element toXML(Document document, Element parent, String name) {
		Element element = toXML(document, name);
		parent.appendChild(element);
		return element;
	}
}
