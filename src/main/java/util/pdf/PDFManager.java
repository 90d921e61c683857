/*
 * Merges several PDF files into one temp document and prints a running page number on every page.
 * The constructor reserves a uniquely named output file and binds an iText writer to it. Each
 * addToFinalDocument call imports every page of one file, and closeFinalDocument finishes the
 * merged file. terminate deletes every name in pdfFileNames, the merged file included, so the
 * merged result must be read before terminate.
 */
package util.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import util.io.FileUtil;

public class PDFManager {

	private static final String ALL_PDF = "ALLPDF";

	BaseFont baseFont = null;

	PdfContentByte contentByte = null;

	/**
	 * Page count that runs on across added files; for files of 3 and 2 pages the footers read 1 to
	 * 5.
	 */
	int currentPageNumber = 0;
	
	Document document = new Document();

	String finalDocumentName = null;
	
	FileOutputStream finalOutputFile = null;

	String identifier = null;

	PdfImportedPage page;

	int pageOfCurrentReaderPDF = 0;

	float pdfCounter = 0;
	
	/**
	 * Files that terminate deletes: the merged file added by initManager and each file passed to
	 * addToFinalDocument.
	 */
	public ArrayList<String> pdfFileNames = new ArrayList<String>();

	public ArrayList<InputStream> pdfStreams = new ArrayList<InputStream>();

	ArrayList<PdfReader> readers = new ArrayList<PdfReader>();
	
	int totalPages = 0;

	PdfWriter writer = null;
	
	float y = 0;

	public PDFManager(String identifier) {
		this.identifier = identifier;
		this.initManager();
	}
	
	public void addPdfFileName(String pdfFileName) {
		this.pdfFileNames.add(pdfFileName);
	}

	public void addPdfStream(InputStream pdfStream) {
		this.pdfStreams.add(pdfStream);
	}

	/**
	 * Reads the whole file into a PdfReader, then for each page starts a new page of the merged
	 * document, draws the imported page and writes the running number centred at (520, 5) in
	 * 9-point type. Every page takes the size of the file's first page.
	 */
	public void addToFinalDocument(String fileName) throws FileNotFoundException, IOException {

		InputStream pdf = new FileInputStream(fileName);
		PdfReader pdfReader;
		try {
			pdfReader = new PdfReader(pdf);
		} finally {
			pdf.close();
		}
		
		totalPages += pdfReader.getNumberOfPages();		
		
		pdf.close();
		
		int pageOfCurrentReaderPDF = 0;
		
		document.setPageSize(pdfReader.getPageSize(1));
		
		while (pageOfCurrentReaderPDF < pdfReader.getNumberOfPages()) {			
			
			// A page size applies from the next newPage on, so it is set before that call.
			document.setPageSize(pdfReader.getPageSize(1));

			// The document opens lazily on the first page added, and the direct content can only
			// be taken after that.
			if (!document.isOpen()) {
				document.open();
				contentByte = writer.getDirectContent();
			}
			 
			document.newPage(); 
			pageOfCurrentReaderPDF++;
			currentPageNumber++;
			
			PdfImportedPage page = writer.getImportedPage(pdfReader, pageOfCurrentReaderPDF); 
			contentByte.addTemplate(page, 0, y);
			contentByte.beginText();
			contentByte.setFontAndSize(baseFont, 9);
			contentByte.showTextAligned(Element.ALIGN_CENTER, "" + currentPageNumber, 520, 5, 0);
			contentByte.endText();

			y += PageSize.LETTER.getBottom();

			pdfReader.close();
		}

		this.pdfFileNames.add(fileName);
	}

	/**
	 * Closing the document writes out the merged PDF; if no page was ever added the document never
	 * opened and this close is skipped.
	 */
	public void closeFinalDocument() throws IOException {
		finalOutputFile.flush();
		
		if (this.document.isOpen()) {
            this.document.close();
            
        }
		finalOutputFile.close();
	}

	public String getFinalDocumentName() {
		return this.finalDocumentName;
	}

	public ArrayList<String> getPdfFileNames() {
		return this.pdfFileNames;
	}

	public ArrayList<InputStream> getPdfStreams() {
		return this.pdfStreams;
	}

	/**
	 * Returns null if the file already exists or cannot be created; initManager turns that into an
	 * IllegalStateException.
	 */
	protected FileOutputStream getTemporaryOutputStream(String fileName){
			
		File file = new File(fileName);

		FileOutputStream fout = null;
		try {
			if(file.createNewFile()){
				fout = new FileOutputStream(file);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return fout;
	}

	private void initFinalDocument() {
		try {
			baseFont = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
			document.setPageSize(PageSize.A4);
			writer = PdfWriter.getInstance(this.document, finalOutputFile);			
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initManager() {
		// The name is tempDir + identifier + a random UUID + "ALLPDF.pdf", as in PDFDocument. For
		// example, "lst" and a UUID u give "lst" + u + "ALLPDF.pdf".
		String numeroAleatorio = UUID.randomUUID().toString();
		
		String tempDir = FileUtil.getTempDir();
		
		this.finalDocumentName = tempDir + this.identifier + numeroAleatorio + ALL_PDF + ".pdf";
		
		finalOutputFile = this.getTemporaryOutputStream(this.finalDocumentName);
		if (finalOutputFile == null) {
			throw new IllegalStateException("Cannot create " + this.finalDocumentName);
		}

		this.pdfFileNames.add(this.finalDocumentName);

		this.initFinalDocument();
	}

	public void setFinalDocumentName(String finalDocumentName) {
		this.finalDocumentName = finalDocumentName;
	}

	public void setPdfFileNames(ArrayList<String> pdfFileNames) {
		this.pdfFileNames = pdfFileNames;
	}

	public void setPdfStreams(ArrayList<InputStream> pdfStreams) {
		this.pdfStreams = pdfStreams;
	}

	/**
	 * Deletes each recorded file and ignores failures, so one file that cannot be deleted does not
	 * stop the rest.
	 */
	public void terminate() {

		// apagar os ficheiros temporarios do pdf parciais e o final
		for (final String fileFullPath : pdfFileNames) {
			try {
				FileUtil.deleteFile(fileFullPath);
			} catch (Exception e) {
			}			
		}		
	}

}
