/*
 * Names the CGD43.pdf template and resolves its path from resources/PDFtemplates only, caching it
 * after the first non-null lookup.
 */
package pdf.implementation;

import pdf.util.CanonicalPath;

import tasks.pdf.DIFPDFDocument;

/**
 * Document cgd
 */
public class CgdPDFDocument implements DIFPDFDocument {

	public static final String NAME = "CGD43.pdf";

	private String canonicalPath = null;

	@Override
	public String getCanonicalPath() {
		// The user PDF directory is not consulted for this document.
		if (canonicalPath == null) {
			canonicalPath = CanonicalPath.readSigesCanonicalPath("resources/PDFtemplates/" + NAME);
		}

		return canonicalPath;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
