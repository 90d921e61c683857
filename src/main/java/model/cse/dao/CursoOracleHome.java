/*
 * Reads courses from the Siges database. Every course query starts from Q_BASE, which joins the
 * institution, both degrees and the registration period and ends in 'where 1 = 1' so filters can
 * be appended as ' and ...'. The filter helpers append SQL text and push the matching bind values
 * into a parallel list in the same order, and the list and count methods hand both to
 * findSigesList or countSiges. Ordering comes from an OrderByClause or, for grouped lists, from
 * agrupa wrapping the query.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.sql.OrderByClause;

/**
 * Cursos (CSE.T_CURSOS) sobre netpaDS.
 */
public class CursoOracleHome extends CursoHome {

	/**
	 * Created when the class loads; getHome hands out this one shared instance, and every method
	 * builds its query and parameters in locals, so calls share no state.
	 */
	private static CursoOracleHome instance = new CursoOracleHome();

	public static synchronized CursoOracleHome getHome() {
		return instance;
	}


	/**
	 * Os dados de um curso: os graus (1 e 2) com a sua descricao, a instituicao, o periodo de inscricao
	 * e, em CursoValido, o numero de planos activos.
	 */
	private static final String Q_BASE = "select c.cd_curso as CdCurso, c.nm_curso as NmCurso, c.nm_cur_abr as NmCurAbr"
			+ ", c.cd_instituic as CdInstituic, i.ds_instituic as DsInstituic, i.ds_inst_abr as DsInstituicAbr"
			+ ", c.cd_grau1 as CdGrau, g1.ds_grau as CdGrauForm, c.cd_grau1 as CdGrau1, g1.ds_grau as CdGrau1Form, g1.ds_grau as DsGrau1"
			+ ", c.cd_grau2 as CdGrau2, g2.ds_grau as CdGrau2Form, g2.ds_grau as DsGrau2, c.cd_activo as CdActivo, c.home_page as HomePage"
			+ ", c.cd_per_ins as CdPerIns, d.ds_duracao as CdPerInsForm, c.cd_tab_pre as CdTabPre, c.cod_oficial as CodOficial"
			+ ", (select count(*) from cse.t_planos p where p.cd_curso = c.cd_curso and p.cd_activo = 'S') as CursoValido"
			+ " from cse.t_cursos c left join siges.t_tbinstituic i on i.cd_instituic = c.cd_instituic"
			+ " left join cse.t_tbgraus_curso g1 on g1.cd_grau = c.cd_grau1 left join cse.t_tbgraus_curso g2 on g2.cd_grau = c.cd_grau2"
			+ " left join cse.t_tbduracao d on d.cd_duracao = c.cd_per_ins where 1 = 1 ";

	/**
	 * Appended as plain text with no bind value: keeps only courses with at least one active plan,
	 * the same test that CursoValido counts in Q_BASE.
	 */
	private static final String WHERE_CURSO_VALIDO = " and exists (select 1 from cse.t_planos p where p.cd_curso = c.cd_curso and p.cd_activo = 'S') ";

	/**
	 * Degrees used as degree 1 or 2 of an active course; it has no bind markers and no trailing
	 * filter, so it runs as is or with an order by.
	 */
	private static final String Q_GRAUS = "select distinct g.cd_grau as CdGrau, g.ds_grau as CdGrauForm from cse.t_tbgraus_curso g"
			+ " where exists (select 1 from cse.t_cursos c where c.cd_activo = 'S' and (c.cd_grau1 = g.cd_grau or c.cd_grau2 = g.cd_grau))";

	/**
	 * Junta ao filtro os cursos activos (activo S ou N; nulo nao filtra), a instituicao, o codigo e a
	 * lista de codigos de cursos pretendidos.
	 */
	private void filtroCursos(StringBuffer query, List<Object> params, Integer cdInstituic, ArrayList<String> cursosPretExc, String activo,
			String cdCurso) {
		// Each condition appends its text and its value together, so the '?' marks and the params
		// list stay in step; the order of these blocks fixes the bind order.
		if (activo != null) {
			query.append(" and c.cd_activo = ? ");
			params.add(activo);
		}
		if (cdInstituic != null) {
			query.append(" and c.cd_instituic = ? ");
			params.add(cdInstituic);
		}
		// An empty code is treated as no filter, like null.
		if (cdCurso != null && cdCurso.length() > 0) {
			query.append(" and c.cd_curso = ? ");
			params.add(cdCurso);
		}
		// One '?' per wanted course: three codes give 'in (?, ?, ?)' and three params; an empty
		// list adds nothing rather than an empty in ().
		if (cursosPretExc != null && !cursosPretExc.isEmpty()) {
			query.append(" and c.cd_curso in (");
			for (int i = 0; i < cursosPretExc.size(); i++) {
				query.append(i == 0 ? "?" : ", ?");
				params.add(cursosPretExc.get(i));
			}
			query.append(") ");
		}
	}

