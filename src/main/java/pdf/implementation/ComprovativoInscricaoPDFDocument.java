/*
 * Names comprovativo_inscricao.pdf and looks its path up in the user PDF directory only, with no
 * fallback to resources/PDFtemplates.
 */
package pdf.implementation;

import pdf.util.CanonicalPath;

import tasks.pdf.DIFPDFDocument;

/**
 * Comprovativo de inscrição
 */
public class ComprovativoInscricaoPDFDocument implements DIFPDFDocument {

	public static final String NAME = "comprovativo_inscricao.pdf";

	private String canonicalPath = null;

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getCanonicalPath() {
		// The field stays null, and the lookup is repeated on each call, while the file is absent
		// there.
		if (canonicalPath == null) {
			canonicalPath = CanonicalPath.readUserCanonicalPath(NAME);
		}

		return canonicalPath;
	}

}
