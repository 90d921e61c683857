/*
 * Declares no members; BoletimMatriculaData extends it.
 */
package model.pdf.dao;

public class PdfData {
}
