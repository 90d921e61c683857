/*
 * Abstract data-access contract for TurmaData. It fixes the property names that rows are mapped
 * under and the lookup, validation and processing operations that a concrete subclass implements
 * against the database. Each method throws SQLException and leaves connection handling to the
 * implementation.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class TurmaHome extends DaoHome<TurmaData>
{
	/**
	 * Each value is a TurmaData getter or setter name without its get/set prefix, for example
	 * "CdASCur" pairs with getCdASCur.
	 */
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CD_DURACAO = "CdDuracao";
	public static final String FIELD_CD_DISCIP = "CdDiscip";
	public static final String FIELD_CD_TURMA = "CdTurma";
	public static final String FIELD_CD_CURSO = "CdCurso";
	public static final String FIELD_CD_A_S_CUR = "CdASCur";
	public static final String FIELD_NR_MAX_ALU = "NrMaxAlu";
	public static final String FIELD_NR_MIN_ALU = "NrMinAlu";
	public static final String FIELD_NR_ALU_INS = "NrAluIns";
	public static final String FIELD_CD_REGIME = "CdRegime";
	public static final String FIELD_DS_DISCIP = "DsDiscip";
	public static final String FIELD_DS_DISCIP_ABREV = "DsDiscipAbrev";
  
	/**
	 * Unlike the public static DATA_OBJECT_CLASS in the other homes, this one is a protected
	 * instance field, so it is reached through an instance or a subclass rather than statically.
	 */
	protected final Class<TurmaData> DATA_OBJECT_CLASS = TurmaData.class;

	public abstract ArrayList<TurmaData> findByTurmaUnica (
			    String cdLectivo,
			    String cdDuracao,
				String cdDiscip,            
                String cdTurma,
                String cdCurso) throws SQLException;

    /**
     * Every filter is a String or boxed type, so callers can pass null, and the implementation
     * decides what a null filter means. Ordering is given as a raw String in ordenarPor, not as an
     * OrderByClause.
     */
    public abstract ArrayList<TurmaData> findTurmasVagasDisciplina(
            String cdLectivo,
            String cdDuracao,
            Long cdAluno,
            String cdDiscip,
            String cdTurma,
            String cdCurso,
            Integer anoCurricular,
            Long cdEscola,
            String cdRegime,
            String cdASCur,
            String cdTipoTurma,
            String cdDia,
            String cdHoraIni,
            String cdHoraFim,
            String cdSala,
            String cdEdificio,
            String cdPiso,
            String cdLingua,
            String cdModalidade,
            String controladoDurante,
            Integer vagasMinimas,
            Integer vagasMaximas,
            String ordenarPor) throws SQLException;
    
    /**
     * Takes the same four arguments as processarTurmasInscricao but returns a list of Strings
     * instead of returning nothing. Nothing here enforces calling one before the other.
     */
    public abstract ArrayList<String> validaTurmasInscricao(
			String pCursoInscricao,
			Integer pAnoInscricao,
			Long pCodPessoa,
			String pCdDuracao)throws SQLException;
	
	public abstract void processarTurmasInscricao(
				String pCursoInscricao,
				Integer pAnoInscricao,
				Long pCodPessoa,
				String pCdDuracao) throws SQLException;

    /**
     * As in findTurmasVagasDisciplina, ordering arrives as a plain String in orderBy, and every
     * argument is nullable.
     */
    public abstract ArrayList<TurmaData> findTurmasDisciplina (
                String anoLectivo, 
                String cdDuracao, 
                Long idPessoa,
                Integer numPeriodos,
                Long idDelegacao,
                String cdDisciplina,
                String cdTurma,
                String cdCursoExecutor,
                Integer nrMinVagas,
                Integer nrMaxVagas,
                Integer nrMinAlunos,
                Integer nrMaxAlunos,
                Long idInscrito,
                String cdTipoEnsino,
                String cdASCurso,
                String cdTipoTurma,
                String orderBy) throws SQLException;

}
