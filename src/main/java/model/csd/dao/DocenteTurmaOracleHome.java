/*
 * Builds Oracle queries for teachers and their periods, disciplines and classes from
 * cse.t_turmas_unicas and cse.t_turmas. Most finders start from a constant query and append
 * optional filters with add, which keeps each placeholder and its value in the same order in the
 * SQL text and the parameter list. Each list and its count share one builder (docentes,
 * disciplinas), so a count applies the same conditions as its list. Execution and row mapping go
 * through the inherited findSigesList, countSiges and findSigesStrings.
 */
package model.csd.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.cse.dao.PeriodoData;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OrderByClause;

/**
 * Implementacao Oracle do acesso aos docentes das turmas. O docente de uma turma unica esta em
 * cse.t_turmas_unicas (cd_docente) e as turmas das disciplinas que a compoem em cse.t_turmas; o nome
 * do docente e o do individuo do funcionario. Cada chamada abre e fecha a sua ligacao.
 */
public class DocenteTurmaOracleHome extends DocenteTurmaHome {

	private static DocenteTurmaOracleHome instance = null;

	/**
	 * Itens dos grupos dinamicos de docentes e as colunas que lhes correspondem. Um item de outro
	 * perfil nao restringe a pesquisa.
	 */
	private static final Map<Integer, String> COLUNAS_ITENS = new HashMap<Integer, String>();

	static {
		// The integer keys are item codes used as they stand; processDocentes hands this map to
		// addDynamicGroups to turn an item into a condition on the named column, so each column
		// must use an alias present in that query (tu or d).
		COLUNAS_ITENS.put(16, "tu.cd_lectivo");
		COLUNAS_ITENS.put(17, "tu.cd_discip");
		COLUNAS_ITENS.put(18, "d.cd_depart");
	}

	/**
	 * The inner join keeps only docentes that are also funcionarios; the left joins keep rows with
	 * no individuo or discipline, so the name or department can be null, though a department
	 * filter then drops those rows.
	 */
	private static final String FROM_DOCENTE = " from cse.t_turmas_unicas tu "
		+ " join csp.t_funcionarios f on f.cd_funcionario = tu.cd_docente "
		+ " left join siges.t_individuo i on i.id_individuo = f.id_individuo "
		+ " left join cse.t_tbdiscip d on d.cd_discip = tu.cd_discip ";

	/**
	 * where 1 = 1 lets every optional filter begin with and, whether or not another filter
	 * precedes it.
	 */
	private static final String Q_DOCENTES = " select distinct tu.cd_docente as " + FIELD_CD_DOCENTE + ", i.nm_completo as " + FIELD_NOME
		+ FROM_DOCENTE + " where 1 = 1 ";

	/**
	 * The single placeholder is the docente, so disciplinas must add cdDocente before any optional
	 * filter; the period description is read by a scalar subquery per row instead of a join.
	 */
	private static final String Q_DISCIPLINAS = " select distinct tu.cd_discip as " + FIELD_CD_DISCIP + ", d.ds_discip as " + FIELD_DS_DISCIP
		+ ", tu.cd_duracao as " + FIELD_CD_DURACAO + ", (select du.ds_duracao from cse.t_tbduracao du where du.cd_duracao = tu.cd_duracao) as "
		+ FIELD_DS_DURACAO + " from cse.t_turmas_unicas tu left join cse.t_tbdiscip d on d.cd_discip = tu.cd_discip where tu.cd_docente = ? ";

	private static final String FROM_TURMAS = " from cse.t_turmas t join cse.t_turmas_unicas tu on tu.cd_lectivo = t.cd_lectivo "
		+ " and tu.cd_duracao = t.cd_duracao and tu.cd_discip = t.cd_discip and tu.turma_unica = t.turma_unica ";

	private static final String Q_TURMAS = " select distinct t.cd_turma as " + FIELD_CD_TURMA + FROM_TURMAS + " where tu.cd_docente = ? ";

	/**
	 * Placeholders run lectivo, duracao, discip, turma, the order in which
	 * findDocentesOfDiscipTurma adds its values.
	 */
	private static final String Q_DOCENTES_TURMA = " select distinct tu.cd_docente as " + FIELD_CD_DOCENTE + ", i.nm_completo as " + FIELD_NOME
		+ FROM_TURMAS + " join csp.t_funcionarios f on f.cd_funcionario = tu.cd_docente "
		+ " left join siges.t_individuo i on i.id_individuo = f.id_individuo "
		+ " where t.cd_lectivo = ? and t.cd_duracao = ? and t.cd_discip = ? and t.cd_turma = ? ";

