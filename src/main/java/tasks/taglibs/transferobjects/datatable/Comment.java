package tasks.taglibs.transferobjects.datatable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A line of text shown under a photo in a photo column of a {@link Datatable}, e.g. the student's
 * name or a grade. It can be flagged as an alert and point to a note of the table.
 */
public class Comment {

	final String text;

	final boolean alert;

	final String noteId;

	final boolean newLine;

	/**
	 * @param text
	 *            the text of the line
	 * @param alert
	 *            true to show the line as an alert
	 * @param noteId
	 *            id of the table note the line refers to, or null
	 * @param newLine
	 *            true to start the line on a new line
	 */
	public Comment(String text, boolean alert, String noteId, boolean newLine) {
		this.text = text;
		this.alert = alert;
		this.noteId = noteId;
		this.newLine = newLine;
	}

	/**
	 * Returns {@code <Comment alert=".." newLine=".." [note=".."]>text</Comment>}.
	 */
	Element toXML(Document document) {
		Element element = document.createElement("Comment");
		element.setAttribute("alert", String.valueOf(alert));
		element.setAttribute("newLine", String.valueOf(newLine));
		if (noteId != null)
			element.setAttribute("note", noteId);
		element.setTextContent(text == null ? "" : text);
		return element;
	}
}
