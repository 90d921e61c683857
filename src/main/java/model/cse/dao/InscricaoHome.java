/*
 * Declares the property-name constants for InscricaoData records and the abstract lookups that a
 * concrete subclass must implement. Each lookup takes course, student and other keys as boxed
 * values. Depending on the lookup, it returns a list of InscricaoData, a single InscricaoData, a
 * Double or a String, and lets SQLException reach the caller. The FIELD_ constants hold the same
 * capitalized names as InscricaoData's getters and setters. DATA_OBJECT_CLASS is
 * InscricaoData.class, the type DaoHome is parameterized with.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract, so callers need a concrete subclass that supplies every lookup below.
 */
public abstract class InscricaoHome extends DaoHome<InscricaoData>
{

	//<editor-fold defaultstate="collapsed" desc="Fields">
	/**
	 * Class DataObject
	 */
	protected static final Class<InscricaoData> DATA_OBJECT_CLASS = InscricaoData.class;
	/**
	 * Names the AnoSemestreCurDis property; the constant's own name shortens it to A_S_CUR_DIS.
	 */
	public static String FIELD_A_S_CUR_DIS = "AnoSemestreCurDis";
	/**
	 * Matches getAbrevDiscip and setAbrevDiscip in InscricaoData.
	 */
	public static String FIELD_ABREV_DISCIP = "AbrevDiscip";
	/**
	 * CdAluno
	 */
	public static final String FIELD_CD_ALUNO = "CdAluno";
	/**
	 * Keeps the upper-case AS of InscricaoData's getCdASCur and setCdASCur.
	 */
	public static final String FIELD_CD_ASCUR = "CdASCur";
	/**
	 * CdAvaIns
	 */
	public static final String FIELD_CD_AVA_INS = "CdAvaIns";
	/**
	 * CdAvaliaAva
	 */
	public static final String FIELD_CD_AVALIA_AVA = "CdAvaliaAva";
	/**
	 * CdAvaliaIns
	 */
	public static final String FIELD_CD_AVALIA_INS = "CdAvaliaIns";
	/**
	 * CdCurDis
	 */
	public static final String FIELD_CD_CUR_DIS = "CdCurDis";
	/**
	 * CdCurso
	 */
	public static final String FIELD_CD_CURSO = "CdCurso";
	/**
	 * CdDisMae
	 */
	public static final String FIELD_CD_DIS_MAE = "CdDisMae";
	/**
	 * CdDiscip
	 */
	public static final String FIELD_CD_DISCIP = "CdDiscip";
	/**
	 * CdDiscipFmt
	 */
	public static final String FIELD_CD_DISCIP_FMT = "CdDiscipFmt";
	/**
	 * CdDuracao
	 */
	public static final String FIELD_CD_DURACAO = "CdDuracao";
	/**
	 * CdDuracaoFmt
	 */
	public static final String FIELD_CD_DURACAO_FMT = "CdDuracaoFmt";
	/**
	 * CdGruAva
	 */
	public static final String FIELD_CD_GRU_AVA = "CdGruAva";
	/**
	 * CdGrupo
	 */
	public static final String FIELD_CD_GRUPO = "CdGrupo";
	/**
	 * CdLectivo
	 */
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	/**
	 * CdLectivoFmt
	 */
	public static final String FIELD_CD_LECTIVO_FMT = "CdLectivoFmt";
	/**
	 * CdPlaDis
	 */
	public static final String FIELD_CD_PLA_DIS = "CdPlaDis";
	/**
	 * CdQualita
	 */
	public static final String FIELD_CD_QUALITA = "CdQualita";
	/**
	 * CdQualitaFmt
	 */
	public static final String FIELD_CD_QUALITA_FMT = "CdQualitaFmt";
	/**
	 * CdRamDis
	 */
	public static final String FIELD_CD_RAM_DIS = "CdRamDis";
	/**
	 * CdStatus
	 */
	public static final String FIELD_CD_STATUS = "CdStatus";
	/**
	 * CdStatusForm
	 */
	public static final String FIELD_CD_STATUS_FORM = "CdStatusForm";
	/**
	 * CdTipAluL
	 */
	public static final String FIELD_CD_TIP_ALU_L = "CdTipAluL";
	/**
	 * CdTipAluP
	 */
	public static final String FIELD_CD_TIP_ALU_P = "CdTipAluP";
	/**
	 * CdTipAluT
	 */
	public static final String FIELD_CD_TIP_ALU_T = "CdTipAluT";
	/**
	 * CdTipAluTP
	 */
	public static final String FIELD_CD_TIP_ALU_TP = "CdTipAluTP";
	/**
	 * CdTipDis
	 */
	public static final String FIELD_CD_TIP_DIS = "CdTipDis";
	/**
	 * CdTipDisFmt
	 */
	public static final String FIELD_CD_TIP_DIS_FMT = "CdTipDisFmt";
	/**
	 * CdTipIns
	 */
	public static final String FIELD_CD_TIP_INS = "CdTipIns";
	/**
	 * Matches the CdTipPublico property of InscricaoData.
	 */
	public static final String FIELD_CD_TIP_PUBLICO = "CdTipPublico";
	/**
	 * CdTurmaC
	 */
	public static String FIELD_CD_TURMA_C = "CdTurmaC";
	/**
	 * CdTurmaE
	 */
	public static String FIELD_CD_TURMA_E = "CdTurmaE";
	/**
	 * CdTurmaL
	 */
	public static final String FIELD_CD_TURMA_L = "CdTurmaL";
	/**
	 * CdTurmaO
	 */
	public static String FIELD_CD_TURMA_O = "CdTurmaO";
	/**
	 * CdTurmaP
	 */
	public static final String FIELD_CD_TURMA_P = "CdTurmaP";
	/**
	 * CdTurmaS
	 */
	public static String FIELD_CD_TURMA_S = "CdTurmaS";
	/**
	 * CdTurmaT
	 */
	public static final String FIELD_CD_TURMA_T = "CdTurmaT";
	/**
	 * CdTurmaTP
	 */
	public static String FIELD_CD_TURMA_TP = "CdTurmaTP";
	/**
	 * DsDiscip
	 */
	public static final String FIELD_DS_DISCIP = "DsDiscip";
	/**
	 * DtFimIns
	 */
	public static final String FIELD_DT_FIM_INS = "DtFimIns";
	/**
	 * DtInscri
	 */
	public static final String FIELD_DT_INSCRI = "DtInscri";
	/**
	 * EstruturaDisciplina
	 */
	public static String FIELD_ESTRUTURA_DISCIPLINA = "EstruturaDisciplina";
	/**
	 * NmAluno
	 */
	public static final String FIELD_NM_ALUNO = "NmAluno";
	/**
	 * NmCurso
	 */
	public static final String FIELD_NM_CURSO = "NmCurso";
	/**
	 * NrCoefici
	 */
	public static String FIELD_NR_COEFICI = "NrCoefici";
	/**
	 * NrCreEur
	 */
	public static final String FIELD_NR_CRE_EUR = "NrCreEur";
	/**
	 * NrCreEurMae
	 */
	public static final String FIELD_NR_CRE_EUR_MAE = "NrCreEurMae";
	/**
	 * NrCredito
	 */
	public static final String FIELD_NR_CREDITO = "NrCredito";
	/**
	 * NrInscricoes
	 */
	public static final String FIELD_NR_INSCRICOES = "NrInscricoes";
	/**
	 * NrNotaFim
	 */
	public static final String FIELD_NR_NOTA_FIM = "NrNotaFim";
	/**
	 * Observacoes
	 */
	public static final String FIELD_OBSERVACOES = "Observacoes";
	/**
	 * Turmas
	 */
	public static final String FIELD_TURMAS = "Turmas";
	/**
	 * NrCreditosMaeModular
	 */
	public static final String NR_CREDITOS_MAE_MODULAR = "NrCreditosMaeModular";
	//</editor-fold>

