package tasks.taglibs.transferobjects.datatable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A table handed by a task to the answer: the column headers, the rows with their cells in the
 * order they were added (data rows and separator rows), the notes the cells refer to and the
 * number of pages of the list.
 * <p>
 * Header and note texts are message keys or message ids; cell values are written as given.
 */
public class Datatable {

	/** One XML element to be: name, attributes, text, optional style and child elements. */
	private static class Node {

		final String name;

		final Map<String, String> attributes = new LinkedHashMap<String, String>();

		String text = null;

		DataTableStyle style = null;

		final List<Node> children = new ArrayList<Node>();

		Node(String name) {
			this.name = name;
		}

		Element toXML(Document document) {
			Element element = document.createElement(name);
			for (Map.Entry<String, String> attribute : attributes.entrySet())
				element.setAttribute(attribute.getKey(), attribute.getValue() == null ? "" : attribute.getValue());
			if (style != null)
				style.writeTo(element);
			if (text != null)
				element.setTextContent(text);
			for (Node child : children)
				element.appendChild(child.toXML(document));
			return element;
		}
	}

	private int totalPages = 0;

	private final List<Node> headers = new ArrayList<Node>();

	/** Data rows and separators, in the order they were added. */
	private final List<Node> rows = new ArrayList<Node>();

	private final List<Node> notes = new ArrayList<Node>();

	/** The row the cells and row attributes go to: the last one started. */
	private Node currentRow = null;

	/**
	 * Sets the number of pages of the list the table shows.
	 */
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	/**
	 * Adds a header with no title.
	 *
	 * @param id
	 *            the header id, referred to by the cells of its column
	 * @param sortable
	 *            true if the list can be sorted by this column
	 */
	public void addHeader(String id, boolean sortable) {
		addHeader(id, null, null, sortable, null);
	}

	/**
	 * Adds a header whose title is the message with the given key.
	 */
	public void addHeader(String id, String messageKey, boolean sortable) {
		addHeader(id, messageKey, null, sortable, null);
	}

	/**
	 * Adds a header whose title is the message with the given id.
	 */
	public void addHeader(String id, Integer messageId, boolean sortable) {
		addHeader(id, messageId == null ? null : messageId.toString(), null, sortable, null);
	}

	/**
	 * Adds a header whose title is the message with the given key, with a style.
	 */
	public void addHeader(String id, String messageKey, boolean sortable, DataTableStyle style) {
		addHeader(id, messageKey, null, sortable, style);
	}

	/**
	 * Adds a header whose title is the message with the given id, with a style.
	 */
	public void addHeader(String id, Integer messageId, boolean sortable, DataTableStyle style) {
		addHeader(id, messageId == null ? null : messageId.toString(), null, sortable, style);
	}

	/**
	 * Adds a header with a short title and a long description (e.g. "T" and "TEORICA").
	 *
	 * @param id
	 *            the header id, referred to by the cells of its column
	 * @param messageKey
	 *            key of the message shown as the title, or null
	 * @param descriptionKey
	 *            key of the message with the full description of the column, or null
	 * @param sortable
	 *            true if the list can be sorted by this column
	 * @param style
	 *            style of the header, or null
	 */
	public void addHeader(String id, String messageKey, String descriptionKey, boolean sortable, DataTableStyle style) {
		Node header = new Node("Header");
		header.attributes.put("id", id);
		header.attributes.put("message", messageKey);
		if (descriptionKey != null)
			header.attributes.put("description", descriptionKey);
		header.attributes.put("sortable", String.valueOf(sortable));
		header.style = style;
		headers.add(header);
	}

	/**
	 * Starts a new data row; the following cells and row attributes go to it.
	 */
	public void startRow(String rowId) {
		currentRow = new Node("Row");
		currentRow.attributes.put("id", rowId);
		rows.add(currentRow);
	}

	/**
	 * Sets a named value on the current row (data for the page, not a visible cell).
	 */
	public void addAttributeToRow(String name, String value) {
		currentRow.attributes.put(name, value);
	}

	/**
	 * Sets a named value on the current row.
	 *
	 * @param escape
	 *            true to escape the HTML special characters of the value (for free text)
	 */
	public void addAttributeToRow(String name, String value, boolean escape) {
		addAttributeToRow(name, escape ? escapeHTML(value) : value);
	}

	/**
	 * Adds a cell to the current row.
	 *
	 * @param headerId
	 *            id of the header of the cell's column
	 * @param link
	 *            true if the value is shown as a link
	 * @param value
	 *            the value shown
	 * @param noteId
	 *            id of the note the cell refers to, or null
	 */
	public void addColumn(String headerId, boolean link, String value, String noteId) {
		addColumn(headerId, link, value, noteId, null, false);
	}

	/**
	 * Adds a cell with a style to the current row.
	 */
	public void addColumn(String headerId, boolean link, String value, String noteId, DataTableStyle style) {
		addColumn(headerId, link, value, noteId, style, false);
	}

