/*
 * Builds and runs the grade-sheet query over cse.t_avaluno. The pautas method starts from a base
 * select bound to year and subject, then appends one condition per filter that was given and
 * pushes the matching bind value onto the caller's list in the same order. findPautas adds an
 * ordering and maps the rows to PautaData; countPautas reuses the same filtered text to count
 * them. Every call gets the single instance from getHome.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.sql.OrderByClause;

/**
 * Pautas sobre netpaDS.
 */
public class PautaOracleHome extends PautaHome {

	/**
	 * Created once when the class loads, so getHome always returns the same object.
	 */
	private static PautaOracleHome instance = new PautaOracleHome();

	public static synchronized PautaOracleHome getHome() {
		return instance;
	}


	/** A nota de um aluno, com o nome, o ano curricular do historico e as descricoes. */
	private static final String Q_BASE = "select a.cd_lectivo as CdLectivo, a.cd_duracao as CdDuracao, a.cd_gru_ava as CdGruAva, a.cd_avalia as CdAvalia"
			+ ", a.cd_discip as CdDiscip, a.cd_curso as CdCurso, a.cd_aluno as CdAluno, to_char(a.cd_aluno) as CdAlunoForm"
			+ ", ind.nm_completo as NmAlunoAbrev, (select h.cd_a_s_cur from cse.t_histalun h where h.cd_lectivo = a.cd_lectivo"
			+ " and h.cd_curso = a.cd_curso and h.cd_aluno = a.cd_aluno) as CdASCur, a.cd_turma as CdTurma, to_char(a.nr_avalia) as CdNrAvalia"
			+ ", to_char(a.dt_avalia, 'DD-MM-YYYY') as CdDtAvalia, e.ds_avalia as DsAvalia, se.ds_sta_epo as CdStaEpoForm"
			+ ", s.ds_status as CdStatusForm, a.validada as Validada"
			+ ", (select max(i.cd_tip_ins) from cse.t_inscri i where i.cd_lectivo = a.cd_lectivo and i.cd_curso = a.cd_curso"
			+ " and i.cd_aluno = a.cd_aluno and i.cd_discip = a.cd_discip) as CdTipoInscricaoForm"
			+ " from cse.t_avaluno a left join cse.t_alunos al on al.cd_curso = a.cd_curso and al.cd_aluno = a.cd_aluno"
			+ " left join siges.t_individuo ind on ind.id_individuo = al.id_individuo left join cse.t_tbepoava e on e.cd_gru_ava = a.cd_gru_ava"
			+ " and e.cd_avalia = a.cd_avalia left join cse.t_tbstaepo se on se.cd_sta_epo = a.cd_sta_epo"
			+ " left join cse.t_tbstatus s on s.cd_status = a.cd_status"
			+ " where a.cd_lectivo = ? and a.cd_discip = ? ";

	/**
	 * Uses the select aliases, so it sorts by full name, then by course and student number.
	 */
	private static final String ORDER = " order by NmAlunoAbrev, CdCurso, CdAluno";

	/**
	 * The order of the appended conditions must follow the order of the values added to params,
	 * because binding is by position.
	 */
	private StringBuffer pautas(List<Object> params, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip,
			String cdTurma, String turmaUnica, Integer cdDocente) {
		StringBuffer query = new StringBuffer(Q_BASE);
		// The base where clause has exactly two placeholders, year then subject, so these two
		// values must lead the list.
		params.addAll(Arrays.asList(new Object[] { cdLectivo, cdDiscip }));
		// Sem avaliacao escolhida, a pauta lista as notas de todas as avaliacoes da disciplina
		if (cdDuracao != null && cdDuracao.length() > 0) {
			// A null or empty period adds no condition, so grades from every period of the year
			// are returned.
			query.append(" and a.cd_duracao = ? ");
			params.add(cdDuracao);
		}
		if (cdGruAva != null) {
			query.append(" and a.cd_gru_ava = ? ");
			params.add(cdGruAva);
		}
		if (cdAvalia != null) {
			query.append(" and a.cd_avalia = ? ");
			params.add(cdAvalia);
		}
		if (cdTurma != null && cdTurma.length() > 0) {
			query.append(" and a.cd_turma = ? ");
			params.add(cdTurma);
		}
		if (turmaUnica != null && turmaUnica.length() > 0) {
			// Keeps only rows whose class belongs to the same year, period and subject and has the
			// given turma_unica value.
			query.append(" and a.cd_turma in (select t.cd_turma from cse.t_turmas t where t.cd_lectivo = a.cd_lectivo and t.cd_duracao = a.cd_duracao"
					+ " and t.cd_discip = a.cd_discip and t.turma_unica = ?) ");
			params.add(turmaUnica);
		}
		if (cdDocente != null) {
			// The check matches on year and subject only, so when the teacher has any row for the
			// subject, every class's grades stay in the result.
			query.append(" and exists (select 1 from cse.t_turmas_unicas tu where tu.cd_docente = ? and tu.cd_lectivo = a.cd_lectivo"
					+ " and tu.cd_discip = a.cd_discip) ");
			params.add(cdDocente);
		}
		return query;
	}

	public ArrayList<PautaData> findPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip, String cdTurma,
			String turmaUnica, Integer cdDocente, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = pautas(params, cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip, cdTurma, turmaUnica, cdDocente);
		// With no orderBy the default ORDER is appended; otherwise the unordered query text is
		// handed to orderBy.prepareQuery.
		return findList(orderBy == null ? query.append(ORDER).toString() : orderBy.prepareQuery(query.toString()), params);
	}

	public long countPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip, String cdTurma,
			String turmaUnica, Integer cdDocente) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Uses its own new params list because pautas appends to the list it is given; reusing a
		// list would leave stale values ahead of the new ones.
		return count(pautas(params, cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip, cdTurma, turmaUnica, cdDocente).toString(), params);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<PautaData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<PautaData> findList(String query, Object... params) throws SQLException {
		// Wraps the varargs array as a list so both variants bind through findSigesList.
		return findList(query, Arrays.asList(params));
	}

	private PautaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<PautaData> res = findList(query, params);
		// Returns null when the query finds no row; when there are several, it takes the first in
		// query order.
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
