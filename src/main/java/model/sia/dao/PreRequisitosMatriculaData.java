/*
 * Holds one T_PRE_REQ_MAT row: academic year, registration number kept as a String, and
 * requirement id. The DAO's row mapper fills it using the FIELD_ aliases.
 */
package model.sia.dao;

/**
 * 
 * @see PreRequisitosMatriculaHome
 * 
 */
public class PreRequisitosMatriculaData {

	private String cdLectivo;
	private String nrMatricula;
	private String idPreRequisito;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getNrMatricula() {
		return nrMatricula;
	}

	public void setNrMatricula(String nrMatricula) {
		this.nrMatricula = nrMatricula;
	}

	public String getIdPreRequisito() {
		return idPreRequisito;
	}

	public void setIdPreRequisito(String idPreRequisito) {
		this.idPreRequisito = idPreRequisito;
	}
	
	/**
	 * Shows only the academic year. It throws NullPointerException when cdLectivo is null.
	 */
	@Override
	public String toString() {
		return cdLectivo.toString();
	}
}
