package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Classe Abstracta com os métodos para obter os dados dos <code>GrausCursoHome</code>.
 * 
 *
 */
public abstract class GrausCursoHome extends DaoHome<GrausCursoData> {
	 
	/**
	 * Each constant equals a column alias in the base query of GrausCursoOracleHome and a property
	 * of GrausCursoData, so change them together.
	 */
	public static final String FIELD_CD_GRAU = "CdGrau";
	public static final String FIELD_DS_GRAU = "DsGrau";
	public static final String FIELD_DS_ABREV_GRAU = "DsAbrevGrau";
	public static final String FIELD_PROTEGIDO = "Protegido";
	public static final String FIELD_CD_ACTIVO = "CdActivo";
	 
	// class of the data object related to the home
	protected static final Class<GrausCursoData> DATA_OBJECT_CLASS = GrausCursoData.class;

	/**
	 * Retorna todos os graus de curso.
	 * @return ArrayList<GrausCursoData> com os graus.
	 * @throws SQLException
	 */
	public abstract ArrayList<GrausCursoData> findAllGrausCurso() throws SQLException;

	/**
	 * Retorna os graus de curso cuja descricao corresponde ao padrao dado (LIKE, sem distinguir maiusculas).
	 * @param dsGrau padrao da descricao.
	 * @return ArrayList<GrausCursoData> com os graus.
	 * @throws SQLException
	 */
	public abstract ArrayList<GrausCursoData> findGrausCursoByDescription(String dsGrau) throws SQLException;

	
}
