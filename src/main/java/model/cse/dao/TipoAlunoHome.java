/*
 * Defines the student type lookups that an implementation must provide: translated listings of all
 * types or of the types allowed at enrolment, one translated description, and searches of a
 * student's type assignments by year, course, student and duration. The FIELD_ constants are the
 * result column aliases that map rows onto TipoAlunoData.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Home Object for domain model class TipoAluno.
 */
public abstract class TipoAlunoHome extends DaoHome<TipoAlunoData> {

	/**
	 * Handed to the inherited mapping helpers so that each row becomes a TipoAlunoData.
	 */
	protected static Class<TipoAlunoData> DATA_OBJECT_CLASS = TipoAlunoData.class;
	
	public static String FIELD_CD_ALUNO       	= "CdAluno";
	public static String FIELD_CD_CURSO       	= "CdCurso";
	public static String FIELD_CD_DURACAO     	= "CdDuracao";
	public static String FIELD_CD_LECTIVO     	= "CdLectivo";
	public static String FIELD_CD_TIP_ALU     	= "CdTipAlu";
	public static String FIELD_DS_TIP_ALU 		= "DsTipAlu";
	public static String FIELD_DT_FIM_TIPO    	= "DtFimTipo";
	public static String FIELD_DT_INICIO_TIPO 	= "DtInicioTipo";
	
	/**
	 * In the Oracle implementation, language picks the translation language and falls back to PT
	 * when it is empty.
	 */
	public abstract ArrayList<TipoAlunoData> findAllTiposAluno(String language) throws SQLException;
		
	public abstract TipoAlunoData findDescTiposAluno(String cdTipAlu, String language) throws SQLException;
		
	public abstract ArrayList<TipoAlunoData> findTipoAluno(String anoLect, String codDuracao, Integer cdCurso, Long numAluno) throws SQLException;
	
	public abstract TipoAlunoData findTipoAlunoById(String anoLect, Integer cdCurso, Long cdAluno, String cdDuracao, Integer cdTipAlu) throws SQLException;

	public abstract ArrayList<TipoAlunoData> findTiposAlunoInscricao(String language) throws SQLException;
}
