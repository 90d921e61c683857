/*
 * Reads and updates a student's evaluation grades in cse.t_avaluno. Q_BASE already filters by
 * course and student, so filtro always binds those two first and then appends whichever optional
 * filters are non-null. The find and count methods reuse filtro or inscricao so that lists and
 * counts match. Results follow the year, period, discipline, group and evaluation order unless an
 * OrderByClause is given, and porChave turns lists into maps keyed by those fields; writes go
 * through updateSiges, several of them on a connection the caller supplies.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.SigesNetDataUtil;
import util.sql.OrderByClause;

/**
 * Notas dos alunos nas avaliacoes (CSE.T_AVALUNO) sobre netpaDS.
 */
public class AvaliacaoAlunoOracleHome extends AvaliacaoAlunoHome {

	/**
	 * Created once at class load and shared through getHome.
	 */
	private static AvaliacaoAlunoOracleHome instance = new AvaliacaoAlunoOracleHome();

	public static synchronized AvaliacaoAlunoOracleHome getHome() {
		return instance;
	}


	/** Uma nota do aluno numa avaliacao (epoca) de uma disciplina, com as descricoes. */
	private static final String Q_BASE = "select a.cd_lectivo as CdLectivo, nvl(l.ds_lectivo, substr(a.cd_lectivo, 1, 4) || '/'"
			+ " || substr(a.cd_lectivo, 5, 2)) as CdLectivoFmt, a.cd_curso as CdCurso, a.cd_aluno as CdAluno, a.cd_aluno as Nia"
			+ ", a.cd_discip as CdDiscip, d.ds_discip as CdDiscipFmt, a.cd_duracao as CdDuracao, nvl(du.ds_duracao, a.cd_duracao) as CdDuracaoFmt"
			+ ", a.cd_gru_ava as CdGruAva, a.cd_avalia as CdAvalia, a.cd_gru_ava as SqAvalia, e.ds_avalia as CdGruAvaFmt"
			+ ", to_char(a.nr_avalia) as NrAvalia, to_char(a.nr_avalia) as NrNotaFim, to_char(a.dt_avalia, 'DD-MM-YYYY') as DtAvalia"
			+ ", a.cd_sta_epo as CdStaEpo, se.ds_sta_epo as CdStaEpoFmt, a.cd_status as CdStatus, s.ds_status as CdStatusForm"
			+ ", a.cd_turma as CdTurmaT, a.cd_turma as Turmas, a.validada as Validada"
			+ " from cse.t_avaluno a left join cse.t_tbdiscip d on d.cd_discip = a.cd_discip left join cse.t_tblectivo l on l.cd_lectivo = a.cd_lectivo"
			+ " left join cse.t_tbduracao du on du.cd_duracao = a.cd_duracao left join cse.t_tbepoava e on e.cd_gru_ava = a.cd_gru_ava"
			+ " and e.cd_avalia = a.cd_avalia left join cse.t_tbstaepo se on se.cd_sta_epo = a.cd_sta_epo"
			+ " left join cse.t_tbstatus s on s.cd_status = a.cd_status where a.cd_curso = ? and a.cd_aluno = ? ";

	private static final String ORDER = " order by CdLectivo, CdDuracao, CdDiscip, CdGruAva, CdAvalia";

	/**
	 * Same rule as AlunoOracleHome.add: a null or empty-string value adds neither a condition nor
	 * a parameter.
	 */
	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	/**
	 * As notas do aluno no curso, com os filtros nao nulos: ano lectivo, disciplina, periodo, grupo e
	 * avaliacao (epoca), turma e estado.
	 */
	private StringBuffer filtro(List<Object> params, Integer cdCurso, Long cdAluno, Object cdLectivo, Object cdDiscip, Object cdDuracao,
			Object cdGruAva, Object cdAvalia, String cdTurma, String cdStatus) {
		StringBuffer query = new StringBuffer(Q_BASE);
		// Course and student are always bound, even when null; a null compared with = matches no
		// row.
		params.add(cdCurso);
		params.add(cdAluno);
		// Year and period are compared as text, so non-string arguments are converted, for example
		// Integer 201011 becomes "201011".
		add(query, params, " and a.cd_lectivo = ? ", cdLectivo == null ? null : cdLectivo.toString());
		add(query, params, " and a.cd_discip = ? ", cdDiscip);
		add(query, params, " and a.cd_duracao = ? ", cdDuracao == null ? null : cdDuracao.toString());
		add(query, params, " and a.cd_gru_ava = ? ", cdGruAva);
		add(query, params, " and a.cd_avalia = ? ", cdAvalia);
		add(query, params, " and a.cd_turma = ? ", cdTurma);
		add(query, params, " and a.cd_status = ? ", cdStatus);
		return query;
	}

