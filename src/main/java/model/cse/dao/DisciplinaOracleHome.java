/*
 * Builds and runs the discipline queries over cse.t_tbdiscip joined to its department. Each public
 * finder has a private builder that appends optional SQL conditions to a StringBuffer and, in the
 * same step, pushes the matching values onto a params list, so placeholders and values stay
 * aligned. The find and count variants of a search share that builder. The find variant passes the
 * SQL through prepare for ordering before the rows are mapped to DisciplinaData, while the count
 * variant runs the unsorted text.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.sql.OrderByClause;

/**
 * Disciplinas sobre netpaDS.
 */
public class DisciplinaOracleHome extends DisciplinaHome {

	/**
	 * Single instance built at class load and returned by getHome.
	 */
	private static DisciplinaOracleHome instance = new DisciplinaOracleHome();

	public static synchronized DisciplinaOracleHome getHome() {
		return instance;
	}


	/**
	 * The where 1 = 1 lets every builder append conditions that begin with and. The description is
	 * returned under the alias CdDiscipForm and the department name under CdDepartForm; has_fuc
	 * becomes N when null.
	 */
	private static final String Q_BASE = "select d.cd_discip as CdDiscip, d.ds_discip as CdDiscipForm, d.cd_depart as CdDepart"
			+ ", dp.ds_depart as CdDepartForm, d.cd_instituic as CdInstituic, nvl(d.has_fuc, 'N') as HasFuc"
			+ " from cse.t_tbdiscip d left join siges.t_tbdepart dp on dp.cd_depart = d.cd_depart where 1 = 1 ";

	/** As inscricoes do aluno: a disciplina, o ano curricular e o estado. */
	private static final String Q_MATRICULA = "select d.cd_discip as CdDiscip, d.ds_discip as CdDiscipForm, d.cd_depart as CdDepart"
			+ ", dp.ds_depart as CdDepartForm, d.cd_instituic as CdInstituic, nvl(d.has_fuc, 'N') as HasFuc, i.cd_a_s_cur as CdASCur"
			+ ", s.ds_status as CdStatusForm from cse.t_inscri i join cse.t_tbdiscip d on d.cd_discip = i.cd_discip"
			+ " left join siges.t_tbdepart dp on dp.cd_depart = d.cd_depart left join cse.t_tbstatus s on s.cd_status = i.cd_status"
			+ " where i.cd_aluno = ? and i.cd_curso = ? and i.cd_a_s_cur = ? and i.cd_lectivo = ? order by CdDiscipForm";

	/**
	 * Default sort used by prepare when no OrderByClause is given.
	 */
	private static final String ORDER = " order by CdDiscipForm";

	/**
	 * Appends the condition and its value only when the value is neither null nor an empty string;
	 * a non-string value never equals the empty string, so an Integer 0 is still added. The
	 * condition and the value go in together, keeping placeholders and params aligned.
	 */
	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	/**
	 * Case-insensitive substring match: for dsDiscip mat the pattern %mat% is compared after upper
	 * on both sides. Null or empty text adds nothing.
	 */
	private static void descricao(StringBuffer query, List<Object> params, String dsDiscip) {
		if (dsDiscip != null && dsDiscip.length() > 0) {
			query.append(" and upper(d.ds_discip) like upper(?) ");
			params.add("%" + dsDiscip + "%");
		}
	}

	/**
	 * With no orderBy, the default ORDER is appended to the buffer itself; otherwise the query
	 * string goes to orderBy.prepareQuery. Count methods skip this step, so their SQL carries no
	 * sort.
	 */
	private static String prepare(StringBuffer query, OrderByClause orderBy) {
		return orderBy == null ? query.append(ORDER).toString() : orderBy.prepareQuery(query.toString());
	}

	public DisciplinaData findById(Long cdDiscip) throws SQLException {
		// Single placeholder; returns the first row or null.
		return findFirst(Q_BASE + " and d.cd_discip = ?", cdDiscip);
	}

	public DisciplinaData findRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException {
		// The discipline code is bound first because its placeholder comes before the subquery's
		// course, plan and branch; the branch matches its own value or the common branch 0.
		return findFirst(Q_BASE + " and d.cd_discip = ? and exists (select 1 from cse.t_plandis pd where pd.cd_discip = d.cd_discip"
				+ " and pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?))", cdDiscip, cdCurso, cdPlano, cdRamo);
	}

	private StringBuffer descricao(List<Object> params, String dsDiscip) {
		// Restricts the search to active disciplines before the optional description filter.
		StringBuffer query = new StringBuffer(Q_BASE + " and d.cd_activa = 'S' ");
		descricao(query, params, dsDiscip);
		return query;
	}

	public ArrayList<DisciplinaData> findByDescricao(String dsDiscip, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// The builder fills params while the first argument is evaluated, so the list is complete
		// when findList reads it.
		return findList(prepare(descricao(params, dsDiscip), orderBy), params);
	}

