/*
 * Names the REFMB.pdf template and caches its canonical path, preferring the user PDF directory
 * copy and otherwise using resources/PDFtemplates.
 */
package pdf.implementation;

import pdf.util.CanonicalPath;

import tasks.pdf.DIFPDFDocument;

/**
 * Document referencia MB
 */
public class RefMbPDFDocument implements DIFPDFDocument {

	public static final String NAME = "REFMB.pdf";

	private String canonicalPath = null;

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getCanonicalPath() {
		// The user-directory copy wins whenever it exists; a null from both lookups is retried on
		// the next call.
		if (canonicalPath == null) {
			canonicalPath = CanonicalPath.readUserCanonicalPath(NAME);

			if (canonicalPath == null) {
				canonicalPath = CanonicalPath.readSigesCanonicalPath("resources/PDFtemplates/" + NAME);
			}
		}

		return canonicalPath;
	}

}
