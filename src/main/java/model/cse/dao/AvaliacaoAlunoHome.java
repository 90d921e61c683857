package model.cse.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * AvaliacaoAluno table manipulation Home.
 * @see   model.dao.DaoHome
 */
public abstract class AvaliacaoAlunoHome extends DaoHome<AvaliacaoAlunoData>{
	
    /* Fields of the table*/
    public static final String FIELD_CD_ALUNO = "CdAluno";
    /**
     * Each value matches the accessor suffix in AvaliacaoAlunoData, for example "CdASCur" for
     * getCdASCur and setCdASCur. Rename a constant and its accessors together so they stay
     * aligned.
     */
    public static final String FIELD_CD_ASCUR = "CdASCur";
    public static final String FIELD_CD_AVALIA = "CdAvalia";
    public static final String FIELD_CD_CURSO = "CdCurso";
    public static final String FIELD_CD_DISCIP = "CdDiscip";
    /**
     * The *_FMT constants name separate properties with their own accessors, not a formatted view
     * computed from the raw column.
     */
    public static final String FIELD_CD_DISCIP_FMT = "CdDiscipFmt";
    public static final String FIELD_CD_DURACAO = "CdDuracao";
    public static final String FIELD_CD_DURACAO_FMT = "CdDuracaoFmt";
    public static final String FIELD_CD_FINAL = "CdFinal";
    public static final String FIELD_CD_GRU_AVA = "CdGruAva";
    public static final String FIELD_CD_GRU_AVA_FMT = "CdGruAvaFmt";
    public static final String FIELD_CD_LECTIVO = "CdLectivo";
    public static final String FIELD_CD_LECTIVO_FMT = "CdLectivoFmt";
    public static final String FIELD_CD_QUAL_AVA = "CdQualAva";
    public static final String FIELD_CD_QUAL_AVA_FMT = "CdQualAvaFmt";
    public static final String FIELD_CD_STA_EPO = "CdStaEpo";
    public static final String FIELD_CD_STA_EPO_FMT = "CdStaEpoFmt";
    public static final String FIELD_CD_STATUS = "CdStatus";
    /**
     * CdStatusForm ends in Form, not Fmt, and is not a formatted variant of CdStatus. The data
     * class keeps it as an independent field.
     */
    public static final String FIELD_CD_STATUS_FORM = "CdStatusForm";
    public static final String FIELD_CD_TIP_DIS = "CdTipDis";
    public static final String FIELD_CD_TIP_DIS_FMT = "CdTipDisFmt";
    public static final String FIELD_CD_TIP_INS = "CdTipIns";
    public static final String FIELD_CD_TIP_PUBLICO = "CdTipPublico";
    /**
     * There is one constant per turma property, CdTurmaC through CdTurmaTP. Turmas further down is
     * a separate property, stored on its own in the data class.
     */
    public static final String FIELD_CD_TURMA_C = "CdTurmaC";
    public static final String FIELD_CD_TURMA_E = "CdTurmaE";
    public static final String FIELD_CD_TURMA_L = "CdTurmaL";
    public static final String FIELD_CD_TURMA_O = "CdTurmaO";
    public static final String FIELD_CD_TURMA_P = "CdTurmaP";
    public static final String FIELD_CD_TURMA_S = "CdTurmaS";
    public static final String FIELD_CD_TURMA_T = "CdTurmaT";
    public static final String FIELD_CD_TURMA_TP = "CdTurmaTP";
    public static final String FIELD_DS_METODO = "DsMetodo";
    public static final String FIELD_DS_TIP_INS = "DsTipIns"; 
    public static final String FIELD_DT_AVALIA = "DtAvalia";
    /**
     * These two values start lower-case, while the accessors are getIdMotivoCoincide and getNia.
     * Every other constant matches its accessor suffix case for case, so check each place a name
     * is compared before changing the case of either.
     */
    public static final String FIELD_ID_MOTIVO_COINCIDE = "idMotivoCoincide";
    public static final String FIELD_NIA = "nia";
    public static final String FIELD_NR_AVALIA = "NrAvalia";
    public static final String FIELD_NR_CREDITO = "NrCredito";
    public static final String FIELD_NR_CREDITO_EUR = "NrCreditoEur";
    public static final String FIELD_NR_NOTA_FIM = "NrNotaFim";
    public static final String FIELD_OBSERVACOES = "Observacoes";
    public static final String FIELD_SQ_AVALIA = "SqAvalia";
    public static final String FIELD_TURMAS = "Turmas";
    public static final String FIELD_VALIDADA = "Validada";
    
    /**
     * This is an instance field, not static, despite the constant-style name. It holds the Class
     * object for the DaoHome type argument, so each home instance carries its own reference.
     */
    protected final Class<AvaliacaoAlunoData> DATA_OBJECT_CLASS = AvaliacaoAlunoData.class; 

    /**
     * 
     * @param cdAvalia
     * @param nia
     * @param cdCurso
     * @param cdDiscip
     * @param cdLectivo
     * @throws SQLException
     */
    public abstract void insertAvaliacao(String cdAvalia, Long nia, Integer cdCurso, Integer cdDiscip, Integer cdLectivo,
    		Integer cdDuracao, String cdTurma) throws SQLException;

    /**
     * 
     * @param cdAvalia
     * @param nia
     * @param cdCurso
     * @param cdDiscip
     * @param cdLectivo
     * @param cdDuracao
     * @param cdTurma
     * @throws SQLException
     */
    public abstract void deletetAvaliacao(String cdAvalia, Long nia, Integer cdCurso, Integer cdDiscip, Integer cdLectivo,
    		Integer cdDuracao, String cdTurma) throws SQLException;