	public long countByDescricao(String dsDiscip) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Uses the same builder without prepare, so the count has no order by.
		return count(descricao(params, dsDiscip).toString(), params);
	}

	private StringBuffer ramoDescricao(List<Object> params, Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip) {
		StringBuffer query = new StringBuffer(Q_BASE + " and exists (select 1 from cse.t_plandis pd where pd.cd_discip = d.cd_discip"
				+ " and pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?)) ");
		// Added before descricao adds the pattern, matching the order of the placeholders in the
		// text.
		params.addAll(Arrays.asList(new Object[] { cdCurso, cdPlano, cdRamo }));
		descricao(query, params, dsDiscip);
		return query;
	}

	public ArrayList<DisciplinaData> findRamoDescricao(Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip, OrderByClause orderBy)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(ramoDescricao(params, cdCurso, cdPlano, cdRamo, dsDiscip), orderBy), params);
	}

	public long countRamoDescricao(Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(ramoDescricao(params, cdCurso, cdPlano, cdRamo, dsDiscip).toString(), params);
	}

	/**
	 * O filtro do directorio: as disciplinas (activas, com S) com turmas no ano lectivo e periodo, do
	 * docente (nas suas turmas unicas), do departamento, da instituicao, do curso, plano e ramo, com o
	 * codigo e com parte da descricao; um valor nulo nao filtra.
	 */
	private StringBuffer filtro(List<Object> params, DisciplinaDataFilter filter) {
		// Each condition is appended together with its value, so the order of params follows this
		// method's order exactly.
		StringBuffer query = new StringBuffer(Q_BASE);
		// Any value other than S returns active and inactive disciplines alike.
		if ("S".equals(filter.getActiva())) {
			query.append(" and d.cd_activa = 'S' ");
		}
		// Period and class filter only inside this subquery, so they are ignored when no academic
		// year is given.
		if (filter.getCdLectivo() != null) {
			query.append(" and exists (select 1 from cse.t_turmas t where t.cd_discip = d.cd_discip and t.cd_lectivo = ?");
			params.add(filter.getCdLectivo());
			add(query, params, " and t.cd_duracao = ?", filter.getCdDuracao());
			add(query, params, " and t.cd_turma = ?", filter.getCdTurma());
			query.append(") ");
		}
		// When an academic year is present, it is bound a second time here for the docente
		// subquery.
		if (filter.getCdDocente() != null) {
			query.append(" and exists (select 1 from cse.t_turmas_unicas tu where tu.cd_discip = d.cd_discip and tu.cd_docente = ?");
			params.add(filter.getCdDocente());
			add(query, params, " and tu.cd_lectivo = ?", filter.getCdLectivo());
			query.append(") ");
		}
		add(query, params, " and d.cd_depart = ? ", filter.getCdDepart());
		add(query, params, " and d.cd_instituic = ? ", filter.getCdInstituicao());
		add(query, params, " and d.cd_discip = ? ", filter.getCdDiscip());
		descricao(query, params, filter.getDsDiscip());
		// Plan and branch narrow the results only within the course subquery; a branch given
		// without a course has no effect.
		if (filter.getCdCurso() != null) {
			query.append(" and exists (select 1 from cse.t_plandis pd where pd.cd_discip = d.cd_discip and pd.cd_curso = ?");
			params.add(filter.getCdCurso());
			add(query, params, " and pd.cd_plano = ?", filter.getCdPlano());
			add(query, params, " and pd.cd_ramo in (0, ?)", filter.getCdRamo());
			query.append(") ");
		}
		return query;
	}

	public ArrayList<DisciplinaData> findByFilter(DisciplinaDataFilter filter, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(filtro(params, filter), orderBy), params);
	}

	public long countByFilter(DisciplinaDataFilter filter) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(filtro(params, filter).toString(), params);
	}

	public ArrayList<DisciplinaData> findByAluno(Integer cdCurso, Long cdAluno, OrderByClause orderBy) throws SQLException {
		// Matches enrolments of the student in the course in any academic year.
		StringBuffer query = new StringBuffer(Q_BASE + " and d.cd_discip in (select i.cd_discip from cse.t_inscri i where i.cd_curso = ?"
				+ " and i.cd_aluno = ?) ");
		return findList(prepare(query, orderBy), cdCurso, cdAluno);
	}

	public ArrayList<DisciplinaData> findMatricula(Long cdAluno, Integer cdCurso, Integer cdASCur, String cdLectivo) throws SQLException {
		// Binds student, course, curricular year and academic year in the order of Q_MATRICULA's
		// placeholders; the sort is fixed in that query.
		return findList(Q_MATRICULA, cdAluno, cdCurso, cdASCur, cdLectivo);
	}

	private StringBuffer inscritasEpoca(List<Object> params, Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia) {
		// Course, student and academic year are always bound here; a null value makes its equality
		// match no row.
		StringBuffer query = new StringBuffer(Q_BASE + " and exists (select 1 from cse.t_inscri i where i.cd_discip = d.cd_discip"
				+ " and i.cd_curso = ? and i.cd_aluno = ? and i.cd_lectivo = ?");
		params.addAll(Arrays.asList(new Object[] { cdCurso, cdAluno, cdLectivo }));
		add(query, params, " and i.cd_duracao = ?", cdDuracao);
		query.append(") ");
		// The evaluation subquery is added only when a group or an evaluation is given, and it
		// then binds course, student and academic year again.
		if (cdGruAva != null || cdAvalia != null) {
			query.append(" and exists (select 1 from cse.t_avaluno a where a.cd_discip = d.cd_discip and a.cd_curso = ? and a.cd_aluno = ?"
					+ " and a.cd_lectivo = ?");
			params.addAll(Arrays.asList(new Object[] { cdCurso, cdAluno, cdLectivo }));
			add(query, params, " and a.cd_gru_ava = ?", cdGruAva);
			add(query, params, " and a.cd_avalia = ?", cdAvalia);
			query.append(") ");
		}
		return query;
	}

	public ArrayList<DisciplinaData> findInscritasEpoca(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(inscritasEpoca(params, cdCurso, cdAluno, cdLectivo, cdDuracao, cdGruAva, cdAvalia), orderBy), params);
	}

	public long countInscritasEpoca(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(inscritasEpoca(params, cdCurso, cdAluno, cdLectivo, cdDuracao, cdGruAva, cdAvalia).toString(), params);
	}

	private StringBuffer horarioAluno(List<Object> params, Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao,
			Integer cdInstituicao, Integer cdDiscip, String dsDiscip) {
		// Reuses the enrolment query with no evaluation filter by passing null for both evaluation
		// arguments, then narrows by institution, code and description.
		StringBuffer query = inscritasEpoca(params, cdCurso, cdAluno, cdLectivo, cdDuracao, null, null);
		add(query, params, " and d.cd_instituic = ? ", cdInstituicao);
		add(query, params, " and d.cd_discip = ? ", cdDiscip);
		descricao(query, params, dsDiscip);
		return query;
	}

	public ArrayList<DisciplinaData> findHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdInstituicao,
			Integer cdDiscip, String dsDiscip, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(horarioAluno(params, cdCurso, cdAluno, cdLectivo, cdDuracao, cdInstituicao, cdDiscip, dsDiscip), orderBy), params);
	}

	public long countHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdInstituicao, Integer cdDiscip,
			String dsDiscip) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(horarioAluno(params, cdCurso, cdAluno, cdLectivo, cdDuracao, cdInstituicao, cdDiscip, dsDiscip).toString(), params);
	}

	private StringBuffer horarioDocente(List<Object> params, Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao,
			String cdTurma, Integer cdDiscip, String dsDiscip) {
		// Docente and academic year are bound first, then the optional period inside the same
		// subquery.
		StringBuffer query = new StringBuffer(Q_BASE + " and exists (select 1 from cse.t_turmas_unicas tu where tu.cd_discip = d.cd_discip"
				+ " and tu.cd_docente = ? and tu.cd_lectivo = ?");
		params.addAll(Arrays.asList(new Object[] { cdDocente, cdLectivo }));
		add(query, params, " and tu.cd_duracao = ?", cdDuracao);
		query.append(") ");
		add(query, params, " and d.cd_instituic = ? ", cdInstituicao);
		// A class adds a second subquery on cse.t_turmas, which binds the academic year again
		// before the class.
		if (cdTurma != null && cdTurma.length() > 0) {
			query.append(" and exists (select 1 from cse.t_turmas t where t.cd_discip = d.cd_discip and t.cd_lectivo = ? and t.cd_turma = ?) ");
			params.add(cdLectivo);
			params.add(cdTurma);
		}
		add(query, params, " and d.cd_discip = ? ", cdDiscip);
		descricao(query, params, dsDiscip);
		return query;
	}

	public ArrayList<DisciplinaData> findHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao,
			String cdTurma, Integer cdDiscip, String dsDiscip, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(horarioDocente(params, cdDocente, cdLectivo, cdDuracao, cdInstituicao, cdTurma, cdDiscip, dsDiscip), orderBy),
				params);
	}

	public long countHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao, String cdTurma,
			Integer cdDiscip, String dsDiscip) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(horarioDocente(params, cdDocente, cdLectivo, cdDuracao, cdInstituicao, cdTurma, cdDiscip, dsDiscip).toString(), params);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<DisciplinaData> findList(String query, List<Object> params) throws SQLException {
		// Maps the rows to DisciplinaData through the inherited siges helper.
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<DisciplinaData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	/**
	 * Returns the first row, or null when the list is empty.
	 */
	private DisciplinaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<DisciplinaData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * Counts the rows of the unsorted query through the inherited siges counter.
	 */
	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
