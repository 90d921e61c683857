/*
 * Fills a PDF form with data into a uniquely named temp file and returns its path. The form comes
 * from a named template file or a caller's stream, pdfFactory.insert writes pdfData into the
 * stamper, and flattening follows formFlattening. With performTwice the file is stamped again with
 * flattening forced on, the first file is deleted and the copy's path is returned.
 */
package util.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import model.pdf.dao.PdfData;
import model.pdf.dao.PdfHome;

import tasks.SigesNetTemplateFiles;

import util.io.FileUtil;

public class PDFDocument<P extends PdfHome<T>, T extends PdfData>{
	
	/**
	 * Stand-alone run that fills one field of a fixed template and writes a flattened copy, using
	 * the same stamper steps as createPDF.
	 */
	public static void main(String[] args) throws IOException, IllegalArgumentException, IllegalAccessException {
		
		PdfReader reader = null;
		
		String modeloFileName = "T:/ICGDPT0043_NEU2017_vfinal.pdf";
		reader = new PdfReader(modeloFileName);
		
		try {
			FileOutputStream outStream = new FileOutputStream("T:/CGD43_teste.pdf");
			PdfStamper stamp = new PdfStamper(reader, outStream);
			
			AcroFields form = stamp.getAcroFields();
			form.setField("fill_12", "João");
			
			stamp.setFormFlattening(true);
			stamp.close();
			outStream.flush();
			outStream.close();
			
		} catch (DocumentException e) {
			e.printStackTrace();
		}		
		
	}
	
	
	/**
	 * createPDF works with its own local reader, so this field is only reached through the
	 * accessors.
	 */
	public PdfReader reader = null;

	public PDFDocument() {}
	
	public String createPDF(P pdfFactory, T pdfData, String identifier, InputStream theInStream, boolean formFlattening, boolean performTwice) throws IOException{
		return this.createPDF(pdfFactory, pdfData, identifier, null, theInStream, formFlattening, performTwice);
	}
	
	public String createPDF(P pdfFactory, T pdfData, String identifier, String template, boolean formFlattening, boolean performTwice) throws IOException {
		return this.createPDF(pdfFactory, pdfData, identifier, template, null, formFlattening, performTwice);
	}
	
	public String createPDF(P pdfFactory, T pdfData, String identifier, String template, InputStream inStream, boolean formFlattening, boolean performTwice) throws IOException{
	
		PdfReader reader = null;
		
		// The name is identifier + a random UUID + the template name, or ".pdf" with no template.
		// For example, "rec" and a UUID u give "rec" + u + ".pdf".
		String numeroAleatorio = UUID.randomUUID().toString();
		
		String fileName = identifier
				+ numeroAleatorio 
				+ (template != null ? template : ".pdf");
		
		String fileNameFull = FileUtil.getTempDir() + fileName;
		
		String secondFileName = null;
		
		// A template name wins over the stream, which is read only when the template is null.
		if(template != null){
			String modeloFileName = SigesNetTemplateFiles.getPdfDocumentPath(template);
			reader = new PdfReader(modeloFileName);
		}else if (inStream != null){
			reader = new PdfReader(inStream);
		}
		
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(fileNameFull);
			PdfStamper stamp = new PdfStamper(reader, outStream);

			pdfFactory.insert(stamp, pdfData);
			
			stamp.setFormFlattening(formFlattening);
			// The stamper is closed before the output stream because closing it writes out the
			// finished PDF.
			stamp.close();
			outStream.flush();
			outStream.close();
			
			if(reader != null)
				reader.close();
			
			// The second pass flattens the file just written, so the copy, named with a Copy_Of_
			// prefix, has no editable fields whatever formFlattening was.
			if(performTwice){
				PdfReader secondReader = new PdfReader(fileNameFull);
				secondFileName = FileUtil.getTempDir() + "Copy_Of_" + fileName;
				FileOutputStream secondOutStream = new FileOutputStream(secondFileName);
				PdfStamper secondStamper = new PdfStamper(secondReader, secondOutStream);
				secondStamper.setFormFlattening(true);
				secondStamper.close();
				secondReader.close();
				secondOutStream.flush();
				secondOutStream.close();
				

				FileUtil.deleteFile(fileNameFull);
				fileNameFull = secondFileName;
			}
			
			return fileNameFull;
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		} finally {
			if(outStream != null)
				outStream.close();
			if(reader != null)
				reader.close();
		}
	}

	public PdfReader getReader() {
		return reader;
	}


	public void setReader(PdfReader reader) {
		this.reader = reader;
	}


	
}
