/*
 * Builds filtered queries over unique classes. Each query starts from one base select and gets an
 * optional condition for each non-empty filter, with the condition's bound value added to a shared
 * list in the same step so that placeholders and values stay in order. The builders turmas, lista
 * and docente each feed a list method and a count method, so a result list and its count apply
 * identical filters. Just before a list query runs, prepare picks either the default order or a
 * caller-supplied OrderByClause; counts take no ordering.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.sql.OrderByClause;

/**
 * Turmas unicas (CSE.T_TURMAS_UNICAS) sobre netpaDS.
 */
public class TurmaUnicaOracleHome extends TurmaUnicaHome {

	/**
	 * Created once when the class loads; getHome hands out this instance.
	 */
	private static TurmaUnicaOracleHome instance = new TurmaUnicaOracleHome();

	public static synchronized TurmaUnicaOracleHome getHome() {
		return instance;
	}


	/** Uma turma unica numa disciplina, com o curso e as turmas teorica, pratica e laboratorial. */
	private static final String Q_BASE = "select tu.cd_lectivo as AnoLectivo, tu.cd_curso as CodCurso, c.nm_curso as NmCurso"
			+ ", tu.cd_discip as CodDiscip, tu.turma_unica as TurmaUnica, nvl(tu.nm_turma_unica, tu.turma_unica) as DescTurmaUnica"
			+ ", tu.turma_unica as TurmaTeorica, tu.turma_unica as TurmaPratica, tu.turma_unica as TurmaLaboratorio"
			+ " from cse.t_turmas_unicas tu left join cse.t_cursos c on c.cd_curso = tu.cd_curso where 1 = 1 ";

	/**
	 * Default ordering. It is used when no OrderByClause is given, and always by findByDocente and
	 * findTurmasUnicasCurso. It refers to the Q_BASE aliases TurmaUnica and CodDiscip.
	 */
	private static final String ORDER = " order by TurmaUnica, CodDiscip";

	/**
	 * A condition is kept only together with its value. A null or empty-string value adds neither,
	 * so an unset filter drops out. Any other value still filters, including an Integer 0.
	 * Example: cdCurso "" leaves both the query and params unchanged.
	 */
	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	private static String prepare(StringBuffer query, OrderByClause orderBy) {
		// With no orderBy, the default ORDER is appended. Otherwise the unordered text goes to
		// orderBy.prepareQuery and ORDER is not used.
		return orderBy == null ? query.append(ORDER).toString() : orderBy.prepareQuery(query.toString());
	}

	/**
	 * Appends to the caller's params list, which must start empty because the placeholders are
	 * bound from the first one in the query. Example: with only cdLectivo and cdRegime set, two
	 * conditions are added and params becomes [cdLectivo, cdRegime].
	 */
	private StringBuffer turmas(List<Object> params, String cdLectivo, String cdDisciplina, String cdCurso, String cdTurma, String cdRegime) {
		StringBuffer query = new StringBuffer(Q_BASE);
		add(query, params, " and tu.cd_lectivo = ? ", cdLectivo);
		add(query, params, " and tu.cd_discip = ? ", cdDisciplina);
		add(query, params, " and tu.cd_curso = ? ", cdCurso);
		add(query, params, " and tu.turma_unica = ? ", cdTurma);
		add(query, params, " and tu.cd_regime = ? ", cdRegime);
		return query;
	}

	public ArrayList<TurmaUnicaData> getTurmas(String cdLectivo, String cdDisciplina, String cdCurso, String cdTurma, String cdRegime,
			OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// turmas fills the empty params list while it builds the query, and then both are handed
		// to findList together.
		return findList(prepare(turmas(params, cdLectivo, cdDisciplina, cdCurso, cdTurma, cdRegime), orderBy), params);
	}

