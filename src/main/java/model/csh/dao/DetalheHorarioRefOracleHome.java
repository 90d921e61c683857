/*
 * Reads reference-schedule classes, the csh.t_aulas rows with tipo_horario 'R', for a student,
 * discipline, teacher, turma or list of discipline-turma pairs. Each public finder starts from
 * Q_BASE_FINDER and lets base add the institution, year and period filters with their values. It
 * then appends its own clause and values in the same order and hands both to findList. findList
 * adds CSHOracleUtil.ORDER_BY_AULAS, binds the values, maps the rows to DetalheHorarioRefData and
 * fills blank texts.
 */
package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * Implementacao Oracle do acesso as aulas do horario de referencia (csh.t_aulas, tipo R): as de
 * um aluno, disciplina, docente ou turma na instituicao (ou nas instituicoes com a mesma
 * configuracao base) e ano lectivo, num periodo do horario (todos, se nao for dado). As aulas vem
 * pela ordem do horario. Uma so instancia, criada ao carregar a classe.
 */
public class DetalheHorarioRefOracleHome extends DetalheHorarioRefHome {

	/**
	 * Set once in the static block; the instance keeps no state between calls.
	 */
	private static DetalheHorarioRefOracleHome instance = null;

	static {
		instance = new DetalheHorarioRefOracleHome();
	}

	public static DetalheHorarioRefOracleHome getHome() {
		return instance;
	}

	/**
	 * Adds the class type, as FIELD_TIPO_TURMA, and the discipline abbreviation to the shared
	 * class columns.
	 */
	private static final String Q_BASE_FINDER = CSHOracleUtil.Q_AULAS_COLUMNS + ", a.cd_tipo_aula as " + FIELD_TIPO_TURMA
			+ ", " + CSHOracleUtil.ABREV_DISCIP + " as " + FIELD_ABREV_DISCIP + CSHOracleUtil.Q_AULAS_FROM
			+ " where a.tipo_horario = 'R' ";

	private static final String WHERE_LECTIVO = " and a.cd_lectivo = ? ";

	/**
	 * Matches id_periodo, the reference period, while the dated-class queries filter on
	 * cd_periodo.
	 */
	private static final String WHERE_PERIODO = " and a.id_periodo = ? ";

	private static final String WHERE_DOCENTE = " and a.cd_docente = ? ";

	private static final String WHERE_DISCIP = " and a.cd_discip = ? ";

	private static final String WHERE_CURSO = " and a.cd_curso = ? ";

	private static final String WHERE_TURMA = " and a.cd_turma = ? ";

	/**
	 * As aulas dos pares disciplina-turma ("cd_discip-cd_turma") da primeira lista e as das turmas
	 * da segunda, de qualquer disciplina; as listas sao separadas por virgulas.
	 */
	private static final String WHERE_DISCIPLINAS_TURMAS = " and (instr(',' || replace(?, ' ', '') || ',',"
			+ " ',' || a.cd_discip || '-' || a.cd_turma || ',') > 0 or instr(',' || replace(?, ' ', '') || ',',"
			+ " ',' || a.cd_turma || ',') > 0) ";