	/**
	 * Unlike the add filters, these five conditions are always present, so
	 * findDocentesByTurmaUnica binds all five values in this order.
	 */
	private static final String Q_DOCENTES_TURMA_UNICA = Q_DOCENTES
		+ " and tu.cd_lectivo = ? and tu.cd_duracao = ? and tu.tipo_turma = ? and tu.turma_unica = ? and tu.cd_regime = ? ";

	/**
	 * Counts rather than lists, so each period yields a single row however many classes match; the
	 * lectivo condition is appended only when given.
	 */
	private static final String Q_TEM_TURMAS_PERIODO = " select count(*) from cse.t_turmas_unicas tu where tu.cd_docente = ? "
		+ " and tu.cd_duracao = ? ";

	/**
	 * Creates the instance on the first call; later calls return the same one.
	 */
	public static synchronized DocenteTurmaOracleHome getHome() {
		if (instance == null) {
			synchronized (DocenteTurmaOracleHome.class) {
				if (instance == null) {
					instance = new DocenteTurmaOracleHome();
				}
			}
		}
		return instance;
	}

	/**
	 * Junta a condicao e o seu valor se o valor nao for null nem vazio.
	 */
	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		// toString lets the test work for any type: null and an empty string skip the filter,
		// while Integer 0 becomes "0", length 1, and is still applied.
		if (value != null && value.toString().length() > 0) {
			query.append(condition);
			params.add(value);
		}
	}

	private ArrayList<DocenteTurmaData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}

	/**
	 * Ordena (e pagina) a consulta, se houver ordenacao.
	 */
	private static String prepare(StringBuffer query, OrderByClause orderBy, String defaultOrder) {
		// With no OrderByClause the default order is appended directly; otherwise the query is
		// wrapped as an inline view so the clause built by prepareQuery applies to the aliased
		// columns of the outer select.
		if (orderBy == null) {
			return query.toString() + defaultOrder;
		}
		return orderBy.prepareQuery(" select * from ( " + query.toString() + " ) ");
	}

	private StringBuffer docentes(List<Object> params, String cdLectivo, String cdDuracao, Integer cdDepart, Integer cdDocente, String nome) {
		StringBuffer query = new StringBuffer(Q_DOCENTES);
		add(query, params, " and tu.cd_lectivo = ? ", cdLectivo);
		add(query, params, " and tu.cd_duracao = ? ", cdDuracao);
		add(query, params, " and d.cd_depart = ? ", cdDepart);
		add(query, params, " and tu.cd_docente = ? ", cdDocente);
		// Both sides are upper-cased and the bound value is wrapped in % by concatenation, so nome
		// "silva" matches any name containing SILVA in any case.
		add(query, params, " and upper(i.nm_completo) like upper('%' || ? || '%') ", nome);
		return query;
	}

	@Override
	public ArrayList<DocenteTurmaData> getAllDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, Integer cdDocente, String nome,
			OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Without a caller order the list is sorted by the Nome alias.
		return findList(prepare(docentes(params, cdLectivo, cdDuracao, cdDepart, cdDocente, nome), orderBy, " order by " + FIELD_NOME),
			params);
	}

	@Override
	public long countAllDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, Integer cdDocente, String nome) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(docentes(params, cdLectivo, cdDuracao, cdDepart, cdDocente, nome).toString(), params);
	}

	@Override
	public ArrayList<PeriodoData> findDocentesPeriodosLectivos(ArrayList<PeriodoData> periodos, Integer cdDocente) throws SQLException {
		ArrayList<PeriodoData> res = new ArrayList<PeriodoData>();
		// One count query runs per period; matching periods are kept in input order, and an empty
		// list returns an empty result without querying.
		for (PeriodoData periodo : periodos) {
			List<Object> params = new ArrayList<Object>();
			// cdDocente and cdDuracao fill the two fixed placeholders and must be added before the
			// optional lectivo value.
			params.add(cdDocente);
			params.add(periodo.getCdDuracao());
			StringBuffer query = new StringBuffer(Q_TEM_TURMAS_PERIODO);
			add(query, params, " and tu.cd_lectivo = ? ", periodo.getCdLectivo());
			// count(*) always returns one row, so get(0) is its value as text: "3" keeps the
			// period, "0" drops it.
			if (!"0".equals(findSigesStrings(query.toString(), params.toArray()).get(0))) {
				res.add(periodo);
			}
		}
		return res;
	}

	private StringBuffer disciplinas(List<Object> params, Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, Integer cdDepart, String cdTurma, Integer cdCurso) {
		StringBuffer query = new StringBuffer(Q_DISCIPLINAS);
		params.add(cdDocente);
		add(query, params, " and tu.cd_lectivo = ? ", cdLectivo);
		add(query, params, " and tu.cd_duracao = ? ", cdDuracao);
		add(query, params, " and d.cd_depart = ? ", cdDepart);
		add(query, params, " and tu.cd_curso = ? ", cdCurso);
		// With a class code, a discipline is kept only if one of its classes in the same turma
		// unica has that cd_turma.
		add(query, params, " and exists (select 1 from cse.t_turmas t where t.cd_lectivo = tu.cd_lectivo and t.cd_duracao = tu.cd_duracao "
			+ " and t.cd_discip = tu.cd_discip and t.turma_unica = tu.turma_unica and t.cd_turma = ?) ", cdTurma);
		// The evaluation filter needs both codes: if either is null neither is applied, and both
		// values are added after the text so they follow every earlier placeholder.
		if (cdGruAva != null && cdAvalia != null) {
			query.append(" and exists (select 1 from cse.t_avaturma av where av.cd_lectivo = tu.cd_lectivo and av.cd_duracao = tu.cd_duracao "
				+ " and av.cd_discip = tu.cd_discip and av.cd_gru_ava = ? and av.cd_avalia = ?) ");
			params.add(cdGruAva);
			params.add(cdAvalia);
		}
		return query;
	}

	@Override
	public ArrayList<DocenteTurmaData> findDisciplinas(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, Integer cdDepart, String cdTurma, Integer cdCurso, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = disciplinas(params, cdDocente, cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDepart, cdTurma, cdCurso);
		// Default order is period code, then discipline description.
		return findList(prepare(query, orderBy, " order by " + FIELD_CD_DURACAO + ", " + FIELD_DS_DISCIP), params);
	}

	@Override
	public long countDisciplinas(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDepart,
			String cdTurma, Integer cdCurso) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(disciplinas(params, cdDocente, cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDepart, cdTurma, cdCurso).toString(),
			params);
	}

	@Override
	public ArrayList<DocenteTurmaData> findTurmas(Integer cdDocente, String cdLectivo, String cdDuracao, Long cdDiscip) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// The docente fills the placeholder inside Q_TURMAS; this list always ends ordered by
		// class code, with no OrderByClause.
		params.add(cdDocente);
		StringBuffer query = new StringBuffer(Q_TURMAS);
		add(query, params, " and t.cd_lectivo = ? ", cdLectivo);
		add(query, params, " and t.cd_duracao = ? ", cdDuracao);
		add(query, params, " and t.cd_discip = ? ", cdDiscip);
		return findList(query.append(" order by " + FIELD_CD_TURMA).toString(), params);
	}

	@Override
	public ArrayList<DocenteTurmaData> findDocentesByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica,
			String regimeTurma) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		params.add(cdLectivo);
		params.add(cdDuracao);
		params.add(tipoTurma);
		params.add(turmaUnica);
		params.add(regimeTurma);
		return findList(Q_DOCENTES_TURMA_UNICA, params);
	}

	@Override
	public ArrayList<DocenteTurmaData> findDocentesOfDiscipTurma(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		params.add(cdLectivo);
		params.add(cdDuracao);
		params.add(cdDiscip);
		params.add(cdTurma);
		return findList(Q_DOCENTES_TURMA, params);
	}

	/**
	 * Os docentes que cumprem todos os itens de um dos conjuntos (um item com valor final e um
	 * intervalo).
	 */
	@Override
	public ArrayList<String> processDocentes(Integer cdDocente, HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet)
			throws SQLException {
		// cd_docente is not null leaves out turmas unicas with no teacher and lets each following
		// condition begin with and.
		StringBuffer query = new StringBuffer(" select distinct tu.cd_docente from cse.t_turmas_unicas tu "
			+ " left join cse.t_tbdiscip d on d.cd_discip = tu.cd_discip where tu.cd_docente is not null ");
		List<Object> params = new ArrayList<Object>();
		add(query, params, " and tu.cd_docente = ? ", cdDocente);
		// The group conditions and their values come after the optional docente filter, taking the
		// column of each item from COLUNAS_ITENS.
		addDynamicGroups(query, params, dynamicGroupSet, COLUNAS_ITENS);
		return findSigesStrings(query.toString(), params.toArray());
	}
}
