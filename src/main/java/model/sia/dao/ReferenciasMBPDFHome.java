/*
 * Fills a Multibanco payment PDF form through a PdfStamper. insert writes the header fields, then
 * lays out one row per payment reference by creating new text fields at the positions of five
 * template column fields; as the running line count crosses page limits it adds A4 pages and moves
 * those positions. calculateNUmberLines gives how many lines each reference's description takes,
 * and that count sets both the start of the next row and the page breaks. When more than one page
 * results, a title and an "(n de N)" paginator are stamped on every added page.
 */
package model.sia.dao;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.TextField;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import util.PDF.PDFUtil;

public class ReferenciasMBPDFHome extends ReferenciasMBHome {

	
	
	
	/**
	 * Shared instance returned by getHome; it is created on the first call and reused afterwards.
	 */
	private static ReferenciasMBPDFHome instance=null;
	  
	
    public static ReferenciasMBPDFHome getHome() 
    {
       if (instance == null) 
       {
           instance = new ReferenciasMBPDFHome();
       }
       return instance;
    }
	
    
	
    
	/**
	 * Counts display lines for a list of description strings. An empty string adds nothing, a
	 * string of 1 to 38 characters adds one, and a longer one adds one plus half its 38-character
	 * chunk count, truncated to int by the compound assignment. For a 100-character string,
	 * ceil(100/38) = 3 and 3/2 = 1.5, so the count goes 0, then 1, then (int)2.5 = 2.
	 */
	private int calculateNUmberLines(ArrayList<String> fldValue) {
		int numberLines=0;
		
		for (String string : fldValue) {
			if(string.length()!=0 && string.length() <=38) {
				++numberLines;
			} else if(string.length()!=0 && string.length() >38) {
				++numberLines;
				numberLines+=Math.ceil((new Double(string.length())/new Double(38)))/2;
			}
		}
		
		return numberLines;
	}
	
	
	

	/**
	 * Ignores the form and returns an empty data object; this class only writes to the PDF.
	 */
	@Override
	public ReferenciasMBData getData(AcroFields pdfForm) {
		
		return new ReferenciasMBData();
	}

