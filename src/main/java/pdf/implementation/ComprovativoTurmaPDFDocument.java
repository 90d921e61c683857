/*
 * Names the Comprovativo_turma.pdf template and caches its canonical path, with a copy in the user
 * PDF directory taking precedence over the one in resources/PDFtemplates.
 */
package pdf.implementation;

import pdf.util.CanonicalPath;

import tasks.pdf.DIFPDFDocument;

/**
 * Document comprovativo turma
 */
public class ComprovativoTurmaPDFDocument implements DIFPDFDocument {

	public static final String NAME = "Comprovativo_turma.pdf";

	private String canonicalPath = null;

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getCanonicalPath() {
		// The fallback runs only when the user-directory lookup returns null; a null from both is
		// retried on the next call.
		if (canonicalPath == null) {
			canonicalPath = CanonicalPath.readUserCanonicalPath(NAME);

			if (canonicalPath == null) {
				canonicalPath = CanonicalPath.readSigesCanonicalPath("resources/PDFtemplates/" + NAME);
			}
		}

		return canonicalPath;
	}

}