	/** O grupo de avaliacao da epoca cdAvalia (o primeiro, se ha mais do que um). */
	private static final String GRUPO = "(select min(e.cd_gru_ava) from cse.t_tbepoava e where e.cd_avalia = ?)";

	/** Inscreve o aluno na avaliacao (epoca) cdAvalia da disciplina, no periodo e na turma. */
	public void insertAvaliacao(String cdAvalia, Long nia, Integer cdCurso, Integer cdDiscip, Integer cdLectivo, Integer cdDuracao, String cdTurma)
			throws SQLException {
		// cdAvalia is bound twice: first for GRUPO, which picks the lowest group defined for that
		// evaluation, then for cd_avalia. Year and period are stored as strings.
		updateSiges("insert into cse.t_avaluno (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_gru_ava, cd_avalia, cd_turma)"
				+ " values (?, ?, ?, ?, ?, " + GRUPO + ", ?, ?)", String.valueOf(cdLectivo), cdCurso, nia, cdDiscip, String.valueOf(cdDuracao),
				cdAvalia, cdAvalia, cdTurma);
	}

	public void deletetAvaliacao(String cdAvalia, Long nia, Integer cdCurso, Integer cdDiscip, Integer cdLectivo, Integer cdDuracao, String cdTurma)
			throws SQLException {
		Connection conn = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// Opens its own connection for the delete and always closes it; close errors are
			// swallowed.
			deletetAvaliacao(cdAvalia, nia, cdCurso, cdDiscip, cdLectivo, cdDuracao, cdTurma, conn);
		} finally {
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	/** Anula a inscricao do aluno na avaliacao (epoca) cdAvalia da disciplina, na ligacao dada. */
	public void deletetAvaliacao(String cdAvalia, Long nia, Integer cdCurso, Integer cdDiscip, Integer cdLectivo, Integer cdDuracao, String cdTurma,
			Connection con) throws SQLException {
		// A null class deletes the evaluation in every class, with cdTurma bound twice for the "?
		// is null or" test. The group is not part of the condition.
		updateSiges(con, "delete from cse.t_avaluno where cd_avalia = ? and cd_aluno = ? and cd_curso = ? and cd_discip = ? and cd_lectivo = ?"
				+ " and cd_duracao = ? and (? is null or cd_turma = ?)", cdAvalia, nia, cdCurso, cdDiscip, String.valueOf(cdLectivo), String
				.valueOf(cdDuracao), cdTurma, cdTurma);
	}

	/** As notas do aluno no ano lectivo, pela chave "lectivo_duracao_disciplina_avaliacao_grupo". */
	public HashMap<String, AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso, Long nia, String cdLectivo) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Only the course, student and year filters apply.
		return porChave(findList(filtro(params, cdCurso, nia, cdLectivo, null, null, null, null, null, null).append(ORDER).toString(), params));
	}

	/**
	 * Each key joins year, period, discipline, evaluation and group with underscores, for example
	 * "201011_1_42_2_1". A later row with an equal key overwrites an earlier one, so the last in
	 * query order wins.
	 */
	private static HashMap<String, AvaliacaoAlunoData> porChave(ArrayList<AvaliacaoAlunoData> avaliacoes) {
		HashMap<String, AvaliacaoAlunoData> res = new HashMap<String, AvaliacaoAlunoData>();
		for (AvaliacaoAlunoData avaliacao : avaliacoes) {
			res.put(avaliacao.getCdLectivo() + "_" + avaliacao.getCdDuracao() + "_" + avaliacao.getCdDiscip() + "_" + avaliacao.getCdAvalia() + "_"
					+ avaliacao.getCdGruAva(), avaliacao);
		}
		return res;
	}

	public ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso, Long nia, String cdLectivo, Long cdDiscip, String cdTurma)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(filtro(params, cdCurso, nia, cdLectivo, cdDiscip, null, null, null, cdTurma, null).append(ORDER).toString(), params);
	}

	public ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso, Long nia, String cdDiscip, String cdTurma, OrderByClause orderBy)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = filtro(params, cdCurso, nia, null, cdDiscip, null, null, null, cdTurma, null);
		// Falls back to the default ORDER when no OrderByClause is given.
		return findList(orderBy == null ? query.append(ORDER).toString() : orderBy.prepareQuery(query.toString()), params);
	}

	public ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso, Long nia) throws SQLException {
		// No optional filters: every grade of the student in the course.
		return findList(Q_BASE + ORDER, cdCurso, nia);
	}

	/** As notas do aluno com data de avaliacao a partir do dia indicado. */
	public ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(Integer cdCurso, Long nia, Date today) throws SQLException {
		// The Timestamp keeps the time of day of the given date, so rows are compared against that
		// instant, not against midnight.
		return findList(Q_BASE + " and a.dt_avalia >= ?" + ORDER, cdCurso, nia, new Timestamp(today.getTime()));
	}

	/** A nota do aluno na avaliacao cdAvalia do grupo SqAvalia. */
	public AvaliacaoAlunoData findAvaliacaoAlunoById(String CdAvalia, Integer cdCurso, Long Nia, Long SqAvalia, String cdLectivo, Integer cdDiscip,
			Integer cdDuracao) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// SqAvalia acts as the group filter. No ORDER is appended, so with several matches the
		// first row the database returns is used.
		ArrayList<AvaliacaoAlunoData> res = findList(filtro(params, cdCurso, Nia, cdLectivo, cdDiscip, cdDuracao, SqAvalia, CdAvalia, null, null)
				.toString(), params);
		return res.isEmpty() ? null : res.get(0);
	}

	public AvaliacaoAlunoData findAvaliacaoById(String CdAvalia, Integer cdCurso, Long Nia, Long SqAvalia, String cdLectivo, Integer cdDiscip,
			Integer cdDuracao) throws SQLException {
		return findAvaliacaoAlunoById(CdAvalia, cdCurso, Nia, SqAvalia, cdLectivo, cdDiscip, cdDuracao);
	}

	/**
	 * As notas do aluno na avaliacao, na disciplina e periodo; filterParams pode ter o ano lectivo
	 * (cdLectivo), a turma (cdTurma) e o estado (cdStatus).
	 */
	public ArrayList<AvaliacaoAlunoData> findAllAvaliacaoAluno(String CdAvalia, HashMap<String, String> filterParams, Integer cdCurso, Long Nia,
			Integer cdDiscip, Integer cdDuracao) throws SQLException {
		// A null map turns off the year, class and status filters; other keys in the map are
		// ignored.
		HashMap<String, String> filtros = filterParams == null ? new HashMap<String, String>() : filterParams;
		List<Object> params = new ArrayList<Object>();
		return findList(filtro(params, cdCurso, Nia, filtros.get("cdLectivo"), cdDiscip, cdDuracao, null, CdAvalia, filtros.get("cdTurma"),
				filtros.get("cdStatus")).append(ORDER).toString(), params);
	}

	/**
	 * As notas do aluno nas suas inscricoes, com os filtros nao nulos; modVector sao os grupos de
	 * avaliacao aceites.
	 */
	private StringBuffer inscricao(List<Object> params, Integer cdCurso, Long nia, String cdLectivo, String cdDiscip, Integer cdDuracao,
			Integer[] modVector, String cdAvalia, Long sqAvalia, String cdStatus) {
		StringBuffer query = filtro(params, cdCurso, nia, cdLectivo, cdDiscip, cdDuracao, sqAvalia, cdAvalia, null, cdStatus);
		// Keeps only grades for which the student has an enrolment in the same year and
		// discipline; the period is not compared.
		query.append(" and exists (select 1 from cse.t_inscri i where i.cd_curso = a.cd_curso and i.cd_aluno = a.cd_aluno"
				+ " and i.cd_lectivo = a.cd_lectivo and i.cd_discip = a.cd_discip) ");
		// Adds one placeholder per group, bound in order, so {1, 3} appends " and a.cd_gru_ava in
		// (?, ?) ". A null or empty array adds no group filter.
		if (modVector != null && modVector.length > 0) {
			query.append(" and a.cd_gru_ava in (");
			for (int i = 0; i < modVector.length; i++) {
				query.append(i == 0 ? "?" : ", ?");
				params.add(modVector[i]);
			}
			query.append(") ");
		}
		return query;
	}

	public ArrayList<AvaliacaoAlunoData> findAvaliacaoInscricaoAluno(Integer cdCurso, Long nia, String cdLectivo, String cdDiscip, Integer cdDuracao,
			Integer[] modVector, String cdAvalia, Long sqAvalia, String cdStatus, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = inscricao(params, cdCurso, nia, cdLectivo, cdDiscip, cdDuracao, modVector, cdAvalia, sqAvalia, cdStatus);
		// Falls back to the default ORDER when no OrderByClause is given.
		return findList(orderBy == null ? query.append(ORDER).toString() : orderBy.prepareQuery(query.toString()), params);
	}

	public long countAvaliacaoInscricaoAluno(Integer cdCurso, Long nia, String cdLectivo, String cdDiscip, Integer cdDuracao, Integer[] modVector,
			String cdAvalia, Long sqAvalia, String cdStatus) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Counts through the same builder, so the total matches findAvaliacaoInscricaoAluno.
		return count(inscricao(params, cdCurso, nia, cdLectivo, cdDiscip, cdDuracao, modVector, cdAvalia, sqAvalia, cdStatus).toString(), params);
	}

	public long countAvaliacaoAluno(Integer cdCurso, Long nia, String cdLectivo, Long cdDiscip, String cdTurma) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(filtro(params, cdCurso, nia, cdLectivo, cdDiscip, null, null, null, cdTurma, null).toString(), params);
	}

	/** Grava a nota e o estado do aluno na avaliacao cdAvalia do grupo sqAvalia, na ligacao dada. */
	public void updateClassification(Connection con, String cdAvalia, Long nia, Integer cdCurso, Integer cdDiscip, Integer cdLectivo, Long sqAvalia,
			String cdStatus, Float nrNotaFim) throws SQLException {
		// nvl keeps the current status when cdStatus is null, but the grade is written as given,
		// so a null nrNotaFim clears it. The period is not in the condition, so matching rows of
		// every period are updated.
		updateSiges(con, "update cse.t_avaluno set nr_avalia = ?, cd_status = nvl(?, cd_status) where cd_avalia = ? and cd_aluno = ? and cd_curso = ?"
				+ " and cd_discip = ? and cd_lectivo = ? and cd_gru_ava = ?", nrNotaFim, cdStatus, cdAvalia, nia, cdCurso, cdDiscip, String
				.valueOf(cdLectivo), sqAvalia);
	}

	/** Grava a nota do aluno numa avaliacao (epoca) da disciplina, na ligacao dada; devolve as linhas mudadas. */
	public int updateNota(Connection con, String cdLectivo, Integer cdCurso, Long cdAluno, Long cdDiscip, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, Float nrNota) throws SQLException {
		// Also stamps dt_avalia with the database's current time.
		return updateSiges(con, "update cse.t_avaluno set nr_avalia = ?, dt_avalia = sysdate where cd_lectivo = ? and cd_curso = ? and cd_aluno = ?"
				+ " and cd_discip = ? and cd_duracao = ? and cd_gru_ava = ? and cd_avalia = ?", nrNota, cdLectivo, cdCurso, cdAluno, cdDiscip,
				cdDuracao, cdGruAva, cdAvalia);
	}

	/** A nota do aluno numa avaliacao (epoca) da disciplina. */
	public AvaliacaoAlunoData findAvaliacao(String cdLectivo, Integer cdCurso, Long cdAluno, Long cdDiscip, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// No ORDER is appended: the first row the database returns is used.
		ArrayList<AvaliacaoAlunoData> res = findList(filtro(params, cdCurso, cdAluno, cdLectivo, cdDiscip, cdDuracao, cdGruAva, cdAvalia, null, null)
				.toString(), params);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * As notas do aluno (quarto parametro) nas disciplinas do ramo (e do ramo comum) do plano do
	 * curso, pela chave "lectivo_duracao_disciplina_avaliacao_grupo"; turma (quinto), avaliacao
	 * (sexto) e ano lectivo (setimo) filtram quando nao sao nulos, e validada deixa so as notas
	 * validadas.
	 */
	public HashMap<String, AvaliacaoAlunoData> getAvaliacoesAlunoByDiscipTurma(String cdAvalia, String cdCurso, String cdLectivo, String cdDiscip,
			String cdTurma, String cdAluno, String cdStatus, boolean validada) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Integer.valueOf and Long.valueOf throw NumberFormatException for null or non-numeric
		// text.
		StringBuffer query = filtro(params, Integer.valueOf(cdAvalia), Long.valueOf(cdDiscip), cdStatus, null, null, null, cdAluno, cdTurma, null);
		query.append(" and exists (select 1 from cse.t_plandis pd where pd.cd_curso = a.cd_curso and pd.cd_plano = ? and pd.cd_ramo in (0, ?)"
				+ " and pd.cd_discip = a.cd_discip) ");
		// The plan and branch placeholders come after everything filtro bound, so these two values
		// are added last. Branch 0 is always accepted alongside the given one.
		params.add(cdCurso);
		params.add(cdLectivo);
		if (validada) {
			// Only rows flagged 'S' remain.
			query.append(" and a.validada = 'S' ");
		}
		return porChave(findList(query.append(ORDER).toString(), params));
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<AvaliacaoAlunoData> findList(String query, List<Object> params) throws SQLException {
		// Passing a List selects this overload; the varargs one wraps its array with Arrays.asList
		// and delegates here.
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<AvaliacaoAlunoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private AvaliacaoAlunoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<AvaliacaoAlunoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
