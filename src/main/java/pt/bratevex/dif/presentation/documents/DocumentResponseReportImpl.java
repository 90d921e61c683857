package pt.bratevex.dif.presentation.documents;

import pt.bratevex.utils.reporting.ReportExportFormat;
import pt.bratevex.utils.reporting.impl.jasperreports.ReportJasperImpl;

/**
 * A document answered to the user, built from a report: its name and the report, set to export in
 * the given format.
 */
public class DocumentResponseReportImpl {

	private String name;
	private ReportJasperImpl report = new ReportJasperImpl();

	public DocumentResponseReportImpl(String name, ReportExportFormat exportFormat) {
		this.name = name;
		this.report.setExportFormat(exportFormat);
	}

	public String getName() {
		return name;
	}

	public ReportJasperImpl getReport() {
		return report;
	}
}
