/*
 * Declares lookup, insert, update and delete for requirement rows, keyed by year, registration
 * number and requirement id. The FIELD_ aliases it holds label the query columns that the
 * inherited mapper turns into PreRequisitosMatriculaData.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * @see PreRequisitosMatriculaData
 * 
 */
public abstract class PreRequisitosMatriculaHome extends
		DaoHome<PreRequisitosMatriculaData> {

	/**
	 * Passed by implementations to the inherited row mappers so each row becomes a
	 * PreRequisitosMatriculaData.
	 */
	protected final Class<PreRequisitosMatriculaData> DATA_OBJECT_CLASS = PreRequisitosMatriculaData.class;

	/**
	 * Returns all requirement rows for one year and registration number.
	 */
	public abstract ArrayList<PreRequisitosMatriculaData> findPreRequisitosMatricula(String cdLectivo, Long nrMatricula)
			throws SQLException;

	/**
	 * Narrows the lookup to one requirement id. The Oracle implementation returns null when
	 * nothing matches.
	 */
	public abstract PreRequisitosMatriculaData findPreRequisitosMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito)
			throws SQLException;

	public abstract void insertPreRequisitoMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito) throws SQLException;

	/**
	 * The new values come first, then the current key of the row to change.
	 */
	public abstract void updatePreRequisitosMatricula(String newCdLectivo, Long newNrMatricula, String newIdPreRequisito, String cdLectivo,
			Long nrMatricula, String idPreRequisito) throws SQLException;

	public abstract void deletePreRequisitoMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito) throws SQLException;
	
	/**
	 * These aliases name the selected columns in PreRequisitoMatriculaOracleHome's query.
	 */
	protected static  String FIELD_CD_LECTIVO = "CdLectivo";
	protected static  String FIELD_NR_MATRICULA = "NrMatricula";
	protected static  String FIELD_ID_PRE_REQ = "IdPreRequisito";
}
