/*
 * Declares the data-access contract for class-occupation detail rows, which concrete subclasses
 * implement and which yields DetalheAulaData objects. Lookups come in groups: by student, teacher,
 * single class group or summary, and several findDetalheAula overloads that return one row. Four
 * filter-based finders are each paired with a count method that takes the same SumariosDataFilter.
 * The FIELD constants hold column names, spelled like DetalheAulaData's property names where that
 * class declares one. Only getNumeroAula has a body here, adapting primitive arguments to its
 * boxed abstract version.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.utils.config.ConfigurationException;

public abstract class DetalheAulaHome extends DaoHome<DetalheAulaData> {

	/**
	 * Static, so subclass code can hand it to DaoHome's curRowData or curListRowsData without an
	 * instance, as DiaSemanaOracleHome does with its own class field.
	 */
	protected final static Class<DetalheAulaData>	DATA_OBJECT_CLASS		= DetalheAulaData.class;
	public static final String						FIELD_CAMPO_REFERENCIA	= "CampoReferencia";
	/**
	 * Several of these names, such as CdCor, CdDiscip, CdTurma, DiaSemana and the description
	 * columns, have no property declared in DetalheAulaData itself.
	 */
	public static final String						FIELD_CD_COR			= "CdCor";
	public static final String						FIELD_CD_DISCIP			= "CdDiscip";
	public static final String						FIELD_CD_DOCENTE		= "CdDocente";
	public static final String						FIELD_CD_INSTITUICAO	= "CdInstituicao";
	public static final String						FIELD_CD_LECTIVO		= "CdLectivo";
	public static final String						FIELD_CD_PERIODO		= "CdPeriodo";
	public static final String						FIELD_CD_SALA			= "CdSala";
	public static final String						FIELD_CD_SUMARIO		= "CdSumario";
	public static final String						FIELD_CD_TIPO_OCUPACAO	= "CdTipoOcupacao";
	public static final String						FIELD_CD_TURMA			= "CdTurma";
	public static final String						FIELD_DATA_EXPIRACAO	= "DataExpiracao";
	public static final String						FIELD_DESCRICAO_AULA	= "DescricaoAula";
	public static final String						FIELD_DIA_SEMANA		= "DiaSemana";
	public static final String						FIELD_DIAS_PARA_EXPIRAR	= "DiasParaExpirar";
	public static final String						FIELD_DS_DISCIP			= "DsDiscip";
	public static final String						FIELD_DS_PERIODO		= "DescPeriodo";
	public static final String						FIELD_DS_SALA			= "DescSala";
	public static final String						FIELD_DS_TIPO_OCUPACAO	= "DescTipoOcupacao";
	public static final String						FIELD_DT_OCUPACAO		= "DtOcupacao";
	public static final String						FIELD_DT_OCUPACAO_MAX	= "DtOcupacaoMax";
	public static final String						FIELD_DT_OCUPACAO_MIN	= "DtOcupacaoMin";
	public static final String						FIELD_DURACAO_AULA		= "DuracaoAula";
	public static final String						FIELD_HAS_FUC			= "HasFuc";
	public static final String						FIELD_HORA_INICIO		= "HoraInicio";
	public static final String						FIELD_NM_DOCENTE		= "NmDocente";
	public static final String						FIELD_NR_AULA			= "NrAula";
	public static final String						FIELD_NR_DETALHE		= "NrDetalhe";
	public static final String						FIELD_NR_OCUPACAO		= "NrOcupacao";
	public static final String						FIELD_NUMERO_ALUNOS		= "NumeroAlunos";
	public static final String						FIELD_OBSERVACOES		= "Observacoes";
	public static final String						FIELD_PODE_GERAR_SUMARIOS	= "PodeGerarSumarios";
	public static final String						FIELD_TOTAL_CELULAS		= "TotalCelulas";

	/**
	 * Count for findDetalheAula(filter); it returns int like countDetalheSumLancado, while the
	 * validation and print counts return long.
	 */
	public abstract int countDetalheAula(SumariosDataFilter filter) throws SQLException;

	public abstract long countDetalheSumariosValidacao(SumariosDataFilter filter) throws SQLException;

	public abstract long countDetalheSumarioToPrint(SumariosDataFilter filter) throws SQLException;

	public abstract int countDetalheSumLancado(SumariosDataFilter filter) throws SQLException;

	/**
	 * This finder, findByDocente and findByTurmaUnica take a ConfigCsh and so also declare
	 * ConfigurationException alongside SQLException.
	 */
	public abstract ArrayList<DetalheAulaData> findByAluno(Integer codAluno, String anoLect, Integer codCurso,
			Long codDiscip, String periodo, String cdTurma, String dtOcupacao, Boolean apenasValidos, String hrInicio,
			ConfigCsh configCsh) throws SQLException, ConfigurationException;

	public abstract ArrayList<DetalheAulaData> findByDocente(Integer codDocente, String anoLect, Integer codCurso,
			String periodo, String cdTurma, Boolean apenasValidos, String dtOcupacao, Boolean incluiAnulados,
			String hrInicio, ConfigCsh configCsh) throws SQLException, ConfigurationException;

	public abstract ArrayList<DetalheAulaData> findBySumario(Integer cdSumario) throws SQLException;

	public abstract ArrayList<DetalheAulaData> findByTurmaUnica(Integer codCurso, String anoLect, Integer codDocente,
			String periodo, String cdTurma, String dtOcupacao, Boolean apenasValidos, Long codDiscip, String hrInicio,
			Boolean incluiAnulados, String dtFim, ConfigCsh configCsh) throws SQLException, ConfigurationException;

	public abstract DetalheAulaData findDatasOcupacao(Integer codDocente, String anoLectivo, Integer nrAula,
			Boolean onliMsg, String dtOcupacao) throws SQLException;

	/**
	 * The three single-row overloads differ by key parts: course, period, a Long value and the
	 * year; the same plus class and detail numbers; or just teacher, year, class and detail
	 * numbers.
	 */
	public abstract DetalheAulaData findDetalheAula(Integer codDocente, Integer codCurso, String periodo,
			Long firstIntegerValue, String anoLect) throws SQLException;

	public abstract DetalheAulaData findDetalheAula(Integer codDocente, Integer codCurso, String periodo,
			Long firstIntegerValue, String anoLect, Integer nrAula, Integer nrDetalhe) throws SQLException;

	public abstract DetalheAulaData findDetalheAula(Integer codDocente, String anoLect, Integer nrAula,
									Integer nrDetalhe) throws SQLException;

	/**
	 * The filter overload returns every matching row as a list, unlike the single-row overloads
	 * above.
	 */
	public abstract ArrayList<DetalheAulaData> findDetalheAula(SumariosDataFilter filter) throws SQLException;

	public abstract DetalheAulaData findDetalheAulaWithExpiracao(Integer codDocente, Integer codCurso, String anoLectivo,
			Long codTurma, String dtOcupacao, Integer nrAula) throws SQLException;

	public abstract ArrayList<DetalheAulaData> findDetalhesAula(String anoLectivo, Integer nrAula, Integer codDocente,
			String dtOcupacao, String hrInicio, Long codDisciplina, Integer codSala, Integer nrDetalhe)
			throws SQLException;

	public abstract ArrayList<DetalheAulaData> findDetalheSumariosValidacao(SumariosDataFilter filter)
			throws SQLException;

	public abstract ArrayList<DetalheAulaData> findDetalheSumarioToPrint(SumariosDataFilter filter) throws SQLException;

	public abstract ArrayList<DetalheAulaData> findDetalheSumLancado(SumariosDataFilter filter) throws SQLException;

	/**
	 * Two overloads share this name and both have four parameters; the third means codEscola here
	 * but nrAula in the other, and the fourth is a boolean here but an Integer there, which is
	 * what selects between them.
	 */
	public abstract ArrayList<DetalheAulaData> findDisciplinaTurma(Integer codDocente, String anoLectivo,
			Integer codEscola, boolean incluiAnulados) throws SQLException;

	public abstract ArrayList<DetalheAulaData> findDisciplinaTurma(Integer codDocente, String anoLectivo,
			Integer nrAula, Integer codEscola) throws SQLException;

	public abstract ArrayList<DetalheAulaData> findTurmas(Integer codDocente, String anoLectivo, String periodo,
			Long nrAula, Integer codEscola) throws SQLException;

	/**
	 * Boxes the int and long arguments and delegates to the abstract overload, so that overload
	 * never gets a null teacher or subject code from this path; for example, getNumeroAula(7, ano,
	 * turma, tipo, 15L, data, hora) becomes a call with Integer 7 and Long 15 and returns its
	 * result unchanged.
	 */
	public int getNumeroAula(int codDocente, String anoLectivo, String codTurma, String tipoAula, long codDiscip,
			String dtOcupacao, String hrInicio) throws SQLException {

		return this.getNumeroAula(new Integer(codDocente), anoLectivo, codTurma, tipoAula, new Long(codDiscip),
				dtOcupacao, hrInicio);
	}

	public abstract int getNumeroAula(Integer codDocente, String anoLectivo, String codTurma, String tipoAula,
			Long codDiscip, String dtOcupacao, String hrInicio) throws SQLException;

	public abstract void removeAssocSumario(Integer nrAula) throws SQLException;

	/**
	 * update and updateDisciplinaTurma both take a whole row object, so which of its fields each
	 * one writes is decided by the implementation.
	 */
	public abstract void update(DetalheAulaData data) throws SQLException;

	public abstract void updateDisciplinaTurma(DetalheAulaData data) throws SQLException;

}
