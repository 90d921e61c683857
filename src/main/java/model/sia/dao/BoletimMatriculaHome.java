/*
 * Fixes PdfHome's type parameter to BoletimMatriculaData and redeclares its two abstract methods,
 * so concrete subclasses must implement both the PDF write and read.
 */
package model.sia.dao;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfStamper;

import model.pdf.dao.PdfHome;

public abstract class BoletimMatriculaHome extends PdfHome<BoletimMatriculaData>{

	protected final Class<BoletimMatriculaData> DATA_OBJECT_CLASS = BoletimMatriculaData.class;
	
	@Override
	public abstract void insert(PdfStamper data, BoletimMatriculaData data1);

	@Override
	public abstract BoletimMatriculaData getData(AcroFields data);

}
