/*
 * Names the fichaAluno.pdf template and resolves its canonical path only from
 * resources/PDFtemplates, caching it once the lookup succeeds.
 */
package pdf.implementation;

import pdf.util.CanonicalPath;

import tasks.pdf.DIFPDFDocument;

/**
 * Document ficha aluno
 */
public class FichaAlunoPDFDocument implements DIFPDFDocument {

	public static final String NAME = "fichaAluno.pdf";

	private String canonicalPath = null;

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getCanonicalPath() {
		// A failed lookup leaves null here, so it is attempted again on the next call.
		if (canonicalPath == null) {
			canonicalPath = CanonicalPath.readSigesCanonicalPath("resources/PDFtemplates/" + NAME);
		}

		return canonicalPath;
	}

}
