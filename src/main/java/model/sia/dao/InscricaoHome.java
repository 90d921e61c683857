/*
 * Declares the data-access contract for enrolment records, typed on InscricaoData through DaoHome.
 * The FIELD_ constants spell InscricaoData property names. The abstract methods cover list queries
 * returning InscricaoData or String, a Double ECTS total, a String-to-Double map per period, two
 * boolean precedence checks, and one insert and one delete. Every abstract method declares
 * SQLException, so a concrete subclass does the database work and callers must handle that
 * exception. The class keeps no state besides these constants and DATA_OBJECT_CLASS.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.PeriodoData;
import model.dao.DaoHome;

public abstract class InscricaoHome extends DaoHome<InscricaoData>{

	/**
	 * Most strings here name an InscricaoData property as it appears after get or set, for example
	 * "CdActiva" for getCdActiva. Nothing ties them together at compile time, so renaming a
	 * property means editing the string by hand.
	 */
	public static final String	FIELD_ABREV_DISCIP			=	"AbrevDiscip";
	/**
	 * Only some of these constants are final. The others are public non-final statics, so any
	 * class can reassign them at run time, changing the value every user of the constant sees.
	 */
	public static String		FIELD_ANO_SEM_CUR			=	"AnoSemestreCurricular";
	public static String		FIELD_CD_ACTIVA				=	"CdActiva";
	public static String		FIELD_CD_CUR_DIS			=	"CdCursoDisciplina";
	public static String		FIELD_CD_DIS_MAE			=	"CdDisciplinaMae";
	public static String		FIELD_CD_DISCIP				=	"CdDiscip";
	public static String		FIELD_CD_DURACAO	=	"CdDuracao";
	public static String		FIELD_CD_ESTADO				=	"CdEstado";
	public static String		FIELD_CD_GRUPO				=	"CdGrupo";
	public static String		FIELD_CD_LECTIVO			=	"CdLectivo";
	public static String		FIELD_CD_MATRICULA			=	"CdMatricula";
	/**
	 * Several constant names do not spell their values: FIELD_CD_PE_DIS holds "CdPlanoEspecial".
	 * When tracing a property, search by the string value.
	 */
	public static String		FIELD_CD_PE_DIS				=	"CdPlanoEspecial";
	public static String		FIELD_CD_PENDENTE			=	"CdPendente";
	public static String		FIELD_CD_PLA_DIS			=	"CdPlanoDisciplina";
	public static String		FIELD_CD_RAM_DIS			=	"CdRamoDisciplina";
	public static String		FIELD_CD_TIP_DIS			=	"CdTipoDisciplina";
	public static String		FIELD_CD_TIP_INS			=	"CdTipoInscricao";
	public static String		FIELD_CD_TURMA_C	=	"CdTurmaC";
	public static String		FIELD_CD_TURMA_E	=	"CdTurmaE";
	public static String		FIELD_CD_TURMA_L	=	"CdTurmaL";
	public static String		FIELD_CD_TURMA_O	=	"CdTurmaO";
	public static String		FIELD_CD_TURMA_P	=	"CdTurmaP";
	public static String		FIELD_CD_TURMA_S	=	"CdTurmaS";
	public static String		FIELD_CD_TURMA_T	=	"CdTurmaT";
	public static String		FIELD_CD_TURMA_TP	=	"CdTurmaTP";
	public static String		FIELD_CICLO					=	"Ciclo";
	public static final String	FIELD_CONJUNTO				=	"Conjunto";
	public static final String	FIELD_DS_CONJUNTO			=	"DsConjunto";
	public static String		FIELD_DS_DISCIPLINA			=	"DsDisciplina";
	public static final String	FIELD_DS_DISCIPLINA_MAE		=	"DsDisciplinaMae";
	public static String		FIELD_DS_TIP_DIS			=	"DsTipoDisciplina";
	public static String		FIELD_DUR_INSCRICAO			=	"DuracaoInscricao";
	public static final String	FIELD_ESTRUTURA_DISCIPLINA			=	"EstruturaDisciplina";
	public static String		FIELD_INSCRICAO_ANULADA		=	"InscricaoAnulada";
	public static String		FIELD_INSCRICAO_DEF			=	"InscritaDefinitiva";
	public static String		FIELD_NR_COEFICI			=	"NrCoefici";
	public static String		FIELD_NR_CREDITOS			=	"NrCreditos";
	public static String		FIELD_NR_CREDITOS_EUR		=	"NrCreditosEur";	
	public static String		FIELD_NR_TENTATIVA			=	"NrTentativa";	
	public static String		FIELD_PRE_INSCRITA			=	"PreInscrita";
	public static String		FIELD_PRE_INSCRITA_OUTRO_GRUPO	=	"PreInscritaOutroGrupo";
	public static String		FIELD_VALIDAR_DISCIPLINA	=	"ValidarDisciplina";
	/**
	 * Despite lacking the FIELD_ prefix, this is another property-name string; it names the
	 * nrCredEurModulo property.
	 */
	public static final String	NR_CRE_EUR_MODULO			=	"NrCredEurModulo";

	/**
	 * This is an instance field, not a static one. The Class object keeps the row type available
	 * at run time, where the generic parameter of DaoHome<InscricaoData> has been erased.
	 */
	protected final Class<InscricaoData>	DATA_OBJECT_CLASS	=	InscricaoData.class;
	
	/**
	 * Boxed parameters such as cdGrupo or cdCiclo can be passed as null. The boolean flags are
	 * primitives and must always be given a value.
	 */
	public abstract ArrayList<InscricaoData> findDisciplinaOpcaoByGroup(Long cdAluno, Integer cdCurso, Integer cdPlano, Long cdMatricula,Integer cdRamo, String cdLectivo , Long cdGrupo, String cdTurma, Integer cdAno, Integer cdSemestre, Integer cdCiclo, boolean getInscricoes, String cdExclusao, Long fltIsento, String nrTentativa, boolean anoCivil, String cdDiscipOe) throws SQLException;

	public abstract ArrayList<InscricaoData> findDisciplinasExtraCurriculares(Long cdAluno, Integer cdCurso, Long cdMatricula, String cdLectivo, Integer cdPlano, Integer cdRamo, Integer nrTentativa, String period, String paridade, boolean periodExists, String perException, String exception) throws SQLException;

	/**
	 * The result is a boxed Double, so the type permits null; unboxing it without a check can
	 * throw NullPointerException.
	 */
	public abstract Double findECTSInscritos(Long cdMatricula, String cdLectivo) throws SQLException;
	
	/**
	 * The result is a HashMap, so iterating its keys gives no defined order.
	 */
	public abstract HashMap<String, Double> findECTSPeriodoLectivo(Long cdMatricula, String cdLectivo, ArrayList<PeriodoData> periodos) throws SQLException;

	public abstract ArrayList<InscricaoData> findInscricoesByMatricula(Long cdAluno, String cdLectivo, Integer cdCurso,	Long cdMatricula, Boolean idiomasErceOutros, boolean idiomasErce, boolean useParameters, String excludeOrDisciplinas) throws SQLException;

	public abstract ArrayList<InscricaoData> findInscricoesByToExclude(Long cdAluno, String cdLectivo, Integer cdCurso,Long cdMatricula, String filtro) throws SQLException;

	public abstract ArrayList<InscricaoData> getDisciplinasInscricao(Long cdAluno, Integer cdCurso, Long cdMatricula, String cdLectivo, Integer cdPlano, Integer cdRamo, String cdTipoOfer, String cdDiscExcep, boolean disciExcepExiste, String cdTurmaExce	, boolean modifis, String paridade, boolean parExists, String nrTentativas, boolean paridadeLetivo, String filterDisci) throws SQLException;

	public abstract ArrayList<InscricaoData> getDisciplinasMelhoria(Long cdAluno, Integer cdCurso, Long cdMatricula, String cdLectivo, Integer cdPlano, Integer cdRamo, String nrTentativa, String orderBy, String period, boolean parity, String periodLetivo, String disciplinesConcat) throws SQLException;

	public abstract ArrayList<String> getDisciplinasTurmaUnica(String cdLectivo, Long cdMatricula,	String cdTiposOE) throws SQLException;

	/**
	 * Both precedence checks take the same six arguments and return a primitive boolean. They can
	 * only report true or false, or else throw SQLException.
	 */
	public abstract boolean hasRegrasPrecedenciasInvalidas(String cdLectivo, String cdDiscip, Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdMatricula) throws SQLException;

	public abstract boolean hasRegrasPrecedenciasOpcaoInvalidas(String cdLectivo, String cdDiscip, Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdMatricula) throws SQLException;

	/**
	 * deleteInscricao takes cdPlano as Long, while the queries take the plan code as Integer, so
	 * callers convert between the two.
	 */
	public abstract void deleteInscricao(String cdLectivo, Long cdMatricula, String cdDiscip, Long cdPlano)throws SQLException;

	/**
	 * The group is passed twice, as Long grupo and as String cdGrupo, so callers must supply both
	 * forms.
	 */
	public abstract void insertInscricao(String cdLectivo, Long cdMatricula, Integer cdCurso, String disciplina, Long cdAluno, Integer plano, Integer ramo, Integer tipoDiscip, Integer nrTentativa, Long grupo, Integer cdTipoInscricao, String cdGrupo) throws SQLException;
}
