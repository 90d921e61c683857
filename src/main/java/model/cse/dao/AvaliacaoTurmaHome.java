/*
 * Declares the abstract data-access contract for evaluation records by course, discipline, turma
 * and lective period, returning AvaliacaoTurmaData rows or turma codes. Subclasses supply the
 * queries. As in the other homes of this package, the FIELD_ constants give attribute names that
 * queries use as column aliases, and DATA_OBJECT_CLASS is the type handed to the row builders
 * inherited from DaoHome. Every method may throw SQLException, which callers must handle.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class AvaliacaoTurmaHome extends DaoHome<AvaliacaoTurmaData> {
	
	/**
	 * These strings are case-sensitive attribute names, so renaming one changes every alias built
	 * from it.
	 */
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CD_LECTIVO_CONFIGURACAO = "CdLectivoConfiguracao";
	public static final String FIELD_DS_LECTIVO = "DsLectivo";
	public static final String FIELD_CD_DISCIP = "CdDiscip";
	public static final String FIELD_DS_DISCIP = "DsDiscip";
	public static final String FIELD_TIPO_DISCIPLINA = "TipoDisciplina";
	public static final String FIELD_ECTS = "Ects";
	public static final String FIELD_TURMAS = "Turmas";
	public static final String FIELD_CD_AVALIA = "CdAvalia";
	public static final String FIELD_DS_AVALIA = "DsAvalia";
	public static final String FIELD_CD_DURACAO = "CdDuracao";
	public static final String FIELD_DT_EXAME = "DtExame";
	public static final String FIELD_DT_INICIO_INSCRI = "DtInicioInscri";
	public static final String FIELD_DT_FIM_INSCRI = "DtFimInscri";
	public static final String FIELD_DIAS_ANTES_EXAME_INICIO = "DiasAntesExameInicio";
	public static final String FIELD_DIAS_ANTES_EXAME_FIM = "DiasAntesExameFim";
	public static final String FIELD_INFO_DISCIP = "InfoDiscip";
	public static final String FIELD_CD_TURMA_INSCRI_EXAME = "CdTurmaInscriExame";
	public static final String FIELD_NR_PONDERA = "NrPondera";
	public static final String FIELD_CD_A_S_CUR = "CdAsCur";
	public static final String FIELD_CD_GRU_AVA = "CdGruAva";
	public static final String FIELD_CD_TURMA = "CdTurma";
	public static final String FIELD_CONFIG_ID = "ConfigId";

	/**
	 * An instance field, not static, so each subclass object carries it; sibling homes pass it to
	 * curListRowsData or curRowData.
	 */
	protected final Class<AvaliacaoTurmaData> DATA_OBJECT_CLASS = 
		AvaliacaoTurmaData.class;
	/**
	 * Course code is Integer and student code Long here, while several methods below take every
	 * key as String, so callers must convert to the type each signature expects.
	 */
	public abstract ArrayList<AvaliacaoTurmaData> findDisciplinasEpocaInscricao(
			Integer cdCurso, Long cdAluno, String cdLectivo, Integer faseAtual, Integer duracaoAva,
			boolean refreshFlag, HistAlunoData histAluno) throws SQLException;

	public abstract ArrayList<AvaliacaoTurmaData> getAvaliacoesByDisciplinaTurma(
					Integer cdCurso, String cdLectivoActual, String cdDiscip, String cdTurma, 
					boolean refreshFlag) throws SQLException;

	public abstract ArrayList<String> getTurmasByDiscipAndAluno(Long discip,
			Integer cdCurso, Long cdAluno, String cdLectivo,
			boolean refreshFlag) throws SQLException;

	/**
	 * Takes the discipline as Long, unlike the String cdDiscip used by the other lookups.
	 */
	public abstract ArrayList<String> getTurmasByDiscip(Long discip,
			Integer cdCurso, boolean refreshFlag) throws SQLException;

	public abstract ArrayList<String> getTurmasByCurso(String cdCurso,
			String cdLectivo, String cdDiscip, String cdAvalia, String cdGruAva,
			String cdDuracao) throws SQLException;

	public abstract ArrayList<AvaliacaoTurmaData> getAvaliacoesByCursoTurma(
			String cdCurso, String cdLectivo, String cdDiscip, String cdAvalia,
			String cdGruAva, String cdDuracao, String cdTurma) throws SQLException;

	public abstract ArrayList<AvaliacaoTurmaData> findEpocasAvaliacaoByCurso(
			String cdLectivo, String cdCurso, String cdTurma,
			boolean refreshFlag) throws SQLException;

	/**
	 * Returns a single record rather than a list, addressed by six key parts: lective period,
	 * course, discipline, turma, evaluation and duration.
	 */
	public abstract AvaliacaoTurmaData findAvaliacaoById(String cdLectivo,
			String cdCurso, String cdDiscip, String cdTurma, String cdAvalia,
			String cdDuracao) throws SQLException;

	public abstract ArrayList<AvaliacaoTurmaData> findEpocasAvaliacaoAvailable(
			String cdLectivo, String cdCurso, String cdTurma)
			throws SQLException;

	public abstract ArrayList<AvaliacaoTurmaData> findAllAvaliacaoByCurso(
			String cdLectivo, String cdCurso, String cdTurma,
			boolean refreshFlag, String cdAvalia, String cdDuracao)
			throws SQLException;

	public abstract ArrayList<AvaliacaoTurmaData> findAvaliacoesByDisciplina(String cdDiscip, boolean active) 
			throws SQLException;
}
