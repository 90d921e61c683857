/*
 * Declares the data-access contract for student registrations, typed on MatriculaData through
 * DaoHome. It offers two lookups that each return a single MatriculaData, a validation that
 * returns a list of Strings, a check that returns a String, and four void operations keyed mainly
 * by cdLectivo and cdMatricula. Every abstract method declares SQLException, leaving the database
 * work to a concrete subclass.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.dao.DaoHome;

public abstract class MatriculaHome extends DaoHome<MatriculaData>{

	/**
	 * Each value here matches a MatriculaData property name. FIELD_CD_LECTIVO_FORM holds
	 * "LectivoForm" and FIELD_VALIDOU_TERMOS_CONDICAO holds "ValidouTermosUtilizacao", so trace by
	 * the value, not the constant name. None of these constants is final, so any class can
	 * reassign them.
	 */
	public static String		FIELD_CD_ALUNO												=	"CdAluno";
	public static String		FIELD_CD_CURSO												=	"CdCurso";
	public static String		FIELD_CD_ESTADO												=	"CdEstado";
	public static String		FIELD_CD_LECTIVO											=	"CdLectivo";
	public static String		FIELD_CD_LECTIVO_FORM										=	"LectivoForm";
	public static String		FIELD_CD_MATRICULA											=	"CdMatricula";
	public static String		FIELD_DATA_FIM_INSCRICAO									=	"DataFimInscricao";
	public static String		FIELD_DESC_CURSO											=	"DescCurso";
	public static String		FIELD_DESC_ESTADO											=	"DescEstado";
	public static String		FIELD_DS_PERIODO										    =	"DescricaoPeriodo";
	public static String		FIELD_DT_ESTADO												=  "DtEstado";
	public static String		FIELD_ECTS_APROVADOS										=	"EctsAprovados";
	public static String		FIELD_HR_ESTADO											    =	"HrEstado";
	public static String		FIELD_ID_INDIVIDUO											=	"IdIndividuo";
	public static String		FIELD_IDENTIFICACAO											=	"Identificacao";
	public static String		FIELD_NM_ALUNO												=	"NmAluno";
	public static String		FIELD_NR_TENTATIVA											=	"NrTentativa";
	public static String		FIELD_PERIODO											    =	"Periodo";
	public static String		FIELD_REINSCRICAO											=	"Reinscricao";
	public static String		FIELD_VALIDOU_PRE_REQUISITOS								=	"ValidouPreRequisitos";
	public static String		FIELD_VALIDOU_TERMOS_CONDICAO								=	"ValidouTermosUtilizacao";

	public static String 		PROGRAM_WEB	="W";
	
	/**
	 * Keeps the row type available at run time, since DaoHome's generic parameter is erased.
	 */
	protected final Class<MatriculaData>	DATA_OBJECT_CLASS	=	MatriculaData.class;
	
	public abstract void tornarPreRequisitosValidos(String cdLectivo, Long cdMatricula) throws SQLException;

	public abstract void aceitarTermosCondicoes(String cdLectivo, Long cdMatricula) throws SQLException;

	public abstract void validaPreHistorico(String cdLectivo, Integer cdCurso, Long cdAluno, Long cdMatricula, boolean reinsc)	throws SQLException;

	/**
	 * Most flags are boxed Boolean, so null is a possible third value besides true and false.
	 * matriculadoFlag is an Integer, and the date range comes as java.util.Date.
	 */
	public abstract ArrayList<String> validaMatricula(Boolean reinscricao, String cdLectivo, String cdCurso, Integer matriculadoFlag, Long cdAluno, Integer plano, Date dataIni, Date dataFim, Boolean preInscricao, Boolean  anoLectivoAnterior, Boolean actualizarMineduc, String previousCdAluno, Boolean docente, Boolean commitAll, Boolean criarMatricula, Boolean autoMatriculacao) throws SQLException;

	public abstract void criarMatricula(String cdLectivo, String extendInfo, Long cdAluno, Integer plano, boolean reinsc) throws SQLException;
													  
	public abstract MatriculaData findMatriculaByID(String cdLectivo, Long cdAluno, String cdCurso) throws SQLException;
	
	/**
	 * Here actualizarMineduc is a String, while validaMatricula takes a Boolean of the same name;
	 * callers pass it in different forms to the two methods.
	 */
	public abstract MatriculaData findMatriculaByAluno(Long cdAluno, Integer cdCurso, String cdLectivo, String actualizarMineduc, String actualizarMoodle) throws SQLException;

	public abstract String validaDivida(Long numberOfNonRegisteredStudents, Integer credits) throws SQLException;;
	
}
