/*
 * Base for types that write a P into a PdfStamper and read a P back from AcroFields, plus shared
 * label strings.
 */
package model.pdf.dao;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfStamper;

public abstract class PdfHome<P> {
	
    public static String SIM = "Sim", NAO = "N\u00e3o", MASCULINO = "Masculino", FEMININO = "Feminino";
    
    public abstract void insert(PdfStamper stamp, P data);
    
    public abstract P getData(AcroFields form);
    
}
