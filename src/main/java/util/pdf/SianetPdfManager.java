/*
 * Fills a PDF form with data into a uniquely named temp file, like PDFDocument but with cleanup on
 * failure. On any failure the partial file is deleted and the error reaches the caller as an
 * exception, never as a null path. createPDFToFile does the work and returns the path, and
 * createPDFToStream calls it and opens a stream on the result.
 */
package util.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import model.pdf.dao.PdfData;
import model.pdf.dao.PdfHome;

import tasks.SigesNetTemplateFiles;

import util.io.FileUtil;

public class SianetPdfManager<P extends PdfHome<T>, T extends PdfData>{
	
	public SianetPdfManager() {}
	
	public String createPDFToFile(P pdfFactory, T pdfData, String identifier, String template, boolean formFlattening) throws IOException{
		return this.createPDFToFile(pdfFactory, pdfData, identifier, template, null, formFlattening);
	}
	
	public String createPDFToFile(P pdfFactory, T pdfData, String identifier, String template, InputStream inStream, boolean formFlattening) throws IOException{
	
		PdfReader reader = null;
		
		// The name is identifier + a random UUID + the template name, or ".pdf" with no template.
		String numeroAleatorio = UUID.randomUUID().toString();
		
		String fileName = identifier
				+ numeroAleatorio 
				+ (template != null ? template : ".pdf");
		
		String fileNameFull = FileUtil.getTempDir() + fileName;
		
		// A template name wins over the stream, which is read only when the template is null.
		if(template != null){
			String modeloFileName = SigesNetTemplateFiles.getPdfDocumentPath(template);
			reader = new PdfReader(modeloFileName);
		}
		else if (inStream != null){
			reader = new PdfReader(inStream);
		}
		
		FileOutputStream outStream = null;
		// Set only once every step has succeeded; the finally block uses it to tell a failure from
		// a normal return.
		boolean concluido = false;
		try {
			outStream = new FileOutputStream(fileNameFull);
			PdfStamper stamp = new PdfStamper(reader, outStream);

			pdfFactory.insert(stamp, pdfData);
			
			stamp.setFormFlattening(formFlattening);
			stamp.close();
			outStream.flush();
			outStream.close();
			
			reader.close();
			
			concluido = true;
			return fileNameFull;
		}
		catch (DocumentException e) {
			// A DocumentException reaches the caller as an IOException, like a failed read or write.
			e.printStackTrace();
			throw new IOException(e);
		}
		finally {
			// On failure the output is closed, the half-written file deleted and any reader
			// closed; if the output file could not even be opened, nothing is deleted.
			if (!concluido) {
				if (outStream != null) {
					try { outStream.close(); } catch (IOException ex) {}
					new File(fileNameFull).delete();
				}
				if (reader != null) {
					reader.close();
				}
			}
		}
	}
	
	public InputStream createPDFToStream(P pdfFactory, T pdfData, String identifier, InputStream theInStream, boolean formFlattening) throws IOException{
		return this.createPDFToStream(pdfFactory, pdfData, identifier, null, theInStream, formFlattening);
	}
	
	public InputStream createPDFToStream(P pdfFactory, T pdfData, String identifier, String template, boolean formFlattening) throws IOException{
		return this.createPDFToStream(pdfFactory, pdfData, identifier, template, null, formFlattening);
	}
	
	/**
	 * Opens a stream on the temp file just written. The caller owns the stream, and the file is
	 * not removed here.
	 */
	public InputStream createPDFToStream(P pdfFactory, T pdfData, String identifier, String template, InputStream theInStream, boolean formFlattening) throws IOException{
		
		// Any failure in the file step is thrown before a stream is opened, so no partial file is
		// handed out.
		String fileNameFull = createPDFToFile(pdfFactory, pdfData, identifier, template, theInStream, formFlattening);
		InputStream inStream = null;
		
		inStream = new FileInputStream(fileNameFull);
		
		return inStream;
	}
}
