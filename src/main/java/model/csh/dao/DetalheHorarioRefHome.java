/*
 * Declares the lookups for reference-timetable rows, which concrete subclasses implement. Each
 * lookup returns a list of DetalheHorarioRefData filtered by student, subject, subject-and-class
 * groups, teacher or single class group. The FIELD constants hold the column names for those rows.
 * They include AbrevDiscip and TipoTurma, which match the extra properties of
 * DetalheHorarioRefData.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import pt.bratevex.utils.config.ConfigurationException;

public abstract class DetalheHorarioRefHome extends DaoHome<DetalheHorarioRefData> {

	public static final String				FIELD_ABREV_DISCIP			= "AbrevDiscip";
	public static final String				FIELD_CAMPO_REFERENCIA		= "CampoReferencia";
	public static final String				FIELD_CD_COR				= "CdCor";
	public static final String				FIELD_CD_DISCIP				= "CdDiscip";
	public static final String				FIELD_CD_DOCENTE			= "CdDocente";
	public static final String				FIELD_CD_LECTIVO			= "CdLectivo";
	public static final String				FIELD_CD_PERIODO			= "CdPeriodo";
	public static final String				FIELD_CD_SALA				= "CdSala";
	public static final String				FIELD_CD_TIPO_AULA			= "CdTipoAula";
	public static final String				FIELD_CD_TURMA				= "CdTurma";
	public static final String				FIELD_DESCRICAO_AULA		= "DescricaoAula";
	public static final String				FIELD_DIA_SEMANA			= "DiaSemana";
	public static final String				FIELD_DS_DISCIP				= "DsDiscip";
	public static final String				FIELD_DS_PERIODO			= "DescPeriodo";
	public static final String				FIELD_DS_SALA				= "DescSala";
	public static final String				FIELD_DS_TIPO_AULA			= "DescTipoAula";
	public static final String				FIELD_DURACAO_AULA			= "DuracaoAula";
	public static final String				FIELD_HORA_INICIO			= "HoraInicio";
	public static final String				FIELD_NM_DOCENTE			= "NmDocente";
	public static final String				FIELD_NR_AULA				= "NrAula";
	public static final String				FIELD_NR_DETALHE			= "NrDetalhe";
	public static final String				FIELD_TIPO_TURMA			= "TipoTurma";
	public static final String				FIELD_TOTAL_CELULAS			= "TotalCelulas";

	/**
	 * An instance field, unlike the static one in DetalheAulaHome, so subclass code reaches it
	 * through an object.
	 */
	protected final Class<DetalheHorarioRefData>	DATA_OBJECT_CLASS	= DetalheHorarioRefData.class;

	/**
	 * Parameter order differs between finders: findByAluno puts codEscola third and the subject
	 * fourth, while findByDisciplina puts the subject third and the teacher fourth, so arguments
	 * are easy to misplace.
	 */
	public abstract ArrayList<DetalheHorarioRefData> findByAluno(Integer codAluno, String anoLectivo, Integer codEscola,
			Long codDisciplina, String periodo, String codTurma, Boolean apenasValidos, String hrInicio)
			throws SQLException;

	public abstract ArrayList<DetalheHorarioRefData> findByDisciplina(Integer numAluno, String anoLectivo,
			Long codDisciplina, Integer codDocente, String codTurma, String hrInicio, Boolean apenasValidos,
			String periodo) throws SQLException;

	/**
	 * The only finder here taking a semester number, a seqQuest value and a room code.
	 */
	public abstract ArrayList<DetalheHorarioRefData> findByDisciplinasTurmas(Integer numAluno, String anoLectivo,
			String nrSemestre, String seqQuest, Integer codEscola, String cdTurma, Boolean apenasValidos, String sala)
			throws SQLException;

	public abstract ArrayList<DetalheHorarioRefData> findByDocente(Integer codDocente, String anoLectivo,
			Integer codEscola, String periodo, String cdTurma, Boolean apenasValidos, String hrInicio)
			throws SQLException;

	/**
	 * The only finder here that declares ConfigurationException; it receives both periodo and
	 * periodo2 as plain strings, so callers must keep their order.
	 */
	public abstract ArrayList<DetalheHorarioRefData> findByTurmaUnica(Integer codEscola, String anoLectivo,
			Integer nrAluno, String periodo, String turma, String hrInicio, Boolean apenasValidos,
			String periodo2) throws SQLException, ConfigurationException;

}
