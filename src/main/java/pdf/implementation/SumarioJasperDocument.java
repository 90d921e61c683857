/*
 * Names the sumario.jrxml file, a .jrxml rather than a .pdf, and resolves its path from
 * resources/PDFtemplates only, caching it after the first success.
 */
package pdf.implementation;

import pdf.util.CanonicalPath;

import tasks.pdf.DIFPDFDocument;

/**
 * Document sumario
 */
public class SumarioJasperDocument implements DIFPDFDocument {

	public static final String NAME = "sumario.jrxml";

	private String canonicalPath = null;

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getCanonicalPath() {
		// A null lookup is not cached, so it is repeated on later calls.
		if (canonicalPath == null) {
			canonicalPath = CanonicalPath.readSigesCanonicalPath("resources/PDFtemplates/" + NAME);
		}

		return canonicalPath;
	}

}
