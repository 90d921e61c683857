/*
 * Reads schedule periods from csh.t_periodos_horario. It returns either every period of an
 * institution and year, or only those holding reference-schedule classes that match a teacher,
 * discipline, turma, student or discipline-turma list. Most finders funnel into findAulas, which
 * adds institution and year, optionally the running-today test, and an exists subquery on
 * csh.t_aulas around the caller's clause, with the caller's values last. findList appends the
 * start-date order, binds and maps rows to PeriodoHorarioData. first then gives the 'Date'
 * variants the earliest-starting period, or null.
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
 * Implementacao Oracle do acesso aos periodos do horario de referencia (csh.t_periodos_horario).
 * As pesquisas por docente, disciplina, turma ou aluno devolvem os periodos em que ha aulas do
 * horario de referencia (csh.t_aulas, tipo R) dessa pessoa, disciplina ou turma; as variantes
 * "Date" devolvem, desses, o periodo em curso (o dia de hoje entre o inicio e o fim), ou null. As
 * listas vem por data de inicio. Uma so instancia, criada ao carregar a classe.
 */
public class PeriodoHorarioOracleHome extends PeriodoHorarioHome {

	/**
	 * Set once in the static block; the instance keeps no state between calls.
	 */
	private static PeriodoHorarioOracleHome instance = null;

	static {
		instance = new PeriodoHorarioOracleHome();
	}

	public static PeriodoHorarioOracleHome getHome() {
		return instance;
	}

	/**
	 * Dates come back as DD-MM-YYYY text; '1 = 1' lets every filter start with 'and'.
	 */
	private static final String Q_BASE_FINDER = " select p.id_periodo as " + FIELD_ID_PERIODO + ", p.cd_instituic as "
			+ FIELD_CD_INSTITUICAO + ", p.cd_lectivo as " + FIELD_CD_LECTIVO + ", p.descricao as " + FIELD_DESCRICAO
			+ ", to_char(p.dt_inicio, 'DD-MM-YYYY') as " + FIELD_DT_INICIO + ", to_char(p.dt_fim, 'DD-MM-YYYY') as "
			+ FIELD_DT_FIM + ", p.obs_priv as " + FIELD_OBSERV_PRIV + ", p.obs_pub as " + FIELD_OBSERV_PUB
			+ " from csh.t_periodos_horario p where 1 = 1 ";

	private static final String WHERE_LECTIVO = " and p.cd_lectivo = ? ";

	private static final String WHERE_ID_PERIODO = " and p.id_periodo = ? ";

	/**
	 * Aulas do horario de referencia no periodo; as condicoes seguintes restringem-nas e fecham o
	 * parentese.
	 */
	private static final String WHERE_AULAS = " and exists (select 1 from csh.t_aulas a where a.tipo_horario = 'R'"
			+ " and a.id_periodo = p.id_periodo and a.cd_instituic = p.cd_instituic and a.cd_lectivo = p.cd_lectivo ";

	/**
	 * These class conditions use alias a from the exists subquery, so they only work placed inside
	 * it by findAulas.
	 */
	private static final String WHERE_AULA_DOCENTE = " and a.cd_docente = ? ";

	private static final String WHERE_AULA_DISCIP = " and a.cd_discip = ? ";

	/**
	 * Binds two values, course then turma.
	 */
	private static final String WHERE_AULA_TURMA = " and a.cd_curso = ? and a.cd_turma = ? ";

	/**
	 * Pares disciplina-turma ("cd_discip-cd_turma") separados por virgulas.
	 */
	private static final String WHERE_AULA_DISCIPLINAS_TURMAS = " and instr(',' || replace(?, ' ', '') || ',',"
			+ " ',' || a.cd_discip || '-' || a.cd_turma || ',') > 0 ";


	/**
	 * Binds no value. Both ends count, so a period that ends today is still running.
	 */
	private static final String WHERE_EM_CURSO = " and trunc(sysdate) between p.dt_inicio and p.dt_fim ";

	/**
	 * Start date first, then id, so periods starting on the same day keep a fixed order.
	 */
	private static final String ORDER_BY = " order by p.dt_inicio, p.id_periodo ";

	@Override
	public ArrayList<PeriodoHorarioData> findAll() throws SQLException {
		// No filter at all: every period of every institution and year.
		return findList(new StringBuffer(Q_BASE_FINDER), new ArrayList<Object>());
	}