  /**
   * 
   * @param cdAvalia
   * @param nia
   * @param cdCurso
   * @param cdDiscip
   * @param cdLectivo
   * @param cdDuracao
   * @param cdTurma
   * @throws SQLException
   */
  public abstract void deletetAvaliacao(String cdAvalia, Long nia, Integer cdCurso, Integer cdDiscip, Integer cdLectivo,
  		Integer cdDuracao, String cdTurma, Connection con) throws SQLException;


  /**
     * 
     * @param cdCurso
     * @param nia
     * @param cdLectivo
     * @throws SQLException
     */
    public abstract HashMap<String, AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso, Long nia, String cdLectivo)
    		throws SQLException;

    /**
     * 
     * @param cdCurso
     * @param nia
     * @param cdLectivo
     * @param cdDiscip
     * @param cdTurma
     * @throws SQLException
     */
    public abstract ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso, Long nia, String cdLectivo,
    		Long cdDiscip, String cdTurma) throws SQLException;

    /**
     * Retrieves rows in the table AvaliacaoAluno.
     * @param cdCurso
     * @param nia
     * @param cdDiscip
     * @param cdTurma
     * @param orderBy
     * @throws SQLException
     */
    public abstract ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso,
            Long nia, String cdDiscip, String cdTurma, OrderByClause orderBy) throws SQLException;

    /**
     * Retrieves rows in the table AvaliacaoAluno.
     * @param cdCurso
     * @param nia
     * @throws SQLException
     */
    public abstract ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso,
            Long nia) throws SQLException;

    /**
     * Retrieves rows in the table AvaliacaoAluno.
     * @param cdCurso
     * @param nia
     * @param today
     * @throws SQLException
     */
    public abstract ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso,
            Long nia, Date today) throws SQLException;

    /**
     * retrieves a row from the table AvaliacaoAluno.
     * @throws SQLException
     */
    public abstract AvaliacaoAlunoData findAvaliacaoAlunoById(String CdAvalia, Integer cdCurso, Long Nia,
    		Long SqAvalia, String cdLectivo, Integer cdDiscip, Integer cdDuracao) throws SQLException;

    /**
     * retrieves a row from the table AvaliacaoAluno.
     * @throws SQLException
     */
    public abstract AvaliacaoAlunoData findAvaliacaoById(String CdAvalia, Integer cdCurso, Long Nia,
    		Long SqAvalia, String cdLectivo, Integer cdDiscip, Integer cdDuracao) throws SQLException;

  /**
     * retrieves rows from the table AvaliacaoAluno.
     * @throws SQLException
     */
    public abstract ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(String CdAvalia,HashMap<String,String> filterParams, Integer cdCurso, Long Nia,
    		Integer cdDiscip, Integer cdDuracao) throws SQLException;
    
  /**
   * 
   * @param cdCurso
   * @param nia
   * @param cdLectivo
   * @param cdDiscip
   * @param cdDuracao
   * @param modVector
   * @param cdAvalia
   * @param sqAvalia
   * @param cdStatus
   * @param orderBy
   * @throws SQLException
   */
  public abstract ArrayList<AvaliacaoAlunoData> findAvaliacaoInscricaoAluno(
      Integer cdCurso, Long nia, String cdLectivo, String cdDiscip, Integer cdDuracao,
      Integer[] modVector, String cdAvalia, Long sqAvalia, String cdStatus,
      OrderByClause orderBy) throws SQLException;
  
  /**
   * 
   * @param cdCurso
   * @param nia
   * @param cdLectivo
   * @param cdDiscip
   * @param cdDuracao
   * @param modVector
   * @param cdAvalia
   * @param sqAvalia
   * @param cdStatus
   * @throws SQLException
   */
  public abstract long countAvaliacaoInscricaoAluno(
      Integer cdCurso, Long nia, String cdLectivo, String cdDiscip, Integer cdDuracao,
      Integer[] modVector, String cdAvalia, Long sqAvalia, String cdStatus) throws SQLException;
    
  /**
    * 
    * @param cdCurso
    * @param nia
    * @param cdLectivo
    * @param cdDiscip
    * @param cdTurma
    * @throws SQLException
    */
  public abstract long countAvaliacaoAluno(Integer cdCurso, Long nia, String cdLectivo, Long cdDiscip,
      String cdTurma) throws SQLException;
  
  /**
   * 
   * @param con
   * @param cdAvalia
   * @param nia
   * @param cdCurso
   * @param cdDiscip
   * @param cdLectivo
   * @param sqAvalia
   * @param cdStatus
   * @param nrNotaFim
   * @throws SQLException
   */
  public abstract void updateClassification(Connection con, String cdAvalia, Long nia, Integer cdCurso,
      Integer cdDiscip, Integer cdLectivo, Long sqAvalia, String cdStatus, Float nrNotaFim) throws SQLException;
	
	/**
	 * 
	 * @param cdAvalia
	 * @param cdCurso
	 * @param cdLectivo
	 * @param cdDiscip
	 * @param cdTurma
	 * @param cdAluno
	 * @param cdStatus
	 * @param validada
	 * @throws SQLException
	 */
	public abstract HashMap<String, AvaliacaoAlunoData> getAvaliacoesAlunoByDiscipTurma(String cdAvalia,
			String cdCurso, String cdLectivo, String cdDiscip, String cdTurma, String cdAluno,
			String cdStatus, boolean validada) throws SQLException;
}
