/*
 * Names the Boletim_matricula.pdf template and resolves its canonical path once, preferring a copy
 * in the user PDF directory and falling back to resources/PDFtemplates.
 */
package pdf.implementation;

import pdf.util.CanonicalPath;

import tasks.pdf.DIFPDFDocument;

/**
 * Boletim matricula
 */
public class BoletimMatriculaPDFDocument implements DIFPDFDocument {

	public static final String NAME = "Boletim_matricula.pdf";

	private String canonicalPath = null;

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getCanonicalPath() {
		// If both lookups return null, the field stays null and both are tried again on the next
		// call.
		if (canonicalPath == null) {
			canonicalPath = CanonicalPath.readUserCanonicalPath(NAME);

			if (canonicalPath == null) {
				canonicalPath = CanonicalPath.readSigesCanonicalPath("resources/PDFtemplates/" + NAME);
			}
		}

		return canonicalPath;
	}

}