	@Override
	public ArrayList<PeriodoHorarioData> findAllByInstituicaoAno(Integer instituicao, String lectivo) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = new ArrayList<Object>();
		// Institution without configBaseInstituicao or instituicoes, then the year.
		CSHOracleUtil.filterInstituicao(query, params, "p.cd_instituic", instituicao, null, null);
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, lectivo);
		return findList(query, params);
	}

	@Override
	public ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoDisciplina(Integer cdInstituicao, String cdLectivo,
			String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return findAulas(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, WHERE_AULA_DISCIP,
				false, cdDisciplina);
	}

	@Override
	public PeriodoHorarioData findAllByInstituicaoAnoDisciplinaDate(Integer cdInstituicao, String cdLectivo,
			String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		// Among this discipline's periods running today, returns the one with the earliest start,
		// or null when none is running.
		return first(findAulas(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes,
				WHERE_AULA_DISCIP, true, cdDisciplina));
	}

	@Override
	public ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoDocente(Integer cdInstituicao, String cdLectivo,
			String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return findAulas(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, WHERE_AULA_DOCENTE,
				false, cdDocente);
	}

	@Override
	public PeriodoHorarioData findAllByInstituicaoAnoDocenteDate(Integer cdInstituicao, String cdLectivo,
			String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		// Same as the discipline variant: the earliest running period with a class of this
		// teacher, or null.
		return first(findAulas(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes,
				WHERE_AULA_DOCENTE, true, cdDocente));
	}

	@Override
	public ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoTurma(Integer cdInstituicao, String cdLectivo,
			String codCurso, String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		// Course and turma fill the two markers of WHERE_AULA_TURMA in that order.
		return findAulas(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, WHERE_AULA_TURMA,
				false, codCurso, codTurma);
	}

	@Override
	public PeriodoHorarioData findAllByInstituicaoAnoTurmaDate(Integer cdInstituicao, String cdLectivo,
			String codCurso, String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return first(findAulas(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes,
				WHERE_AULA_TURMA, true, codCurso, codTurma));
	}

	@Override
	public ArrayList<PeriodoHorarioData> findAllByInstituicaoCdLectivo(Integer instituicao, String lectivo,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return findPeriodos(instituicao, lectivo, configBaseInstituicao, instituicoes, false);
	}

	@Override
	public PeriodoHorarioData findAllByInstituicaoCdLectivoDate(Integer instituicao, String lectivo,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return first(findPeriodos(instituicao, lectivo, configBaseInstituicao, instituicoes, true));
	}

	@Override
	public ArrayList<PeriodoHorarioData> findByInscricoesAluno(Integer cdInstituicao, String cdLectivo,
			Integer cdCurso, Long nrAluno) throws SQLException {
		// Course then student, the same order the other uses of WHERE_INSCRICOES_ALUNO bind; nulls
		// go in for configBaseInstituicao and instituicoes.
		return findAulas(cdInstituicao, cdLectivo, null, null, CSHOracleUtil.WHERE_INSCRICOES_ALUNO, false, cdCurso,
				nrAluno);
	}

	@Override
	public ArrayList<PeriodoHorarioData> findByInstituicaoAnoDisciplinasTurmas(Integer cdInstituicao,
			String cdLectivo, String turmasDisciplinas) throws SQLException {
		// Example: '12-A,15-B' keeps periods holding a class of discipline 12 in turma A or of
		// discipline 15 in turma B; spaces in the list are removed before matching.
		return findAulas(cdInstituicao, cdLectivo, null, null, WHERE_AULA_DISCIPLINAS_TURMAS, false,
				turmasDisciplinas);
	}

	@Override
	public PeriodoHorarioData findPeriodo(Integer instituicao, String lectivo, String idPeriodo) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = new ArrayList<Object>();
		CSHOracleUtil.filterInstituicao(query, params, "p.cd_instituic", instituicao, null, null);
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, lectivo);
		// The period id is always bound; the first row by start date is returned, or null.
		query.append(WHERE_ID_PERIODO);
		params.add(idPeriodo);
		return first(findList(query, params));
	}

	/**
	 * Os periodos da instituicao (ou das instituicoes com a mesma configuracao base) no ano lectivo;
	 * com emCurso, so o que esta a decorrer.
	 */
	private ArrayList<PeriodoHorarioData> findPeriodos(Integer cdInstituicao, String cdLectivo,
			Boolean configBaseInstituicao, String instituicoes, boolean emCurso) throws SQLException {
		// A null condition skips the exists subquery, so periods without any class are listed too.
		return findAulas(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, null, emCurso);
	}

	/**
	 * Os periodos da instituicao no ano lectivo com aulas que cumprem a condicao dada, com os seus
	 * valores (sem condicao, todos os periodos); com emCurso, so o que esta a decorrer.
	 */
	private ArrayList<PeriodoHorarioData> findAulas(Integer cdInstituicao, String cdLectivo,
			Boolean configBaseInstituicao, String instituicoes, String condicaoAulas, boolean emCurso,
			Object... valores) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = new ArrayList<Object>();
		CSHOracleUtil.filterInstituicao(query, params, "p.cd_instituic", cdInstituicao, configBaseInstituicao,
				instituicoes);
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, cdLectivo);
		// WHERE_EM_CURSO binds nothing, so it can come before the class condition without shifting
		// any value.
		if (emCurso)
			query.append(WHERE_EM_CURSO);
		if (condicaoAulas != null) {
			// WHERE_AULAS leaves its parenthesis open; the caller's clause goes inside and ') '
			// closes it. The values are added after the institution and year values, matching the
			// order of the ? marks.
			query.append(WHERE_AULAS).append(condicaoAulas).append(") ");
			// When condicaoAulas is null, valores are not added.
			for (Object valor : valores)
				params.add(valor);
		}
		return findList(query, params);
	}

	private static PeriodoHorarioData first(ArrayList<PeriodoHorarioData> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<PeriodoHorarioData> findList(StringBuffer query, List<Object> params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// ORDER_BY is appended to every query here.
			prepStat = conn.prepareStatement(query.toString() + ORDER_BY);
			CSHOracleUtil.setParameters(prepStat, params);
			ResultSet resSet = prepStat.executeQuery();
			return curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			CSHOracleUtil.close(prepStat, conn);
		}
	}
}
