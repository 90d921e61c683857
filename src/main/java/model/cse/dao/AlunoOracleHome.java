/*
 * Reads and writes student records in the CSE tables. Most reads start from Q_BASE, which joins
 * each cse.t_alunos row with its individual, course, institution and situation; filters are
 * appended as " and ..." fragments while their values are collected, in the same order, into a
 * parameter list. The private builders alunos, directorio, comExames and pedidosRevisao produce
 * each query once, so a find and its matching count share the same where clause and bindings.
 * prepare then adds either the default course/number order or the caller's OrderByClause. Rows
 * become AlunoData through findList and findFirst, and writes and single-value lookups go through
 * updateSiges and findSigesString; findFotografia alone opens and closes its own connection.
 */
package model.cse.dao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.SigesNetDataUtil;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;
import util.sql.OrderByClause;

/**
 * Alunos sobre netpaDS.
 */
public class AlunoOracleHome extends AlunoHome {

	/**
	 * Created once when the class loads, so every caller of getHome shares this one instance.
	 */
	private static AlunoOracleHome instance = new AlunoOracleHome();

	public static synchronized AlunoOracleHome getHome() {
		return instance;
	}


	/** Numero de caracteres da morada truncada. */
	private static final int TAMANHO_MORADA_TRUNCADA = 10;

	/**
	 * O aluno, com o nome, o email, a nacionalidade, a naturalidade e a identificacao do individuo, o
	 * curso, a instituicao e a situacao.
	 */
	private static final String Q_BASE = "select al.cd_curso as CdCurso, al.cd_aluno as CdAluno, c.nm_curso as DsCurso, c.cd_instituic as CdInstituicao"
			+ ", inst.ds_instituic as DsInstituicao, al.id_individuo as IdIndividuo, ind.nm_completo as NmAlunoInt, ind.nm_completo as Nome"
			+ ", ind.email as DsEmail, to_char(ind.dt_nascimento, 'DD-MM-YYYY') as DtNascimento, al.protegido as CdProtegido"
			+ ", al.cd_situacao as CdSituacao, s.ds_situacao as CdSituacaoForm, s.ds_situacao as Situacao, s.acesso_web as AcessoWeb"
			+ ", al.nr_telefone as NrTelefone, al.nr_telemovel as NrTelemovel, al.ds_morada as DsMorada, al.cd_postal as CdPostal"
			+ ", al.username_netpa as UsernameNetPa, al.ds_observ as DsObserv, al.cd_autoriz as CdAutoriz, to_char(al.nr_nota_fin) as NrNotaFin"
			+ ", to_char(al.nr_nota_mel) as NrNotaMel, ind.cd_naciona as CdNaciona, ind.cd_natural as CdNatural, ind.cd_tipo_id as CdTipoId"
			+ ", ind.identificacao as NrBi, ind.cd_pais_fiscal as CdPaisFiscal, to_char(ind.dt_emis_id, 'DD-MM-YYYY') as DtEmissaoBi"
			+ ", to_char(ind.dt_vald_id, 'DD-MM-YYYY') as DtValidadeBi from cse.t_alunos al left join siges.t_individuo ind on ind.id_individuo = al.id_individuo"
			+ " left join cse.t_cursos c on c.cd_curso = al.cd_curso left join siges.t_tbinstituic inst on inst.cd_instituic = c.cd_instituic"
			+ " left join cse.t_tbsituacao s on s.cd_situacao = al.cd_situacao where 1 = 1 ";

	/**
	 * Course first, then student number, matching the argument order findAluno binds.
	 */
	private static final String WHERE_ALUNO = " and al.cd_curso = ? and al.cd_aluno = ? ";

	/**
	 * Sorts by Q_BASE's select-list aliases, so it only fits queries that select CdCurso and
	 * CdAluno, as findAllTruncatedMoradas also does.
	 */
	private static final String ORDER = " order by CdCurso, CdAluno";

