/*
 * Declares how a PreHistoricoData record is looked up by student, course and academic-year code,
 * and how the number of academic years since the student's last history entry is counted.
 * Subclasses run the SQL and hand each result row, with DATA_OBJECT_CLASS, to the row mapper
 * inherited from DaoHome. The FIELD_ constants are the column aliases in that SQL, so they are the
 * labels each returned value carries.
 */
package model.sia.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * @see PreHistoricoData
 * 
 */
public abstract class PreHistoricoHome extends DaoHome<PreHistoricoData> {

	/**
	 * Subclasses pass this class token to the inherited curRowData so that a result row is built
	 * into a PreHistoricoData.
	 */
	protected final Class<PreHistoricoData> DATA_OBJECT_CLASS = PreHistoricoData.class;

	/**
	 * The Oracle implementation returns null when no row matches. When several rows match, it maps
	 * only the first.
	 */
	public abstract PreHistoricoData findPreHistoricoById(Long CdAluno, Integer CdCurso, String CdLectivo) throws SQLException;

	/**
	 * Each constant is used after AS in PreHistoricoOracleHome's select list. Renaming a value
	 * changes the label the mapper sees for that column.
	 */
	public static final String FIELD_CD_ACESSO = "CdAcesso";
	public static final String FIELD_ANO_LECTIVO_FORM = "AnoLectivoForm";
	public static final String FIELD_CICLO = "Ciclo";
	public static final String FIELD_CD_CURSO = "CdCurso";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	/**
	 * The alias is DsCurso, not NmCurso, so the course name arrives under the DsCurso label.
	 */
	public static final String FIELD_NM_CURSO = "DsCurso";
	public static final String FIELD_CD_ALUNO = "CdAluno";
	public static final String FIELD_CD_ANO_SEMESTRE_CURSO = "CdAnoSemestreCurso";
	public static final String FIELD_DS_PLANO = "DsPlano";
	public static final String FIELD_DS_RAMO = "DsRamo";
	public static final String FIELD_DS_INSTITUIC = "DsInstitui";
	public static final String FIELD_DS_INSTITUICAO_ABREV = "DsInstituicaoAbrev";
	public static final String FIELD_CD_INSTITUIC = "CdInstitui";
	public static final String FIELD_CD_RAMO = "CdRamo";
	public static final String FIELD_CD_PLANO = "CdPlano";
	public static final String FIELD_CD_REGIME = "CdRegime";
	public static final String FIELD_CD_PESPECIAL = "CdPlanoEspecial";
	public static final String FIELD_CD_LOCAL = "CdLocal";
	public static final String FIELD_CD_REGIME_ESTUDO = "CdRegimeEstudo";
	public static final String FIELD_CD_PROPINA = "CdPropina";
	public static final String FIELD_RECOLHA_BOLSA = "RecolhaBolsa";
	public static final String FIELD_CD_PERIOCIDADE = "CdPeriocidade";

	/**
	 * In the Oracle implementation, the result counts the academic years that lie strictly between
	 * the student's latest earlier history year and anoLectivo.
	 */
	public abstract Integer obtainAnosInterrupcao(String anoLectivo, Integer cdCurso, Long cdAluno) throws SQLException;
}