  public abstract long countAllInscricoesAluno(Integer cd_Curso, Long cd_Aluno, Integer cdPerlet) throws SQLException;

	/**
	 * This is the two-key form of the three findAllInscricoesAluno overloads; course comes before
	 * student.
	 */
	public abstract ArrayList<InscricaoData> findAllInscricoesAluno(Integer cd_Curso, Long cd_Aluno) throws SQLException;

	/**
	 * Adds an opcao string to the two-key form, keeping course before student.
	 */
	public abstract ArrayList<InscricaoData> findAllInscricoesAluno(Integer cd_Curso, Long cd_Aluno, String opcao) throws SQLException;

	/**
	 * This is the widest overload: besides course, student and opcao, it takes a discipline code
	 * as a String, two Integer values, a second option string, an isRUC Boolean and an
	 * OrderByClause.
	 */
	public abstract ArrayList<InscricaoData> findAllInscricoesAluno(Integer cd_Curso, Long cd_Aluno, String opcao, String cd_Discip, Integer cd_SemRea, Integer cd_AnoRea, String opcao2, Boolean isRUC, OrderByClause order) throws SQLException;

	/**
	 * Takes the same course-then-student keys as the shortest findAllInscricoesAluno and also
	 * returns a list of InscricaoData.
	 */
	public abstract ArrayList<InscricaoData> findAllStatusAluno(Integer cd_Curso, Long cd_Aluno) throws SQLException;

  /**
   * Course then student, followed by cdPlaEst and cdTipDis as strings.
   */
  public abstract ArrayList<InscricaoData> findDisciplinasInscritas(Integer cd_Curso, Long cd_Aluno, String cdPlaEst, String cdTipDis) throws SQLException;

	/**
	 * Here the student comes first, then the course, then cd_Lectivo as a String; the result is a
	 * single Double, not rows.
	 */
	public abstract Double findECTSDefinitivos(Long cd_Aluno, Integer cd_Curso, String cd_Lectivo) throws SQLException;

	/**
	 * Uses the same student-then-course order as findECTSDefinitivos but returns a list of
	 * InscricaoData instead of one Double.
	 */
	public abstract ArrayList<InscricaoData> findECTSDefinitivosPorPeriodo(Long cd_Aluno, Integer cd_Curso, String opcao) throws SQLException;

	/**
	 * Returns one InscricaoData, not a list; the parameters start with opcao and put cd_Aluno
	 * before cd_Curso, unlike findAllInscricoesAluno.
	 */
	public abstract InscricaoData findInscricaoById(String opcao, String cd_Discip, Long cd_Aluno, Integer cd_Curso, Long cd_Inscri) throws SQLException;

	/**
	 * The discipline is a Long here, while findInscricaoById takes it as a String.
	 */
	public abstract ArrayList<InscricaoData> findInscricoesById(String opcao, Long aluno, Integer cd_Curso, Long cd_Discip) throws SQLException;

	/**
	 * Returns a String rather than a data object; the discipline is a Long, and perlec and
	 * cd_PlaEst are Strings.
	 */
	public abstract String findTipoInscricaoAluno(String perlec, Long aluno, Long disciplina, String cd_PlaEst) throws SQLException;

  /**
   * The discipline code is a String, and periodo comes third, after student and course.
   */
  public abstract ArrayList<InscricaoData> findValidaPrecedencias(Long aluno, Integer cd_Curso, String periodo, String cd_Discip) throws SQLException;

}