	/**
	 * Filtro dos cursos activos do directorio: instituicao, grau conferido (grau 1 ou 2), parte do
	 * nome e Bolonha (S ou N).
	 */
	private void filtroDirectorio(StringBuffer query, List<Object> params, Integer cdInstituic, String cdGrauConf, String nomeCurso,
			String cdBolonha) {
		// The directory always restricts to active courses (S), with no code or code list.
		filtroCursos(query, params, cdInstituic, null, "S", null);
		if (cdGrauConf != null && cdGrauConf.length() > 0) {
			// The degree value is bound twice, once for each '?'.
			query.append(" and (c.cd_grau1 = ? or c.cd_grau2 = ?) ");
			params.add(cdGrauConf);
			params.add(cdGrauConf);
		}
		if (nomeCurso != null && nomeCurso.length() > 0) {
			query.append(" and upper(c.nm_curso) like upper(?) ");
			// Wrapped in % on both sides and compared upper-cased, so 'eng' matches any name
			// containing it in any case.
			params.add("%" + nomeCurso + "%");
		}
		if (cdBolonha != null && cdBolonha.length() > 0) {
			// A course with no Bolonha flag counts as N.
			query.append(" and nvl(c.cd_bolonha, 'N') = ? ");
			params.add(cdBolonha);
		}
	}

	/** Filtro dos cursos activos da lista de valores: instituicao, departamento, parte do nome. */
	private void filtroDepartamento(StringBuffer query, List<Object> params, Integer cdInstituic, Integer cdDepart, String nomeCurso,
			Boolean exigirCursoValido) {
		filtroCursos(query, params, cdInstituic, null, "S", null);
		if (cdDepart != null) {
			query.append(" and c.cd_depart = ? ");
			params.add(cdDepart);
		}
		if (nomeCurso != null && nomeCurso.length() > 0) {
			query.append(" and upper(c.nm_curso) like upper(?) ");
			params.add("%" + nomeCurso + "%");
		}
		// Only an explicit TRUE adds the active-plan test; null counts as false.
		if (Boolean.TRUE.equals(exigirCursoValido)) {
			query.append(WHERE_CURSO_VALIDO);
		}
	}

	private static String prepare(String query, OrderByClause orderBy) {
		// With no OrderByClause the query runs as built, in whatever order the database returns
		// rows.
		return orderBy == null ? query : orderBy.prepareQuery(query);
	}