	@Override
	public void insert(PdfStamper stamp, ReferenciasMBData refMB) {

		
		
		try {
			
			AcroFields form=stamp.getAcroFields();
			
			//do limite de linhas
			int rowLimit=26;
			
			
			form.setField(FIELD_LABEL_TITULO_1, refMB.getInstitui());
			form.setField(FIELD_LABEL_TITULO_2, "Pagamento Multibanco em " +  refMB.getAno());
			form.setField(FIELD_CD_CURSO, refMB.getCdCurso());
			form.setField(FIELD_CD_ALUNO, refMB.getCdAluno());
			
			
			form.setField(FIELD_CD_RAMO, refMB.getCdRamo());
			
			form.setField(FIELD_DS_RAMO, refMB.getRamo());
			form.setField(FIELD_DS_CURSO, refMB.getCurso());
			form.setField(FIELD_DS_ALUNO, refMB.getAluno());
			
			
			form.setField(FIELD_DS_MORADA, refMB.getMorada());
			
			
			form.setField(FIELD_NIF, refMB.getNIF());
			
			Integer i=0;
			Integer pageNumber=1;
			String fldNameInd="";
			TextField tf=null;
			PdfFormField submit=null;
			
			Color bgColor= new Color(213, 213, 213);
			
			fldNameInd = FIELD_DATA_LIM;
			// getFieldPositions returns the page, then llx, lly, urx and ury for each widget, so
			// indexes 2 and 4 below are the lower and upper y of the first widget. A null here
			// means the template lacks that field, and its column is skipped for every reference.
			float fldPos[] = form.getFieldPositions(fldNameInd);
			
			fldNameInd = FIELD_DESCRICAO;
			float fldPos2[] = form.getFieldPositions(fldNameInd);
			
			fldNameInd = FIELD_ENTIDADE;
			float fldPos3[] = form.getFieldPositions(fldNameInd);
			
			fldNameInd = FIELD_REFERENCIA;
			float fldPos4[] = form.getFieldPositions(fldNameInd);
			
			fldNameInd = FIELD_VALOR;
			float fldPos5[] = form.getFieldPositions(fldNameInd);
			
			// References are laid out in the iteration order of the map's key set.
			Iterator<String> iteratorRef= refMB.getReferencias().keySet().iterator();
			
			float fontSize=10f;
			float spaceBetweenLines=2f;
			float spacelines=0f;
			
			// j is the number of lines used by the references already placed. It is passed to
			// PDFUtil as the row index, and times spaceBetweenLines it gives spacelines. i only
			// numbers references, so each new field name is unique, e.g. the description field
			// name plus "0", then plus "1".
			int j=0;
			while (iteratorRef.hasNext()) {
				
				String refKey = (String) iteratorRef.next();
				MBData ref = (MBData) refMB.getReferencias().get(refKey);
				
				
				spacelines= spaceBetweenLines*j;
				
				int numberLinesToAdd=calculateNUmberLines(ref.getPagamentos());
				
				
				
				// Steps through the lines this reference will occupy, starting from j, so a break
				// is found even when it falls inside a multi-line description; j itself only
				// advances after the fields are added.
				int contadorTemporario=j;
				
				for(int r=0;r<numberLinesToAdd;r++) {
					++contadorTemporario;
					// A page is inserted when the running line count hits a multiple of rowLimit,
					// including while placing the last reference. The first break is at line 26;
					// rowLimit is then 50, so later breaks fall at 50, 100, 150.
					if(contadorTemporario%rowLimit==0 &&  contadorTemporario>0) {
						 stamp.insertPage(1+contadorTemporario,PageSize.A4);
						 ++pageNumber;
						 if(contadorTemporario==rowLimit){
							 rowLimit=50;
						 }
						
						 // On each break the lower and upper y of all five columns move 580
						 // points, and rows on the new page build on that shift; the x coordinates
						 // stay as they are.
						 if(fldPos!=null){
							 fldPos[2]=fldPos[2] + 580;
							 fldPos[4]=fldPos[4] + 580;
						 }
						 if(fldPos2!=null){
							 fldPos2[2]=fldPos2[2] + 580;
							 fldPos2[4]=fldPos2[4] + 580;
						 }
						 
						 if(fldPos3!=null){
							 fldPos3[2]=fldPos3[2] + 580;
							 fldPos3[4]=fldPos3[4] + 580;
						 }
						 
						 if(fldPos4!=null){
							 fldPos4[2]=fldPos4[2] + 580;
							 fldPos4[4]=fldPos4[4] + 580;
						 }
						 
						 if(fldPos5!=null){
							 fldPos5[2]=fldPos5[2] + 580;
							 fldPos5[4]=fldPos5[4] + 580;
						 }
					}
				}
				
				
				// Each column field is added only if the template has it, and it goes to
				// pageNumber, the last page inserted so far.
				if (form.getField(FIELD_DATA_LIM) != null && fldPos!=null) {
					fldNameInd = FIELD_DATA_LIM;
					
					tf= PDFUtil.createPDFFieldDyn(fldPos,stamp, fldNameInd+i.toString(), ref.getDataLim(),new Integer(j),bgColor,fontSize,(spacelines));
					submit =tf.getTextField(); 
					stamp.addAnnotation(submit,pageNumber);
				}
				
				if (form.getField(FIELD_DESCRICAO) != null  && fldPos2!=null) {
					fldNameInd = FIELD_DESCRICAO;
					tf=PDFUtil.createPDFMultiLineFieldDyn(fldPos2,stamp, fldNameInd+i.toString(), ref.getPagamentos(),new Integer(j),bgColor,fontSize,(spacelines));
					submit =tf.getTextField(); 
					stamp.addAnnotation(submit,pageNumber);
				}
				
				if (form.getField(FIELD_ENTIDADE) != null && fldPos3!=null) {
					fldNameInd = FIELD_ENTIDADE;
					tf=PDFUtil.createPDFFieldDyn(fldPos3,stamp, fldNameInd+i.toString(), ref.getEntidade(),new Integer(j),bgColor,fontSize,(spacelines));
					submit =tf.getTextField(); 
					stamp.addAnnotation(submit,pageNumber);
				}
				
				if (form.getField(FIELD_REFERENCIA) != null && fldPos4!=null) {
					fldNameInd = FIELD_REFERENCIA;
					tf=PDFUtil.createPDFFieldDyn(fldPos4,stamp, fldNameInd+i.toString(), ref.getReferencia(),new Integer(j),bgColor,fontSize,(spacelines));
					submit =tf.getTextField(); 
					stamp.addAnnotation(submit,pageNumber);
				}
				
				if (form.getField(FIELD_VALOR) != null && fldPos5!=null) {
					fldNameInd = FIELD_VALOR;
					tf=PDFUtil.createPDFFieldDyn(fldPos5,stamp, fldNameInd+i.toString(), ref.getValor(),new Integer(j),bgColor,fontSize,(spacelines));
					submit =tf.getTextField(); 
					stamp.addAnnotation(submit,pageNumber);
				}
				
				
				
				++i;
				// Advances by the reference's full line count, so the next reference starts below
				// a multi-line description.
				j+=numberLinesToAdd;
			}
			
			// Title copies and the paginator are written only when a page was inserted; a
			// single-page result leaves the template's paginator field unset.
			if(pageNumber>1){
				float llxTitulo=0f;
				float llyTitulo=0f;
				float urxTitulo=0f;
				float uryTitulo=0f;
				float llxPaginator=0f;
				float llyPaginator=0f;
				float urxPaginator=0f;
				float uryPaginator=0f;
				

				// The title on added pages sits 120 points right of and 45 points above the
				// template title; if the template lacks the field, these coordinates stay 0.
				if(form.getField(FIELD_LABEL_TITULO_2)!=null){
					float titulo[]= form.getFieldPositions(FIELD_LABEL_TITULO_2);
					llxTitulo=titulo[1] +120;
					llyTitulo=titulo[2] + 45;
					urxTitulo=titulo[3] +120;
					uryTitulo=titulo[4] + 45;
				}
				if(form.getField(FIELD_PAGINATOR)!=null){
					float barra[]= form.getFieldPositions(FIELD_PAGINATOR);
					llxPaginator=barra[1];
					llyPaginator=barra[2];
					urxPaginator=barra[3];
					uryPaginator=barra[4];
				}
				
				form.setField(FIELD_LABEL_TITULO_2, "Pagamento Multibanco em " +  refMB.getAno());
				form.setField(FIELD_PAGINATOR, "(1 de " +  pageNumber + ")");
				
				// Pages 2 to pageNumber each get a title field and a right-aligned 8-point
				// paginator named FIELD_PAGINATOR plus the page number, showing for example "(2 de
				// 3)".
				for(int p=2; p<=pageNumber; p++){
					if(form.getField(FIELD_LABEL_TITULO_2)!=null){
						tf=new TextField(stamp.getWriter(), new Rectangle(llxTitulo, llyTitulo, urxTitulo, uryTitulo), FIELD_LABEL_TITULO_2);
						tf.setText("Pagamento Multibanco em " +  refMB.getAno());
						
						stamp.addAnnotation(tf.getTextField(), p);
					}
					if(form.getField(FIELD_PAGINATOR)!=null){
						TextField barraField=new TextField(stamp.getWriter(), new Rectangle(llxPaginator, llyPaginator, urxPaginator, uryPaginator), FIELD_PAGINATOR + p);
						barraField.setText("(" +  p + " de " +  pageNumber + ")");
						barraField.setFontSize(8);
						barraField.setAlignment(Element.ALIGN_RIGHT);
						
						stamp.addAnnotation(barraField.getTextField(), p);
					}
				}
			}
				
			

		} catch (IOException e) {
			
			// IO and document errors are printed and not rethrown, so the caller gets a partly
			// filled form and no exception.
			e.printStackTrace();
		} catch (DocumentException e) {
			
			e.printStackTrace();
		}
		
	}

}