	/**
	 * Adds a cell with a style to the current row.
	 *
	 * @param clickable
	 *            true if the whole cell reacts to a click
	 */
	public void addColumn(String headerId, boolean link, String value, String noteId, DataTableStyle style,
			boolean clickable) {
		Node column = new Node("Column");
		column.attributes.put("header", headerId);
		column.attributes.put("link", String.valueOf(link));
		column.attributes.put("clickable", String.valueOf(clickable));
		if (noteId != null)
			column.attributes.put("note", noteId);
		column.style = style;
		column.text = value == null ? "" : value;
		currentRow.children.add(column);
	}

	/**
	 * Adds to the current row a cell with the control that deletes the row.
	 */
	public void addDeleteColumn(String headerId) {
		Node column = new Node("DeleteColumn");
		column.attributes.put("header", headerId);
		currentRow.children.add(column);
	}

	/**
	 * Adds to the current row a cell with a student's photo.
	 *
	 * @param headerId
	 *            id of the header of the cell's column
	 * @param cdCurso
	 *            the student's course code
	 * @param cdAluno
	 *            the student's code
	 * @param description
	 *            text describing the photo (the student's name)
	 */
	public void addPhotoColumn(String headerId, Integer cdCurso, Long cdAluno, String description) {
		addPhotoColumn(headerId, cdCurso, cdAluno, description, new ArrayList<Comment>());
	}

	/**
	 * Adds to the current row a cell with a student's photo and lines of text under it.
	 */
	public void addPhotoColumn(String headerId, Integer cdCurso, Long cdAluno, String description,
			List<Comment> comments) {
		PhotoNode column = new PhotoNode(comments);
		column.attributes.put("header", headerId);
		column.attributes.put("cdCurso", cdCurso == null ? null : cdCurso.toString());
		column.attributes.put("cdAluno", cdAluno == null ? null : cdAluno.toString());
		column.attributes.put("description", description);
		currentRow.children.add(column);
	}

	/** A photo cell: its comments are written as child elements. */
	private static class PhotoNode extends Node {

		final List<Comment> comments;

		PhotoNode(List<Comment> comments) {
			super("PhotoColumn");
			this.comments = comments;
		}

		@Override
		Element toXML(Document document) {
			Element element = super.toXML(document);
			for (Comment comment : comments)
				element.appendChild(comment.toXML(document));
			return element;
		}
	}

	/**
	 * Adds a first level separator row (a group title) with the given text.
	 */
	public void addSeparator1(String rowId, String text) {
		addSeparator("Separator1", rowId, null, text, null);
	}

	/**
	 * Adds a second level separator row (a subgroup title) with the given text.
	 */
	public void addSeparator2(String rowId, String text) {
		addSeparator("Separator2", rowId, null, text, null);
	}

	/**
	 * Adds a second level separator with the given text placed in the column of the given header.
	 */
	public void addSeparator2(String rowId, String headerId, String text) {
		addSeparator("Separator2", rowId, headerId, text, null);
	}

	/**
	 * Adds a separator closing a group (e.g. a subtotal) with the given text placed in the column
	 * of the given header.
	 */
	public void addBottomSeparator(String rowId, String headerId, String text) {
		addSeparator("BottomSeparator", rowId, headerId, text, null);
	}

	/**
	 * Adds a separator closing a group, with a style.
	 */
	public void addBottomSeparator(String rowId, String headerId, String text, DataTableStyle style) {
		addSeparator("BottomSeparator", rowId, headerId, text, style);
	}

	private void addSeparator(String kind, String rowId, String headerId, String text, DataTableStyle style) {
		Node separator = new Node(kind);
		separator.attributes.put("id", rowId);
		if (headerId != null)
			separator.attributes.put("header", headerId);
		separator.style = style;
		separator.text = text == null ? "" : text;
		rows.add(separator);
	}

	/**
	 * Adds a note shown with the table, referred to by the cells with its id.
	 */
	public void addNote(String id, String text) {
		addNote(id, text, false);
	}

	/**
	 * Adds a note shown with the table.
	 *
	 * @param alert
	 *            true to show the note as an alert
	 */
	public void addNote(String id, String text, boolean alert) {
		Node note = new Node("Note");
		note.attributes.put("id", id);
		note.attributes.put("alert", String.valueOf(alert));
		note.text = text == null ? "" : text;
		notes.add(note);
	}

	/**
	 * Returns the table as a new element named name:
	 * {@code <name totalPages=".."><Headers>..</Headers><Rows>..</Rows><Notes>..</Notes></name>}.
	 */
	public Element toXML(Document document, String name) {
		Element element = document.createElement(name);
		element.setAttribute("totalPages", String.valueOf(totalPages));
		element.appendChild(listToXML(document, "Headers", headers));
		element.appendChild(listToXML(document, "Rows", rows));
		element.appendChild(listToXML(document, "Notes", notes));
		return element;
	}

	private static Element listToXML(Document document, String name, List<Node> nodes) {
		Element element = document.createElement(name);
		for (Node node : nodes)
			element.appendChild(node.toXML(document));
		return element;
	}

	private static String escapeHTML(String value) {
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
}