	public long countCursosActivos(Integer cdInstituic, ArrayList<String> cursosPretExc, String activo, String cdCurso) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroCursos(query, params, cdInstituic, cursosPretExc, activo, cdCurso);
		return count(query.toString(), params);
	}

	public long countCursosActivos(Integer cdInstituic, Integer cdCurso, String activo, Boolean exigirCursoValido) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		// The Integer code becomes a string for filtroCursos; null stays null and adds no filter.
		filtroCursos(query, params, cdInstituic, null, activo, cdCurso == null ? null : cdCurso.toString());
		if (Boolean.TRUE.equals(exigirCursoValido)) {
			query.append(WHERE_CURSO_VALIDO);
		}
		return count(query.toString(), params);
	}

	public long countGrauConfCursoAct() throws SQLException {
		// Q_GRAUS has no bind markers, so an empty parameter list is passed.
		return count(Q_GRAUS, new ArrayList<Object>());
	}

	public CursoData findCursoByIdAndInstituicao(Integer nrCodigo, Boolean exigirCursoValido) throws SQLException {
		// Filters by course code only, binding nrCodigo; the first row is returned, or null when
		// none matches.
		return findFirst(Q_BASE + " and c.cd_curso = ? " + (Boolean.TRUE.equals(exigirCursoValido) ? WHERE_CURSO_VALIDO : ""), nrCodigo);
	}

	/**
	 * groupField e o alias pelo qual os cursos se agrupam (ordenados antes da ordenacao pedida) e
	 * groupWhere uma condicao juntada ao filtro.
	 */
	public ArrayList<CursoData> findAgrupaListaCursosActivos(Integer cdInstituic, ArrayList<String> cursosPretExc, String activo, String cdCurso,
			String groupField, String groupWhere, OrderByClause orderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroCursos(query, params, cdInstituic, cursosPretExc, activo, cdCurso);
		// groupWhere is appended as raw SQL with no bind values, so it must carry no '?' or the
		// params would fall out of step with the markers.
		if (groupWhere != null && groupWhere.length() > 0) {
			query.append(" and ").append(groupWhere);
		}
		return findList(agrupa(query.toString(), groupField, orderBy), params);
	}

	/**
	 * Ordena primeiro pelos campos do agrupamento e depois pela ordenacao pedida (sem paginacao).
	 */
	private static String agrupa(String query, String groupFields, OrderByClause orderBy) {
		// Lets the OrderByClause build the ordered query, then cuts off the original text to keep
		// only what it added, minus a leading 'order by': if prepareQuery returns the query
		// followed by ' order by NmCurso', order becomes 'NmCurso'.
		String ordered = prepare(query, orderBy);
		String order = ordered.substring(query.length()).replaceFirst("^\\s*order by\\s*", "");
		// Without group fields the ordered query is used unchanged.
		if (groupFields == null || groupFields.length() == 0) {
			return ordered;
		}
		// Wraps the unordered query so the group aliases can be sorted on, first by them and then
		// by the requested order, e.g. 'order by DsInstituic, CdInstituic, NmCurso'.
		return "select * from ( " + query + " ) agrupa_ order by " + groupFields + (order.length() > 0 ? ", " + order : "");
	}

	public ArrayList<CursoData> findAllGrauConfCursoAct() throws SQLException {
		return findList(Q_GRAUS + " order by CdGrauForm");
	}

	/** Os cursos das disciplinas das turmas unicas do docente no ano lectivo da instituicao. */
	public ArrayList<CursoData> findByDocente(String cddocente, String cdano, Integer cdinstituic) throws SQLException {
		// The docente and year values are added first because their '?' marks come before any that
		// filtroCursos appends.
		StringBuffer query = new StringBuffer(Q_BASE + " and c.cd_curso in (select t.cd_curso from cse.t_turmas_unicas t where t.cd_docente = ?"
				+ " and t.cd_lectivo = ?) ");
		List<Object> params = new ArrayList<Object>();
		params.add(cddocente);
		params.add(cdano);
		// Only the institution filter is passed; active state is not restricted here.
		filtroCursos(query, params, cdinstituic, null, null, null);
		query.append(" order by NmCurso");
		return findList(query.toString(), params);
	}

	/** Os cursos das turmas unicas do docente no ano lectivo (e no periodo, se indicado). */
	public ArrayList<CursoData> findByDocenteLectivo(String cdLectivo, String cdDuracao, Integer cdDocente) throws SQLException {
		// cdDuracao is bound twice so that '? is null or' lets a null period skip the period test.
		return findList(Q_BASE + " and c.cd_curso in (select t.cd_curso from cse.t_turmas_unicas t where t.cd_docente = ? and t.cd_lectivo = ?"
				+ " and (? is null or t.cd_duracao = ?)) order by NmCurso", cdDocente, cdLectivo, cdDuracao, cdDuracao);
	}

	public CursoData findCursoById(Integer cdCurso) throws SQLException {
		return findFirst(Q_BASE + " and c.cd_curso = ?", cdCurso);
	}

	/**
	 * Os cursos de uma turma unica: cdTurno e o tipo de turma, cdTurma a turma unica e cdDisciplina
	 * uma das suas disciplinas (nulo nao filtra).
	 */
	public ArrayList<CursoData> findCursosByTurmaUnica(String cdAno, String cdDuracao, String cdTurno, String cdTurma, String cdDisciplina)
			throws SQLException {
		// cdDisciplina is bound twice: null keeps every discipline of the turma.
		return findList(Q_BASE + " and c.cd_curso in (select t.cd_curso from cse.t_turmas_unicas t where t.cd_lectivo = ? and t.cd_duracao = ?"
				+ " and t.tipo_turma = ? and t.turma_unica = ? and (? is null or t.cd_discip = ?)) order by NmCurso", cdAno, cdDuracao, cdTurno,
				cdTurma, cdDisciplina, cdDisciplina);
	}

	/** Os cursos de uma turma unica no regime indicado (nulo nao filtra). */
	public ArrayList<CursoData> findCursosByTurmaUnicaRegime(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica,
			String regime) throws SQLException {
		// regime is bound twice in the same way, so null keeps every regime.
		return findList(Q_BASE + " and c.cd_curso in (select t.cd_curso from cse.t_turmas_unicas t where t.cd_lectivo = ? and t.cd_duracao = ?"
				+ " and t.tipo_turma = ? and t.turma_unica = ? and (? is null or t.cd_regime = ?)) order by NmCurso", cdLectivo, cdDuracao,
				tipoTurma, turmaUnica, regime, regime);
	}

	public ArrayList<CursoData> findListaCursosActivos(Integer cdInstituic, ArrayList<String> cursosPretExc, String activo, String cdCurso,
			OrderByClause orderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroCursos(query, params, cdInstituic, cursosPretExc, activo, cdCurso);
		return findList(prepare(query.toString(), orderBy), params);
	}

	public ArrayList<CursoData> findListaCursosActivos(Integer cdInstituic, Integer cdCurso, String activo, OrderByClause orderBy,
			Boolean exigirCursoValido) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroCursos(query, params, cdInstituic, null, activo, cdCurso == null ? null : cdCurso.toString());
		if (Boolean.TRUE.equals(exigirCursoValido)) {
			query.append(WHERE_CURSO_VALIDO);
		}
		return findList(prepare(query.toString(), orderBy), params);
	}

	public ArrayList<CursoData> getCursosByActivo(String activo, OrderByClause orderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroCursos(query, params, null, null, activo, null);
		// Without an OrderByClause the list falls back to course code order.
		return findList(orderBy == null ? query.append(" order by CdCurso").toString() : orderBy.prepareQuery(query.toString()), params);
	}

	/** Os cursos activos do directorio de cursos. */
	public ArrayList<CursoData> findListaCursosDirectorio(Integer cdInstituic, String cdGrauConf, String nomeCurso, String cdBolonha,
			OrderByClause orderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroDirectorio(query, params, cdInstituic, cdGrauConf, nomeCurso, cdBolonha);
		return findList(prepare(query.toString(), orderBy), params);
	}

	public long countListaCursosDirectorio(Integer cdInstituic, String cdGrauConf, String nomeCurso, String cdBolonha) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroDirectorio(query, params, cdInstituic, cdGrauConf, nomeCurso, cdBolonha);
		return count(query.toString(), params);
	}

	/**
	 * Os cursos activos do directorio agrupados pela instituicao (porInstituicao) e/ou pelos graus
	 * conferidos (porGrau).
	 */
	public ArrayList<CursoData> findAgrupaListaCursosDirectorio(Integer cdInstituic, String cdGrauConf, String nomeCurso, String cdBolonha,
			boolean porInstituicao, boolean porGrau, OrderByClause orderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroDirectorio(query, params, cdInstituic, cdGrauConf, nomeCurso, cdBolonha);
		// Both flags give 'DsInstituic, CdInstituic, CdGrau1, CdGrau2'; neither gives an empty
		// string, and agrupa then just applies orderBy.
		String group = (porInstituicao ? "DsInstituic, CdInstituic" : "") + (porInstituicao && porGrau ? ", " : "")
				+ (porGrau ? "CdGrau1, CdGrau2" : "");
		return findList(agrupa(query.toString(), group, orderBy), params);
	}

	/** Os cursos activos da instituicao e do departamento, pela parte do nome. */
	public ArrayList<CursoData> findListaCursosDepartamento(Integer cdInstituic, Integer cdDepart, String nomeCurso, OrderByClause orderBy,
			Boolean exigirCursoValido) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroDepartamento(query, params, cdInstituic, cdDepart, nomeCurso, exigirCursoValido);
		return findList(prepare(query.toString(), orderBy), params);
	}

	public long countListaCursosDepartamento(Integer cdInstituic, Integer cdDepart, String nomeCurso, Boolean exigirCursoValido)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtroDepartamento(query, params, cdInstituic, cdDepart, nomeCurso, exigirCursoValido);
		// Uses the same filtroDepartamento as the list above, so the total matches the listed
		// rows.
		return count(query.toString(), params);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<CursoData> findList(String query, List<Object> params) throws SQLException {
		// Every query of the class ends here, with its bind values in the order of the '?' marks.
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<CursoData> findList(String query, Object... params) throws SQLException {
		// The varargs become a fixed-size list; a call with no values passes an empty one.
		return findList(query, Arrays.asList(params));
	}

	private CursoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<CursoData> res = findList(query, params);
		// The first row, or null when the query returns nothing.
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
