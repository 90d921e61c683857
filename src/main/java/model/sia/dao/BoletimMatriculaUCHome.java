/*
 * Leaves two methods abstract for subclasses: insert writes a BoletimMatriculaUCData into an iText
 * PdfStamper, and getData builds one from AcroFields.
 */
package model.sia.dao;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfStamper;

import model.pdf.dao.PdfHome;

public abstract class BoletimMatriculaUCHome extends PdfHome<BoletimMatriculaUCData>{
	
	protected final Class<BoletimMatriculaUCData> DATA_OBJECT_CLASS = BoletimMatriculaUCData.class;

	@Override
	public abstract void insert(PdfStamper stamper,BoletimMatriculaUCData data);
	@Override
	public abstract BoletimMatriculaUCData getData(AcroFields af);

}
