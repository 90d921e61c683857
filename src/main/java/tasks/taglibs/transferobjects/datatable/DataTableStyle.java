package tasks.taglibs.transferobjects.datatable;

import org.w3c.dom.Element;

/**
 * Presentation hints for a header, a column or a separator of a {@link Datatable}: a CSS class and
 * a number of columns to span. Unset values are left out of the XML.
 */
public class DataTableStyle {

	String cssClass = null;

	Integer colspan = null;

	/**
	 * Sets the CSS class (one or more class names separated by spaces).
	 */
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	/**
	 * Sets the number of table columns the cell spans.
	 */
	public void setColspan(int colspan) {
		this.colspan = colspan;
	}

	/**
	 * Writes the set values as the attributes cssClass and colspan of the given element.
	 */
	void writeTo(Element element) {
		if (cssClass != null)
			element.setAttribute("cssClass", cssClass);
		if (colspan != null)
			element.setAttribute("colspan", colspan.toString());
	}
}
