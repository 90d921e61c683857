package pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.InputStream;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

import model.sia.dao.MBData;
import model.sia.dao.ReferenciasMBData;
import model.sia.dao.ReferenciasMBHome;
import model.sia.dao.ReferenciasMBPDFHome;
import tasks.SigesNetTemplateFiles;
import util.pdf.SianetPdfManager;

/**
 * The PDF templates of tasks.SigesNetTemplateFiles: each bundled one is found, and the Multibanco references
 * document is filled by its home, one row of fields per reference.
 */
class TemplatesTest {

	/**
	 * comprovativo_inscricao.pdf and comprovativo_matricula.pdf are only read from the
	 * institution's own directory (sigesnet.properties pdfUserDirectory): none ships.
	 */
	@Test
	void everyBundledTemplateIsFound() {
		for (String name : new String[] { "CGD43.pdf", "Boletim_matricula.pdf", "Comprovativo.pdf", "Comprovativo_turma.pdf",
				"fichaAluno.pdf", "horario_pdf.pdf", "REFMB.pdf" }) {
			assertNotNull(SigesNetTemplateFiles.getPdfDocumentPath(name), name);
		}
	}

	@Test
	void referenciasMBFillsTheStudentAndOneRowPerReference() throws Exception {
		ReferenciasMBData data = new ReferenciasMBData();
		data.setCdAluno("62001");
		data.setAno("2025/26");
		MBData ref = new MBData();
		ref.setReferencia("123456789");
		ref.setValor("100,00 EUR");
		ref.getPagamentos().add("Propina 1.a prestacao");
		data.getReferencias().put("123456789", ref);

		try (InputStream pdf = new SianetPdfManager<ReferenciasMBHome, ReferenciasMBData>()
				.createPDFToStream(ReferenciasMBPDFHome.getHome(), data, "t12", "REFMB.pdf", false)) {
			AcroFields form = new PdfReader(pdf).getAcroFields();
			assertEquals("62001", form.getField(ReferenciasMBHome.FIELD_CD_ALUNO));
			assertEquals("123456789", form.getField(ReferenciasMBHome.FIELD_REFERENCIA + "0"));
			assertEquals("100,00 EUR", form.getField(ReferenciasMBHome.FIELD_VALOR + "0"));
		}
	}
}