	@Override
	public ArrayList<DetalheHorarioRefData> findByAluno(Integer cdInstituicao, String cdLectivo, Integer cdCurso,
			Long nrAluno, String periodoId, String idioma, Boolean configBaseInstituicao, String instituicoes)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		// The student clause comes after base's filters, so course and student are the last two
		// values.
		List<Object> params = base(query, cdInstituicao, cdLectivo, periodoId, configBaseInstituicao, instituicoes);
		query.append(CSHOracleUtil.WHERE_INSCRICOES_ALUNO);
		params.add(cdCurso);
		params.add(nrAluno);
		return findList(query, params);
	}

	@Override
	public ArrayList<DetalheHorarioRefData> findByDisciplina(Integer cdInstituicao, String cdLectivo, Long cdDisciplina,
			Integer cdCurso, String periodoId, String idioma, Boolean configBaseInstituicao, String instituicoes)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = base(query, cdInstituicao, cdLectivo, periodoId, configBaseInstituicao, instituicoes);
		query.append(WHERE_DISCIP);
		params.add(cdDisciplina);
		// The discipline is always bound; the course is optional.
		CSHOracleUtil.filter(query, params, WHERE_CURSO, cdCurso);
		return findList(query, params);
	}

	@Override
	public ArrayList<DetalheHorarioRefData> findByDisciplinasTurmas(Integer cdInstituicao, String cdLectivo,
			String turmasDisciplinas, String turmasSemDisciplinas, Integer periodo, String idioma,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		// The Integer period is turned into text for base, and a null period is passed on as null.
		List<Object> params = base(query, cdInstituicao, cdLectivo, periodo == null ? null : periodo.toString(),
				configBaseInstituicao, instituicoes);
		// Example: turmasDisciplinas '12-A, 15-B' has its spaces removed and becomes
		// ',12-A,15-B,', which contains ',15-B,' for discipline 15 in turma B. The surrounding
		// commas stop ',1-A,' from matching inside ',11-A,'. A class is kept if either list
		// matches it.
		query.append(WHERE_DISCIPLINAS_TURMAS);
		// Null lists are bound as empty strings.
		params.add(turmasDisciplinas == null ? "" : turmasDisciplinas);
		params.add(turmasSemDisciplinas == null ? "" : turmasSemDisciplinas);
		return findList(query, params);
	}

	@Override
	public ArrayList<DetalheHorarioRefData> findByDocente(Integer cdInstituicao, String cdLectivo, Integer cdDocente,
			String idPeriodo, String idioma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = base(query, cdInstituicao, cdLectivo, idPeriodo, configBaseInstituicao, instituicoes);
		query.append(WHERE_DOCENTE);
		// The teacher is always bound, after institution, year and period.
		params.add(cdDocente);
		return findList(query, params);
	}

	@Override
	public ArrayList<DetalheHorarioRefData> findByTurmaUnica(Integer cdInstituicao, String cdLectivo, Integer cdCurso,
			String turmaUnica, String periodoId, String idioma, Boolean configBaseInstituicao, String instituicoes)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = base(query, cdInstituicao, cdLectivo, periodoId, configBaseInstituicao, instituicoes);
		query.append(WHERE_CURSO).append(WHERE_TURMA);
		// Course and turma are both required and bound in clause order.
		params.add(cdCurso);
		params.add(turmaUnica);
		return findList(query, params);
	}

	/**
	 * Junta os filtros da instituicao, do ano lectivo e do periodo do horario.
	 *
	 * @return os valores dos filtros, pela ordem
	 */
	private static List<Object> base(StringBuffer query, Integer cdInstituicao, String cdLectivo, String periodoId,
			Boolean configBaseInstituicao, String instituicoes) {
		List<Object> params = new ArrayList<Object>();
		CSHOracleUtil.filterInstituicao(query, params, "a.cd_instituic", cdInstituicao, configBaseInstituicao,
				instituicoes);
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, cdLectivo);
		CSHOracleUtil.filter(query, params, WHERE_PERIODO, periodoId);
		return params;
	}

	private ArrayList<DetalheHorarioRefData> findList(StringBuffer query, List<Object> params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// Every query gets the shared class ordering here, so the finders do not add an order
			// by of their own.
			prepStat = conn.prepareStatement(query.toString() + CSHOracleUtil.ORDER_BY_AULAS);
			CSHOracleUtil.setParameters(prepStat, params);
			ResultSet resSet = prepStat.executeQuery();
			ArrayList<DetalheHorarioRefData> res = curListRowsData(resSet, DATA_OBJECT_CLASS);
			for (DetalheHorarioRefData aula : res)
				CSHOracleUtil.putBlankTexts(aula);
			return res;
		} finally {
			CSHOracleUtil.close(prepStat, conn);
		}
	}
}