	public long getNumOfTurmas(String cdLectivo, String cdDisciplina, String cdCurso, String cdTurma, String cdRegime) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Uses the same builder as getTurmas, so both apply identical filters; no ordering is
		// added.
		return count(turmas(params, cdLectivo, cdDisciplina, cdCurso, cdTurma, cdRegime).toString(), params);
	}

	public ArrayList<TurmaUnicaData> findByDocente(String cdLectivo, String cdDisciplina, Integer cdDocente) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Only the year and discipline go through turmas. The docente condition is appended after
		// them, so its value stays last in params. Results always use the default ORDER.
		StringBuffer query = turmas(params, cdLectivo, cdDisciplina, null, null, null);
		add(query, params, " and tu.cd_docente = ? ", cdDocente);
		return findList(query.append(ORDER).toString(), params);
	}

	/**
	 * As turmas unicas do curso de origem no ano lectivo e periodo (semestre), das disciplinas do ano
	 * curricular; os outros filtros nao se aplicam a estas turmas.
	 */
	public ArrayList<TurmaUnicaData> findTurmasUnicasCurso(String cursoOrigem, Integer anoCurricular, String anoLectivo, Integer semestre,
			Integer escola, String tipoEnsino, boolean numMinimo) throws SQLException {
		// The course and year are always bound, even when null. A null compares as NULL in SQL and
		// matches no rows.
		StringBuffer query = new StringBuffer(Q_BASE + " and tu.cd_curso = ? and tu.cd_lectivo = ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cursoOrigem, anoLectivo }));
		// The semester is bound as text, so 2 becomes "2". A null stays null, and add then skips
		// the filter.
		add(query, params, " and tu.cd_duracao = ? ", semestre == null ? null : semestre.toString());
		// Unlike add, this checks only for null, so curricular year 0 still filters. A unique
		// class passes when its discipline appears in the course plan at that curricular year, in
		// any plan.
		if (anoCurricular != null) {
			query.append(" and exists (select 1 from cse.t_plandis pd where pd.cd_curso = tu.cd_curso and pd.cd_discip = tu.cd_discip"
					+ " and pd.cd_a_s_cur = ?) ");
			params.add(anoCurricular);
		}
		return findList(query.append(ORDER).toString(), params);
	}

	/**
	 * As turmas unicas do docente (primeiro parametro) no ano lectivo; o dia da semana e a hora de
	 * inicio nao se aplicam a estas turmas.
	 */
	public ArrayList<TurmaUnicaData> findByDocenteHorario(Integer codDoc, String cdLectivo, Integer cdDiaSemana, String cdHoraInicio,
			OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// codDoc is the first argument, but its condition comes after the year's, so params holds
		// [cdLectivo, codDoc] when both are set.
		StringBuffer query = turmas(params, cdLectivo, null, null, null, null);
		add(query, params, " and tu.cd_docente = ? ", codDoc);
		return findList(prepare(query, orderBy), params);
	}

	public long countByDocenteHorario(Integer cdDocente, String cdLectivo, Integer cdDiaSemana, String cdHoraInicio) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Counts with the same year and docente filters as findByDocenteHorario, without ordering.
		StringBuffer query = turmas(params, cdLectivo, null, null, null, null);
		add(query, params, " and tu.cd_docente = ? ", cdDocente);
		return count(query.toString(), params);
	}

	/**
	 * As turmas unicas da lista de valores: do ano lectivo, dos cursos da instituicao, do docente, com
	 * parte do nome do curso e da turma.
	 */
	private StringBuffer lista(List<Object> params, String cdLectivo, String cdInstituicao, String cdDocente, String dsCurso, String dsTurma) {
		// Starts from the year filter only; the other turmas filters stay unset.
		StringBuffer query = turmas(params, cdLectivo, null, null, null, null);
		// This filters on c, the left-joined course. Once cdInstituicao is set, unique classes
		// with no matching course drop out, because NULL never equals a bound value.
		add(query, params, " and c.cd_instituic = ? ", cdInstituicao);
		add(query, params, " and tu.cd_docente = ? ", cdDocente);
		if (dsCurso != null && dsCurso.length() > 0) {
			// Both sides are upper-cased and the value is wrapped in %, so the search is a
			// case-insensitive substring match: dsCurso "eng" binds "%eng%".
			query.append(" and upper(c.nm_curso) like upper(?) ");
			params.add("%" + dsCurso + "%");
		}
		if (dsTurma != null && dsTurma.length() > 0) {
			// Tests the same expression as DescTurmaUnica, so a class without a name is searched
			// by its code.
			query.append(" and upper(nvl(tu.nm_turma_unica, tu.turma_unica)) like upper(?) ");
			params.add("%" + dsTurma + "%");
		}
		return query;
	}

	public ArrayList<TurmaUnicaData> findLista(String cdLectivo, String cdInstituicao, String cdDocente, String dsCurso, String dsTurma,
			OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(lista(params, cdLectivo, cdInstituicao, cdDocente, dsCurso, dsTurma), orderBy), params);
	}

	public long countLista(String cdLectivo, String cdInstituicao, String cdDocente, String dsCurso, String dsTurma) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// findLista and countLista both build through lista, so they share the same filters and
		// parameter order.
		return count(lista(params, cdLectivo, cdInstituicao, cdDocente, dsCurso, dsTurma).toString(), params);
	}

	/** As turmas unicas do docente no ano lectivo, das disciplinas da instituicao; o tipo de horario nao filtra. */
	private StringBuffer docente(List<Object> params, Integer cdInstituicao, String cdLectivo, Integer cdDocente) {
		StringBuffer query = turmas(params, cdLectivo, null, null, null, null);
		// The docente value is appended before the institution value, matching the order of their
		// placeholders.
		add(query, params, " and tu.cd_docente = ? ", cdDocente);
		// The institution is taken from the discipline, not from the course as in lista.
		add(query, params, " and exists (select 1 from cse.t_tbdiscip d where d.cd_discip = tu.cd_discip and d.cd_instituic = ?) ", cdInstituicao);
		return query;
	}

	public ArrayList<TurmaUnicaData> findByInstituicaoDocente(Integer cdInstituicao, String cdLectivo, Integer cdDocente, OrderByClause orderBy)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(docente(params, cdInstituicao, cdLectivo, cdDocente), orderBy), params);
	}

	public long countByInstituicaoDocente(Integer cdInstituicao, String cdLectivo, Integer cdDocente) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Uses the same builder as findByInstituicaoDocente, without ordering, so the two agree on
		// which rows qualify.
		return count(docente(params, cdInstituicao, cdLectivo, cdDocente).toString(), params);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<TurmaUnicaData> findList(String query, List<Object> params) throws SQLException {
		// Maps the rows to DATA_OBJECT_CLASS through the inherited findSigesList.
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<TurmaUnicaData> findList(String query, Object... params) throws SQLException {
		// Lets callers pass bound values inline; they are wrapped in argument order.
		return findList(query, Arrays.asList(params));
	}

	private TurmaUnicaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<TurmaUnicaData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