	/**
	 * Itens dos grupos dinamicos de alunos e as colunas que lhes correspondem. Um item de outro
	 * perfil nao restringe a pesquisa.
	 */
	private static final Map<Integer, String> COLUNAS_ITENS = new HashMap<Integer, String>();

	static {
		// Item 2 filters on the institution of the student's course, which is reachable because
		// Q_BASE joins cse.t_cursos as c.
		COLUNAS_ITENS.put(1, "al.cd_curso");
		COLUNAS_ITENS.put(2, "c.cd_instituic");
		COLUNAS_ITENS.put(3, "al.cd_situacao");
	}

	/** O individuo do aluno (curso, aluno). */
	private static final String Q_INDIVIDUO = " (select al.id_individuo from cse.t_alunos al where al.cd_curso = ? and al.cd_aluno = ?) ";

	/**
	 * Appends the condition and adds its value together, and only when the value is neither null
	 * nor an empty string, so placeholders and params stay aligned. For example, cdCurso null and
	 * cdAluno 123 append only the cd_aluno condition, and params becomes [123].
	 */
	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	/**
	 * Case-insensitive substring match: the name is wrapped in % on both sides and both sides are
	 * upper-cased, so "silva" matches "Ana Silva". A null or empty name adds nothing.
	 */
	private static void nome(StringBuffer query, List<Object> params, String nomeAluno) {
		if (nomeAluno != null && nomeAluno.length() > 0) {
			query.append(" and upper(ind.nm_completo) like upper(?) ");
			params.add("%" + nomeAluno + "%");
		}
	}

	/**
	 * Without an OrderByClause the default course/number order is appended; otherwise the finished
	 * query text is handed to orderBy.prepareQuery, which produces the SQL that runs.
	 */
	private static String prepare(StringBuffer query, OrderByClause orderBy) {
		return orderBy == null ? query.append(ORDER).toString() : orderBy.prepareQuery(query.toString());
	}

