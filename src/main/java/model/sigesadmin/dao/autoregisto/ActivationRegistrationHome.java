/*
 * Declares the field names and abstract operations for finding, adding and removing activation
 * registrations, with the data class fixed for the row readers inherited from DaoHome.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class ActivationRegistrationHome extends DaoHome<ActivationRegistrationData> {
	/**
	 * These strings equal the column aliases used by the PostgreSQL finder query, one per field of
	 * ActivationRegistrationData.
	 */
	public static final String FIELD_ACTIVACAO_ID = "ActivacaoId"; 
	public static final String FIELD_LOGIN = "Login"; 
	public static final String FIELD_PASSWD = "Passwd"; 
	public static final String FIELD_GROUP_ID = "GroupID"; 
	public static final String FIELD_REAPROVEITAMENTO = "Reaproveitamento"; 
	public static final String FIELD_DATA_REGISTO = "DtRegisto"; 
	public static final String FIELD_CD_ALUNO = "CdAluno"; 
	public static final String FIELD_CD_CURSO = "CdCurso"; 
	public static final String FIELD_CD_CANDIDATO = "CdCandidato"; 
	public static final String FIELD_CD_LECTIVO = "CdLectivo"; 
	public static final String FIELD_CD_FUNCIONARIO = "CdFuncionario"; 
	public static final String FIELD_EMAIL = "Email"; 

	/**
	 * Handed to the inherited row readers so that each row is built as an
	 * ActivationRegistrationData.
	 */
	protected static final Class<ActivationRegistrationData> DATA_OBJECT_CLASS = ActivationRegistrationData.class;	
		
	/**
	 * In the PostgreSQL home, each filter that is null or empty is left out of the search.
	 */
	public abstract ArrayList<ActivationRegistrationData> findActivationRegistration(String cdAluno, String cdCurso, String cdCandidato, String cdLectivo, String cdFuncionario) throws SQLException;
	public abstract ActivationRegistrationData findActivationRegistrationById(String id) throws SQLException;
	public abstract void insertActivationRegistration(ActivationRegistrationData data) throws SQLException;
	public abstract void deleteActivationRegistrationById(String id) throws SQLException;
}
