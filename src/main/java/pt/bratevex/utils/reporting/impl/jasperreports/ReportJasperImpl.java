package pt.bratevex.utils.reporting.impl.jasperreports;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import pt.bratevex.utils.reporting.ReportExportFormat;
import pt.bratevex.utils.reporting.exception.ReportingException;

/**
 * Report over JasperReports: a template (.jrxml, compiled here, or a compiled .jasper), its
 * parameters and the export format. The template path is a file path or, when no such file exists,
 * a resource of the class path.
 */
public class ReportJasperImpl {

	private static final String PDF_GLYPH_SUBSTITUTION = "net.sf.jasperreports.export.pdf.classic.fop.glyph.substitution.enabled";

	private String templatePath = null;
	private Map<String, Object> parameters = new HashMap<String, Object>();
	private ReportExportFormat exportFormat = ReportExportFormat.PDF;
	private JasperReport jasperReport = null;
	private JasperPrint jasperPrint = null;

	public String getTemplatePath() {
		return templatePath;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
		this.jasperReport = null;
		this.jasperPrint = null;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setParameters(Map parameters) {
		this.parameters = parameters == null ? new HashMap<String, Object>() : new HashMap<String, Object>(parameters);
	}

	public ReportExportFormat getExportFormat() {
		return exportFormat;
	}

	public void setExportFormat(ReportExportFormat exportFormat) {
		this.exportFormat = exportFormat;
	}

	/**
	 * Compiles (or loads, if already compiled) the template.
	 */
	public void compileReport() throws ReportingException {
		if (templatePath == null) {
			throw new ReportingException("Report template not set");
		}

		try (InputStream in = openTemplate()) {
			if (templatePath.endsWith(".jasper")) {
				jasperReport = (JasperReport) JRLoader.loadObject(in);
			} else {
				jasperReport = JasperCompileManager.compileReport(in);
			}
		} catch (ReportingException e) {
			throw e;
		} catch (Exception e) {
			throw new ReportingException("Could not compile report " + templatePath, e);
		}
	}

	/**
	 * Fills the report with the rows of its own query, run on the given connection.
	 */
	public void fillReportFromConnection(Connection connection) throws ReportingException {
		if (jasperReport == null) {
			compileReport();
		}
		try {
			jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap<String, Object>(parameters), connection);
		} catch (JRException e) {
			throw new ReportingException("Could not fill report " + templatePath, e);
		}
	}

	/**
	 * Fills the report with the rows of the given data source.
	 */
	public void fillReportFromDataSource(JRDataSource dataSource) throws ReportingException {
		if (jasperReport == null) {
			compileReport();
		}
		try {
			jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap<String, Object>(parameters), dataSource);
		} catch (JRException e) {
			throw new ReportingException("Could not fill report " + templatePath, e);
		}
	}

	/**
	 * Writes the report, filled from the connection unless already filled, to the stream in the
	 * export format.
	 */
	public void generateReport(Connection connection, OutputStream outputStream) throws ReportingException {
		if (jasperPrint == null) {
			fillReportFromConnection(connection);
		}
		export(outputStream);
	}

	/**
	 * Fills the report from the data source and writes it to the stream in the export format.
	 */
	public void generateReport(JRDataSource dataSource, OutputStream outputStream) throws ReportingException {
		fillReportFromDataSource(dataSource);
		export(outputStream);
	}

	private void export(OutputStream outputStream) throws ReportingException {
		try {
			switch (exportFormat) {
			case PDF:
			default:
				// O PDF e escrito sem a substituicao de glifos do FOP
				jasperPrint.setProperty(PDF_GLYPH_SUBSTITUTION, "false");
				JasperExportManager.exportReportToPdfStream(jasperPrint, outputStream);
			}
		} catch (JRException e) {
			throw new ReportingException("Could not export report " + templatePath, e);
		}
	}

	private InputStream openTemplate() throws Exception {
		File file = new File(templatePath);
		if (file.isFile()) {
			return new java.io.FileInputStream(file);
		}
		InputStream in = ReportJasperImpl.class.getClassLoader().getResourceAsStream(templatePath);
		if (in == null) {
			throw new ReportingException("Report template not found: " + templatePath);
		}
		return in;
	}
}