	/**
	 * Returns the first matching row, or null when the course/student pair has no row.
	 */
	public AlunoData findAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return findFirst(Q_BASE + WHERE_ALUNO, cdCurso, cdAluno);
	}

	/**
	 * Like the other find* wrappers below, this returns the same full Q_BASE row as findAluno,
	 * which already carries the situation, personal and contact columns.
	 */
	public AlunoData findSituacaoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return findAluno(cdCurso, cdAluno);
	}

	public AlunoData findDadosPessoais(Integer cdCurso, Long cdAluno) throws SQLException {
		return findAluno(cdCurso, cdAluno);
	}

	public AlunoData findDadosPessoaisIdIdentificacao(Long idIndividuo) throws SQLException {
		// One individual can have several student rows; ORDER makes the one with the lowest
		// course, then the lowest number, the row returned.
		return findFirst(Q_BASE + " and al.id_individuo = ?" + ORDER, idIndividuo);
	}

	public AlunoData findContactos(Integer cdCurso, Long cdAluno) throws SQLException {
		return findAluno(cdCurso, cdAluno);
	}

	public AlunoData findInformacoes(Integer cdCurso, Long cdAluno) throws SQLException {
		return findAluno(cdCurso, cdAluno);
	}

	public AlunoData findInformacoesSituacao(Integer cdCurso, Long cdAluno) throws SQLException {
		return findAluno(cdCurso, cdAluno);
	}

	public AlunoData findDadosCurriculares(Integer cdCurso, Long cdAluno) throws SQLException {
		return findAluno(cdCurso, cdAluno);
	}

	public AlunoData findAlunoWithDistrConcFreg(Integer cdCurso, Long cdAluno) throws SQLException {
		return findAluno(cdCurso, cdAluno);
	}

	public AlunoData findAlunoByConta(Integer cdConta) throws SQLException {
		// Matches students whose course and number appear on a cse current-account row with the
		// given number. No ORDER is added, so when several students match, the database decides
		// which row comes first.
		return findFirst(Q_BASE + " and exists (select 1 from cxa.t_contascorrentes cc where cc.nr_conta = ? and cc.cd_curso = al.cd_curso"
				+ " and cc.cd_aluno = al.cd_aluno)", cdConta);
	}

	public ArrayList<AlunoData> findAlunoByUsername(String username, String password) throws SQLException {
		// The password is compared in SQL against ds_password exactly as passed; no match yields
		// an empty list.
		return findList(Q_BASE + " and al.username_netpa = ? and al.ds_password = ?" + ORDER, username, password);
	}

	/**
	 * Shared by findAlunos and countAlunos, so the list and its count apply the same optional
	 * filters with the same bindings.
	 */
	private StringBuffer alunos(List<Object> params, Integer cdCurso, Long cdAluno, String nomeAluno) {
		StringBuffer query = new StringBuffer(Q_BASE);
		add(query, params, " and al.cd_curso = ? ", cdCurso);
		add(query, params, " and al.cd_aluno = ? ", cdAluno);
		nome(query, params, nomeAluno);
		return query;
	}

	public ArrayList<AlunoData> findAlunos(Integer cdCurso, Long cdAluno, String nomeAluno, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(alunos(params, cdCurso, cdAluno, nomeAluno), orderBy), params);
	}

	public Long countAlunos(Integer cdCurso, Long cdAluno, String nomeAluno) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// The count runs the same filtered query, without any ORDER BY.
		return Long.valueOf(count(alunos(params, cdCurso, cdAluno, nomeAluno).toString(), params));
	}

	/**
	 * A year restricts the result to students with a history row in that year, narrowed further by
	 * cdASCur when given. A period or discipline restricts it to students with a matching
	 * enrolment, also in that year when one is given.
	 */
	private StringBuffer directorio(List<Object> params, Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur,
			String nomeAluno, Integer cdAluno) {
		StringBuffer query = new StringBuffer(Q_BASE);
		add(query, params, " and al.cd_curso = ? ", cdCurso);
		add(query, params, " and al.cd_aluno = ? ", cdAluno);
		nome(query, params, nomeAluno);
		if (cdLectivo != null && cdLectivo.length() > 0) {
			query.append(" and exists (select 1 from cse.t_histalun h where h.cd_curso = al.cd_curso and h.cd_aluno = al.cd_aluno and h.cd_lectivo = ?");
			params.add(cdLectivo);
			// cdASCur is only applied inside the history subquery, so it has no effect when no
			// year is given.
			add(query, params, " and h.cd_a_s_cur = ?", cdASCur);
			query.append(") ");
		}
		// cdLectivo can be bound once per subquery. For example, year "201011" and discipline 5
		// with no cdASCur add params ["201011", "201011", 5] after any course, student and name
		// values.
		if ((cdDuracao != null && cdDuracao.length() > 0) || cdDiscip != null) {
			query.append(" and exists (select 1 from cse.t_inscri i where i.cd_curso = al.cd_curso and i.cd_aluno = al.cd_aluno");
			add(query, params, " and i.cd_lectivo = ?", cdLectivo);
			add(query, params, " and i.cd_duracao = ?", cdDuracao);
			add(query, params, " and i.cd_discip = ?", cdDiscip);
			query.append(") ");
		}
		return query;
	}

	public ArrayList<AlunoData> findAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur, String nomeAluno,
			Integer cdAluno, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(directorio(params, cdCurso, cdLectivo, cdDuracao, cdDiscip, cdASCur, nomeAluno, cdAluno), orderBy), params);
	}

	public Long countAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur, String nomeAluno,
			Integer cdAluno) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return Long.valueOf(count(directorio(params, cdCurso, cdLectivo, cdDuracao, cdDiscip, cdASCur, nomeAluno, cdAluno).toString(), params));
	}

	/**
	 * The evaluation subquery is always added, so only students with at least one cse.t_avaluno
	 * row are returned, even when every evaluation filter is null.
	 */
	private StringBuffer comExames(List<Object> params, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip,
			Integer cdCurso, Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis, String cdASCur,
			String cdRegime, String cdTipAlu, String cdPlano) {
		StringBuffer query = new StringBuffer(Q_BASE);
		add(query, params, " and al.cd_curso = ? ", cdCurso);
		add(query, params, " and al.cd_aluno = ? ", cdAluno);
		nome(query, params, nomeAluno);
		query.append(" and exists (select 1 from cse.t_avaluno a where a.cd_curso = al.cd_curso and a.cd_aluno = al.cd_aluno");
		add(query, params, " and a.cd_lectivo = ?", cdLectivo);
		add(query, params, " and a.cd_duracao = ?", cdDuracao);
		add(query, params, " and a.cd_gru_ava = ?", cdGruAva);
		add(query, params, " and a.cd_avalia = ?", cdAvalia);
		add(query, params, " and a.cd_discip = ?", cdDiscip);
		add(query, params, " and a.cd_turma = ?", cdTurma);
		add(query, params, " and a.cd_status = ?", cdStatus);
		add(query, params, " and a.cd_sta_epo = ?", cdStaEpo);
		query.append(") ");
		add(query, params, " and al.cd_tip_alu = ?", cdTipAlu);
		// The history subquery opens only when cdPlano, cdASCur or cdRegime is non-null. An
		// empty-string value still opens it, but add skips that value's condition.
		if (cdPlano != null || cdASCur != null || cdRegime != null) {
			query.append(" and exists (select 1 from cse.t_histalun h where h.cd_curso = al.cd_curso and h.cd_aluno = al.cd_aluno");
			add(query, params, " and h.cd_lectivo = ?", cdLectivo);
			add(query, params, " and h.cd_plano = ?", cdPlano);
			add(query, params, " and h.cd_a_s_cur = ?", cdASCur);
			add(query, params, " and h.cd_regime = ?", cdRegime);
			query.append(") ");
		}
		// The discipline type is appended directly rather than through add, so any non-null value
		// adds the condition, even an empty one.
		if (cdTipDis != null) {
			query.append(" and exists (select 1 from cse.t_inscri i where i.cd_curso = al.cd_curso and i.cd_aluno = al.cd_aluno and i.cd_tip_dis = ?) ");
			params.add(cdTipDis);
		}
		return query;
	}

	public ArrayList<AlunoData> findAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip,
			Integer cdCurso, Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis, String cdASCur,
			String cdRegime, String cdTipAlu, String cdPlano, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(comExames(params, cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip, cdCurso, cdAluno, nomeAluno, cdTurma, cdStatus,
				cdStaEpo, cdTipDis, cdASCur, cdRegime, cdTipAlu, cdPlano), orderBy), params);
	}

	public Long countAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, Integer cdCurso,
			Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis, String cdASCur, String cdRegime,
			String cdTipAlu, String cdPlano) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return Long.valueOf(count(comExames(params, cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip, cdCurso, cdAluno, nomeAluno, cdTurma,
				cdStatus, cdStaEpo, cdTipDis, cdASCur, cdRegime, cdTipAlu, cdPlano).toString(), params));
	}

	/**
	 * Shared tail of the class queries. It binds year, then period, and accepts class t when it
	 * equals any of the enrolment's four class columns, so callers must pass those two values
	 * last.
	 */
	private static final String NA_TURMA = " and i.cd_lectivo = ? and i.cd_duracao = ? and t.cd_turma in (i.cd_turma_t, i.cd_turma_tp, i.cd_turma_p,"
			+ " i.cd_turma_l)";

	public ArrayList<AlunoData> findByDisciplinaturma(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma) throws SQLException {
		// Parameters follow the placeholders in order: discipline, class, then NA_TURMA's year and
		// period.
		return findList(Q_BASE + " and exists (select 1 from cse.t_inscri i, cse.t_turmas t where i.cd_curso = al.cd_curso"
				+ " and i.cd_aluno = al.cd_aluno and t.cd_lectivo = i.cd_lectivo and t.cd_duracao = i.cd_duracao and t.cd_discip = i.cd_discip"
				+ " and i.cd_discip = ? and t.cd_turma = ?" + NA_TURMA + ")" + ORDER, cdDiscip, cdTurma, cdLectivo, cdDuracao);
	}

	public ArrayList<AlunoData> findByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime)
			throws SQLException {
		// Each "? is null or" test lets a null type or regime switch its filter off, which is why
		// tipoTurma and regime are each bound twice before NA_TURMA's year and period.
		return findList(Q_BASE + " and exists (select 1 from cse.t_inscri i, cse.t_turmas t, cse.t_turmas_unicas tu where i.cd_curso = al.cd_curso"
				+ " and i.cd_aluno = al.cd_aluno and t.cd_lectivo = i.cd_lectivo and t.cd_duracao = i.cd_duracao and t.cd_discip = i.cd_discip"
				+ " and tu.cd_lectivo = t.cd_lectivo and tu.cd_duracao = t.cd_duracao and tu.turma_unica = t.turma_unica and tu.cd_discip = t.cd_discip"
				+ " and tu.turma_unica = ? and (? is null or tu.tipo_turma = ?) and (? is null or tu.cd_regime = ?)" + NA_TURMA + ")" + ORDER,
				turmaUnica, tipoTurma, tipoTurma, regime, regime, cdLectivo, cdDuracao);
	}

	public ArrayList<AlunoData> searchDadosPessoais(Integer cdCurso, Long cdAluno, String nomeAluno, OrderByClause orderBy) throws SQLException {
		// Same query and filters as findAlunos by course, number and name.
		return findAlunos(cdCurso, cdAluno, nomeAluno, orderBy);
	}

	public long countSearchDadosPessoais(Integer cdCurso, Long cdAluno, String nomeAluno) throws SQLException {
		return countAlunos(cdCurso, cdAluno, nomeAluno).longValue();
	}

	/**
	 * The revision-request subquery is always present, so only students with at least one request
	 * in web_cse.t_pedidos_revisao are listed; both date bounds are inclusive.
	 */
	private StringBuffer pedidosRevisao(List<Object> params, Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada) {
		StringBuffer query = new StringBuffer(Q_BASE + " and exists (select 1 from web_cse.t_pedidos_revisao p where p.cd_curso = al.cd_curso"
				+ " and p.cd_aluno = al.cd_aluno");
		add(query, params, " and p.dt_pedido >= ?", dtInicio);
		add(query, params, " and p.dt_pedido <= ?", dtFim);
		add(query, params, " and p.cd_estado = ?", cdEstado);
		if (notaAlterada != null) {
			// true keeps requests whose revised grade exists and differs from the original; false
			// keeps those with no revised grade or an unchanged one; null applies neither. For
			// example, original 9 and revised 11 pass only with true.
			query.append(notaAlterada.booleanValue() ? " and p.nr_nota_rev is not null and p.nr_nota_rev <> p.nr_nota_org"
					: " and (p.nr_nota_rev is null or p.nr_nota_rev = p.nr_nota_org)");
		}
		query.append(") ");
		return query;
	}

	public ArrayList<AlunoData> findAllAlunosPedidosRevisao(Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada,
			OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(prepare(pedidosRevisao(params, dtInicio, dtFim, cdEstado, notaAlterada), orderBy), params);
	}

	public long countAlunosPedidosRevisao(Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(pedidosRevisao(params, dtInicio, dtFim, cdEstado, notaAlterada).toString(), params);
	}

	public String findTruncatedMoradaByAluno(Long cdAluno, Integer cdCurso) throws SQLException {
		// substr keeps the first TAMANHO_MORADA_TRUNCADA (10) characters. The placeholders take
		// the student number before the course, matching the argument order.
		return findSigesString("select substr(al.ds_morada, 1, " + TAMANHO_MORADA_TRUNCADA + ") from cse.t_alunos al where al.cd_aluno = ?"
				+ " and al.cd_curso = ?", cdAluno, cdCurso);
	}

	public Float getMediaFinal(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException {
		// For each discipline the student passed (final grade 10 or more), takes the best grade
		// and the highest credit value in the given plan, then averages the grades weighted by
		// credits, rounded to two places. Disciplines without a positive credit value drop out.
		// For example, 14 with 6 credits and 12 with 3 give (84 + 36) / 9 = 13.33.
		String media = findSigesString("select to_char(round(sum(n.nota * n.ects) / sum(n.ects), 2)) from (select i.cd_discip, max(i.nr_nota_fim) nota"
				+ ", (select max(pd.nr_cre_eur) from cse.t_plandis pd where pd.cd_curso = i.cd_curso and pd.cd_plano = ? and pd.cd_discip = i.cd_discip)"
				+ " ects from cse.t_inscri i where i.cd_curso = ? and i.cd_aluno = ? and i.nr_nota_fim >= 10 group by i.cd_curso, i.cd_discip) n"
				+ " where n.ects > 0", cdPlano, cdCurso, cdAluno);
		// Null when no average comes back, for example when no passed discipline has credits.
		return media == null ? null : Float.valueOf(media);
	}

	public void updateAllAlunoData(AlunoData aluno) throws SQLException {
		// Contacts first, then the authorization code, each as its own updateSiges call.
		updateContactos(aluno);
		updateInformacoes(aluno);
	}

	public void updateContactos(AlunoData aluno) throws SQLException {
		updateSiges("update cse.t_alunos set nr_telefone = ?, nr_telemovel = ?, ds_morada = ?, cd_postal = ? where cd_curso = ? and cd_aluno = ?", aluno
				.getNrTelefone(), aluno.getNrTelemovel(), aluno.getDsMorada(), aluno.getCdPostal(), aluno.getCdCurso(), aluno.getCdAluno());
		// The e-mail is stored on the individual, which is reached through the course/student
		// subquery; its two placeholders come after the e-mail value.
		updateSiges("update siges.t_individuo set email = ? where id_individuo = " + Q_INDIVIDUO, aluno.getDsEmail(), aluno.getCdCurso(), aluno
				.getCdAluno());
	}

	public void updateInformacoes(AlunoData aluno) throws SQLException {
		// Only cd_autoriz is written here.
		updateSiges("update cse.t_alunos set cd_autoriz = ? where cd_curso = ? and cd_aluno = ?", aluno.getCdAutoriz(), aluno.getCdCurso(), aluno
				.getCdAluno());
	}

	public InputStream findFotografia(Integer cdCurso, Long cdAluno, boolean pendente) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// The column is chosen in Java from the boolean because a placeholder cannot name a
			// column; the Q_INDIVIDUO placeholders are parameters 1 and 2.
			prepStat = conn.prepareStatement("select " + (pendente ? "fot.fotografia_pendente" : "fot.fotografia")
					+ " from siges.t_fotografias fot where fot.id = " + Q_INDIVIDUO);
			prepStat.setObject(1, cdCurso);
			prepStat.setObject(2, cdAluno);
			ResultSet resSet = prepStat.executeQuery();
			// The bytes are copied into memory, so the returned stream stays readable after the
			// finally block closes the statement and connection. No row, or a null column, gives
			// null.
			byte[] bytes = resSet.next() ? resSet.getBytes(1) : null;
			return bytes == null ? null : new ByteArrayInputStream(bytes);
		} finally {
			// Closing the statement also closes its result set. Close failures are swallowed so
			// they do not replace the method's result or exception.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	public String hasPendingFotografia(Integer cdCurso, Long cdAluno) throws SQLException {
		// Returns the photo row's state text, not a boolean; null when the individual has no photo
		// row.
		return findSigesString("select fot.estado from siges.t_fotografias fot where fot.id = " + Q_INDIVIDUO, cdCurso, cdAluno);
	}

	public void updateFotografia(Integer cdCurso, Long cdAluno, InputStream fotografia, boolean pendente) throws SQLException {
		byte[] bytes = null;
		try {
			// The whole stream is read into a byte array before the database is touched. A null
			// stream stores NULL, and a read failure surfaces as SQLException.
			bytes = fotografia == null ? null : fotografia.readAllBytes();
		} catch (IOException e) {
			throw new SQLException("Nao foi possivel ler a fotografia", e);
		}
		// The USING source is the student's individual, matched to the photo row by id; its two
		// placeholders are bound first.
		String alunoInd = " (select al.id_individuo from cse.t_alunos al where al.cd_curso = ? and al.cd_aluno = ?) alu on (fot.id = alu.id_individuo) ";
		if (pendente) {
			// For a pending upload, sets the pending photo, state 'P' and the request date to
			// database time, inserting the row when the individual has none. The bytes are bound
			// twice, once for each branch.
			updateSiges("merge into siges.t_fotografias fot using" + alunoInd + " when matched then update set fot.fotografia_pendente = ?, fot.estado = 'P'"
					+ ", fot.dt_pedido = sysdate when not matched then insert (id, fotografia_pendente, estado, dt_pedido)"
					+ " values (alu.id_individuo, ?, 'P', sysdate)", cdCurso, cdAluno, bytes, bytes);
		} else {
			// For a confirmed photo, replaces fotografia only and leaves any pending request
			// untouched.
			updateSiges("merge into siges.t_fotografias fot using" + alunoInd + " when matched then update set fot.fotografia = ?"
					+ " when not matched then insert (id, fotografia) values (alu.id_individuo, ?)", cdCurso, cdAluno, bytes, bytes);
		}
	}

	public void updateFotografiaState(String idIndividuo, String estado) throws SQLException {
		// The id is compared as text, so idIndividuo must equal to_char of the numeric id, for
		// example "1234".
		updateSiges("update siges.t_fotografias set estado = ? where to_char(id) = ?", estado, idIndividuo);
	}

	/**
	 * @return true se a password e a do aluno
	 */
	public boolean checkUser(Integer cdCurso, Long cdAluno, String password) throws SQLException {
		// True when a row exists: select 1 gives a non-null value only for a matching course,
		// number and password.
		return findSigesString("select 1 from cse.t_alunos al where al.cd_curso = ? and al.cd_aluno = ? and al.ds_password = ?", cdCurso, cdAluno,
				password) != null;
	}

	/**
	 * Apaga a fotografia pendente do aluno (e o pedido).
	 */
	public void deleteFotografiaPendente(Integer cdCurso, Long cdAluno) throws SQLException {
		// Clears only the pending fields; the row and any confirmed photo stay.
		updateSiges("update siges.t_fotografias set fotografia_pendente = null, estado = null, dt_pedido = null where id = " + Q_INDIVIDUO, cdCurso,
				cdAluno);
	}

	/**
	 * @return os alunos com morada, cada um com a sua morada truncada
	 */
	public ArrayList<AlunoData> findAllTruncatedMoradas() throws SQLException {
		// Fills only course, number and address in each AlunoData, and leaves out students with a
		// null address.
		return findList("select al.cd_curso as CdCurso, al.cd_aluno as CdAluno, substr(al.ds_morada, 1, " + TAMANHO_MORADA_TRUNCADA
				+ ") as DsMorada from cse.t_alunos al where al.ds_morada is not null" + ORDER);
	}

	/**
	 * @return o codigo (siges.t_tbnatural) da freguesia com a descricao dada, se o aluno existir
	 */
	public String findCodFreguesia(Integer cdCurso, Long cdAluno, String dsFreguesia) throws SQLException {
		// The two tables share no join condition: the student row only has to exist. The
		// description match is case-insensitive and limited to rows that have a concelho code.
		return findSigesString("select to_char(nat.cd_natural) from siges.t_tbnatural nat, cse.t_alunos al where al.cd_curso = ? and al.cd_aluno = ?"
				+ " and upper(nat.ds_natural) = upper(?) and nat.cd_concelho is not null", cdCurso, cdAluno, dsFreguesia);
	}

	public String findCodFreguesiaIng(Integer cdCurso, Long cdAluno, String dsFreguesia) throws SQLException {
		// Same lookup as findCodFreguesia.
		return findCodFreguesia(cdCurso, cdAluno, dsFreguesia);
	}

	public String findCodNatFreguesia(Integer cdCurso, Long cdAluno, String dsFreguesia) throws SQLException {
		// Same lookup as findCodFreguesia.
		return findCodFreguesia(cdCurso, cdAluno, dsFreguesia);
	}

	/**
	 * @return o aluno cujo individuo tem o documento de identificacao dado
	 */
	public AlunoData findDadosPessoaisByNrBI(String nrBi) throws SQLException {
		// When several students share the document, the lowest course and number come first.
		return findFirst(Q_BASE + " and ind.identificacao = ?" + ORDER, nrBi);
	}

	/**
	 * @return o pais fiscal do individuo do aluno
	 */
	public String findPaisFiscalAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		// The country is returned as text through to_char.
		return findSigesString("select to_char(ind.cd_pais_fiscal) from siges.t_individuo ind where ind.id_individuo = " + Q_INDIVIDUO, cdCurso, cdAluno);
	}

	/**
	 * @return os alunos cujo individuo tem o email dado
	 */
	public ArrayList<AlunoData> getAlunosByMail(String email) throws SQLException {
		// Exact match on the individual's e-mail; a person with several student rows yields each
		// of them.
		return findList(Q_BASE + " and ind.email = ?" + ORDER, email);
	}

	public void updatePaisFiscal(Integer cdCurso, Long cdAluno, String cdPaisFiscal) throws SQLException {
		// Parameter order: the country first, then course and number for Q_INDIVIDUO.
		updateSiges("update siges.t_individuo set cd_pais_fiscal = ? where id_individuo = " + Q_INDIVIDUO, cdPaisFiscal, cdCurso, cdAluno);
	}

	public void updateSituacaoAluno(AlunoData aluno) throws SQLException {
		updateSiges("update cse.t_alunos set cd_situacao = ? where cd_curso = ? and cd_aluno = ?", aluno.getCdSituacao(), aluno.getCdCurso(), aluno
				.getCdAluno());
	}

	public void updateUsernamePass(Integer cdCurso, Long cdAluno, String username, String password) throws SQLException {
		// Username and password are stored as given.
		updateSiges("update cse.t_alunos set username_netpa = ?, ds_password = ? where cd_curso = ? and cd_aluno = ?", username, password, cdCurso,
				cdAluno);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<AlunoData> findList(String query, List<Object> params) throws SQLException {
		// Passing a List selects this overload over the varargs one, which is how the builders
		// hand over their collected params.
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<AlunoData> findList(String query, Object... params) throws SQLException {
		// Arrays.asList wraps the varargs array as a fixed-size list.
		return findList(query, Arrays.asList(params));
	}

	private AlunoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<AlunoData> res = findList(query, params);
		// Which row is first depends on the query's ORDER; no rows yield null.
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}

	/**
	 * Filters by course and number when given, then lets the inherited addDynamicGroups add
	 * conditions from the group items through COLUNAS_ITENS, and always applies the default order.
	 */
	@Override
	public ArrayList<AlunoData> processAlunos(Integer cdCurso, Long cdAluno, HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		add(query, params, " and al.cd_curso = ? ", cdCurso);
		add(query, params, " and al.cd_aluno = ? ", cdAluno);
		addDynamicGroups(query, params, dynamicGroupSet, COLUNAS_ITENS);
		return findList(query.append(ORDER).toString(), params);
	}
}
