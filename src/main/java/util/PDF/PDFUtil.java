package util.PDF;

import java.awt.Color;
import java.util.ArrayList;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.TextField;

/**
 * Campos PDF criados dinamicamente a partir da posição de um campo modelo do formulário: cada
 * linha desce a altura do campo modelo, mais o espaçamento indicado.
 */
public class PDFUtil {

	/**
	 * Campo de texto com o valor indicado, na linha <code>line</code> abaixo do campo modelo.
	 * 
	 * @param fieldPosition posição do campo modelo: [página, llx, lly, urx, ury]
	 */
	public static TextField createPDFFieldDyn(float[] fieldPosition, PdfStamper stamp, String fieldName, String value,
			Integer line, Color backgroundColor, float fontSize, float spaceLines) {
		return createField(fieldPosition, stamp, fieldName, value, line, 1, backgroundColor, fontSize, spaceLines);
	}

	/**
	 * Campo de texto de várias linhas, uma por valor, na linha <code>line</code> abaixo do campo
	 * modelo.
	 */
	public static TextField createPDFMultiLineFieldDyn(float[] fieldPosition, PdfStamper stamp, String fieldName,
			ArrayList<String> values, Integer line, Color backgroundColor, float fontSize, float spaceLines) {
		TextField tf = createField(fieldPosition, stamp, fieldName, String.join("\n", values), line,
				Math.max(1, values.size()), backgroundColor, fontSize, spaceLines);
		tf.setOptions(TextField.MULTILINE);
		return tf;
	}

	private static TextField createField(float[] fieldPosition, PdfStamper stamp, String fieldName, String value, Integer line,
			int numberLines, Color backgroundColor, float fontSize, float spaceLines) {
		float height = fieldPosition[4] - fieldPosition[2];
		float ury = fieldPosition[4] - line * height - spaceLines;
		float lly = ury - numberLines * height;
		TextField tf = new TextField(stamp.getWriter(), new Rectangle(fieldPosition[1], lly, fieldPosition[3], ury), fieldName);
		tf.setText(value);
		tf.setBackgroundColor(backgroundColor);
		tf.setFontSize(fontSize);
		return tf;
	}
}
