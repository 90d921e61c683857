package pt.bratevex.utils.reporting;

/**
 * Formats a report can be exported to.
 */
public enum ReportExportFormat {

	/** Documento PDF */
	PDF
}
