package tasks.taglibs.transferobjects;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The information shown at the top of a page (e.g. the school year, the registration and the
 * course of a student), in the order it was added: each item is a message key with its value.
 */
public class InformationHeader {

	private final List<String[]> items = new ArrayList<String[]>();

	/**
	 * Adds an item.
	 *
	 * @param key
	 *            key of the message labelling the item
	 * @param value
	 *            the value shown
	 */
	public void addInformation(String key, String value) {
		items.add(new String[] { key, value, null });
	}

	/**
	 * Adds an item that also has a code (e.g. a registration's state and its number).
	 */
	public void addInformation(String key, String value, String code) {
		items.add(new String[] { key, value, code });
	}

	/**
	 * Returns the items as a new element named name:
	 * {@code <name><Information key=".." [code=".."]>value</Information>...</name>}.
	 */
	public Element toXML(Document document, String name) {
		Element element = document.createElement(name);
		for (String[] item : items) {
			Element itemElement = document.createElement("Information");
			itemElement.setAttribute("key", item[0] == null ? "" : item[0]);
			if (item[2] != null)
				itemElement.setAttribute("code", item[2]);
			itemElement.setTextContent(item[1] == null ? "" : item[1]);
			element.appendChild(itemElement);
		}
		return element;
	}
}
