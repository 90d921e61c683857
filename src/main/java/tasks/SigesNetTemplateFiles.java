package tasks;

import java.util.HashMap;

import pdf.implementation.BoletimMatriculaPDFDocument;
import pdf.implementation.CgdPDFDocument;
import pdf.implementation.ComprovativoInscricaoPDFDocument;
import pdf.implementation.ComprovativoMatriculaPDFDocument;
import pdf.implementation.ComprovativoPDFDocument;
import pdf.implementation.ComprovativoTurmaPDFDocument;
import pdf.implementation.FichaAlunoPDFDocument;
import pdf.implementation.HorarioPDFDocument;
import pdf.implementation.RefMbPDFDocument;

import tasks.pdf.DIFPDFDocument;

/**
 * PDF template files used by the tasks.
 */
public class SigesNetTemplateFiles {

	/**
	 * Map with PDF documents.
	 */
	private static HashMap<String, DIFPDFDocument> pdfDocuments;

	static {
		// The map is filled once in the static initializer when the class loads and is only read
		// afterwards. Each template name maps to a single document instance that all callers
		// share.
		pdfDocuments = new HashMap<String, DIFPDFDocument>();

		pdfDocuments.put("CGD43.pdf", new CgdPDFDocument());
		pdfDocuments.put("Boletim_matricula.pdf",
				new BoletimMatriculaPDFDocument());
		pdfDocuments.put("Comprovativo.pdf", new ComprovativoPDFDocument());
		pdfDocuments.put("comprovativo_inscricao.pdf",
				new ComprovativoInscricaoPDFDocument());
		pdfDocuments.put("comprovativo_matricula.pdf",
				new ComprovativoMatriculaPDFDocument());
		pdfDocuments.put("Comprovativo_turma.pdf",
				new ComprovativoTurmaPDFDocument());
		pdfDocuments.put("fichaAluno.pdf", new FichaAlunoPDFDocument());
		pdfDocuments.put("horario_pdf.pdf", new HorarioPDFDocument());
		pdfDocuments.put("REFMB.pdf", new RefMbPDFDocument());
	}

	/**
	 * Retrieve the path to a PDF template file.
	 *
	 * @param templateName
	 *            The template name, which must be one of the registered
	 *            templates
	 * @return The path to the specified template.
	 */
	public static String getPdfDocumentPath(String templateName) {
		// Names must match exactly, case included, e.g. "Comprovativo.pdf" but
		// "comprovativo_inscricao.pdf". For an unregistered or null name, the map returns null and
		// this call throws NullPointerException.
		return pdfDocuments.get(templateName).getCanonicalPath();
	}

}
