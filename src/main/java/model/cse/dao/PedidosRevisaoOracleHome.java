/*
 * Reads and writes grade-review requests in web_cse.t_pedidos_revisao. Queries start from a base
 * select and add one condition and one bind value per non-null, non-empty filter, so listing and
 * counting share the same where clause. Updates use nvl so that null arguments keep the stored
 * value. exportaNota writes the revised grade through AvaliacaoAlunoOracleHome and flags the
 * request as exported on a single connection, committing both changes or rolling both back.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import model.SigesNetDataUtil;
import util.sql.OrderByClause;

/**
 * Pedidos de revisao de nota sobre netpaDS.
 */
public class PedidosRevisaoOracleHome extends PedidosRevisaoHome {

	private static PedidosRevisaoOracleHome instance = new PedidosRevisaoOracleHome();

	public static synchronized PedidosRevisaoOracleHome getHome() {
		return instance;
	}


	/**
	 * The clause "where 1 = 1" lets every optional filter start with " and" whatever the first one
	 * is.
	 */
	private static final String Q_BASE = "select p.nr_pedido as NrPedido, p.cd_lectivo as CdLectivo, nvl(l.ds_lectivo, substr(p.cd_lectivo, 1, 4)"
			+ " || '/' || substr(p.cd_lectivo, 5, 2)) as DsLectivo, p.cd_curso as CdCurso, p.cd_aluno as CdAluno, ind.nm_completo as NmAluno"
			+ ", p.cd_duracao as CdDuracao, p.cd_gru_ava as CdGruAva, p.cd_avalia as CdAvalia, p.cd_discip as CdDiscip, d.ds_discip as DsDisciplina"
			+ ", p.cd_docente as CdDocente, p.cd_estado as CdEstado, e.ds_estado as DsEstado, p.cd_tipo as CdTipo, to_char(p.nr_nota_org) as NrNotaOrg"
			+ ", to_char(p.nr_nota_org) as NrNotaOrgFMT, to_char(p.nr_nota_rev) as NrNotaRev, to_char(p.nr_nota_rev) as NrNotaRevFMT"
			+ ", to_char(p.dt_nota, 'DD-MM-YYYY') as DtNota, to_char(p.dt_pedido, 'YYYY-MM-DD') as DtPedido"
			+ ", to_char(p.dt_pedido, 'DD-MM-YYYY') as DtPedidoFMT, to_char(p.dt_conclusao, 'DD-MM-YYYY') as DtConclusao"
			+ ", p.justificacao as Justificacao, p.parecer as Parecer from web_cse.t_pedidos_revisao p"
			+ " left join cse.t_tblectivo l on l.cd_lectivo = p.cd_lectivo left join cse.t_tbdiscip d on d.cd_discip = p.cd_discip"
			+ " left join web_cse.t_tbest_revisao e on e.cd_estado = p.cd_estado left join cse.t_alunos al on al.cd_curso = p.cd_curso"
			+ " and al.cd_aluno = p.cd_aluno left join siges.t_individuo ind on ind.id_individuo = al.id_individuo where 1 = 1 ";

	/**
	 * Because DtPedido is 'YYYY-MM-DD' text, descending order lists the newest day first; requests
	 * from the same day are ordered by number, highest first.
	 */
	private static final String ORDER = " order by DtPedido desc, NrPedido desc";

	/**
	 * Appends the condition and its value together, so placeholders and bind values stay aligned.
	 * The value is skipped when it is null or equal to the empty string.
	 */
	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	private StringBuffer pedidos(List<Object> params, Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso, Integer cdTipo,
			Integer cdEstado, Timestamp dtConclusao, Long cdAluno, String cdLectivo, Boolean notaAlterada, Long cdDocente) {
		StringBuffer query = new StringBuffer(Q_BASE);
		add(query, params, " and p.nr_pedido = ? ", nrPedido);
		add(query, params, " and p.dt_pedido >= ? ", dtInicio);
		add(query, params, " and p.dt_pedido <= ? ", dtFim);
		add(query, params, " and p.cd_curso = ? ", cdCurso);
		add(query, params, " and p.cd_tipo = ? ", cdTipo);
		add(query, params, " and p.cd_estado = ? ", cdEstado);
		add(query, params, " and p.dt_conclusao <= ? ", dtConclusao);
		add(query, params, " and p.cd_aluno = ? ", cdAluno);
		add(query, params, " and p.cd_lectivo = ? ", cdLectivo);
		add(query, params, " and p.cd_docente = ? ", cdDocente);
		// This filter adds literal SQL and no bind value. True keeps requests with a revised grade
		// that differs from the original; false keeps requests with no revised grade or an
		// unchanged one.
		if (notaAlterada != null) {
			query.append(notaAlterada.booleanValue() ? " and p.nr_nota_rev is not null and p.nr_nota_rev <> p.nr_nota_org "
					: " and (p.nr_nota_rev is null or p.nr_nota_rev = p.nr_nota_org) ");
		}
		return query;
	}

	public ArrayList<PedidosRevisaoData> findAllPedidosRevisao(Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso, Integer cdTipo,
			Integer cdEstado, Timestamp dtConclusao, Long cdAluno, String cdLectivo, OrderByClause orderBy) throws SQLException {
		// Passes null for notaAlterada, so this variant never filters on whether the grade
		// changed.
		return findAllPedidosRevisao(nrPedido, dtInicio, dtFim, cdCurso, cdTipo, cdEstado, dtConclusao, cdAluno, cdLectivo, null, orderBy);
	}

	public ArrayList<PedidosRevisaoData> findAllPedidosRevisao(Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso, Integer cdTipo,
			Integer cdEstado, Timestamp dtConclusao, Long cdAluno, String cdLectivo, Boolean notaAlterada, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// The teacher argument is null here, so listing never filters by teacher, while
		// countPedidosRevisao can.
		StringBuffer query = pedidos(params, nrPedido, dtInicio, dtFim, cdCurso, cdTipo, cdEstado, dtConclusao, cdAluno, cdLectivo, notaAlterada, null);
		return findList(orderBy == null ? query.append(ORDER).toString() : orderBy.prepareQuery(query.toString()), params);
	}

	public long countPedidosRevisao(Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso, Integer cdTipo, Integer cdEstado,
			Timestamp dtConclusao, Long cdAluno, String cdLectivo, Boolean notaAlterada, Long cdDocente) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(pedidos(params, nrPedido, dtInicio, dtFim, cdCurso, cdTipo, cdEstado, dtConclusao, cdAluno, cdLectivo, notaAlterada, cdDocente)
				.toString(), params);
	}

	private static Timestamp timestamp(Date date) {
		// Keeps the millisecond value; a null stays null, which makes the nvl updates leave the
		// column unchanged.
		return date == null ? null : new Timestamp(date.getTime());
	}

	public void insertPedidoRevisao(String cdLectivo, Long cdAluno, Integer cdCurso, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Long cdDiscip, Float nrNota, Date dtNota, String justificacao, Integer cdEstado, Integer cdTipo, Long cdDocente, String parecer)
			throws SQLException {
		// The number comes from the sequence and dt_pedido from sysdate. The 14 bind values follow
		// the column order, with course before student, and nrNota becomes nr_nota_org.
		updateSiges("insert into web_cse.t_pedidos_revisao (nr_pedido, cd_lectivo, cd_curso, cd_aluno, cd_duracao, cd_gru_ava, cd_avalia, cd_discip"
				+ ", nr_nota_org, dt_nota, dt_pedido, justificacao, cd_estado, cd_tipo, cd_docente, parecer) values (web_cse.s_pedidos_revisao.nextval"
				+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate, ?, ?, ?, ?, ?)", cdLectivo, cdCurso, cdAluno, cdDuracao, cdGruAva, cdAvalia, cdDiscip, nrNota,
				timestamp(dtNota), justificacao, cdEstado, cdTipo, cdDocente, parecer);
	}

	public void updatePedidoRevisao(Integer nrPedido, String cdLectivo, Integer cdEstado, String justificacao, Date dtConclusao, Float nrNotaRev,
			String parecer, Long cdDocente) throws SQLException {
		// Each column is wrapped in nvl, so a null argument keeps the stored value and this method
		// cannot clear a column. The row is identified by number and year together.
		updateSiges("update web_cse.t_pedidos_revisao set cd_estado = nvl(?, cd_estado), justificacao = nvl(?, justificacao)"
				+ ", dt_conclusao = nvl(?, dt_conclusao), nr_nota_rev = nvl(?, nr_nota_rev), parecer = nvl(?, parecer), cd_docente = nvl(?, cd_docente)"
				+ " where nr_pedido = ? and cd_lectivo = ?", cdEstado, justificacao, timestamp(dtConclusao), nrNotaRev, parecer, cdDocente, nrPedido,
				cdLectivo);
	}

	public void updateExpiredRequests(Integer estado, Integer novoEstado, Date dtLimite) throws SQLException {
		// Binds the new state first because it fills the SET clause, then the old state and the
		// limit; the comparison is strictly earlier than dtLimite.
		updateSiges("update web_cse.t_pedidos_revisao set cd_estado = ? where cd_estado = ? and dt_pedido < ?", novoEstado, estado, timestamp(dtLimite));
	}

	public void exportaNota(Integer nrPedido, String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Long cdDiscip,
			String cdDuracao, Float nrNota) throws SQLException {
		Connection conn = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// Auto-commit is off so the grade update and the exported flag are committed or undone
			// together.
			conn.setAutoCommit(false);
			int avaliacoes = AvaliacaoAlunoOracleHome.getHome().updateNota(conn, cdLectivo, cdCurso, cdAluno, cdDiscip, cdDuracao, cdGruAva,
					cdAvalia, nrNota);
			// Zero updated rows means no matching evaluation exists; the exception goes to the
			// catch block, which rolls back.
			if (avaliacoes == 0) {
				throw new SQLException("O aluno nao tem a avaliacao do pedido " + nrPedido + "-" + cdLectivo);
			}
			// Runs on the same connection, after the grade update has been checked, so the flag is
			// set only when a grade was written.
			updateSiges(conn, "update web_cse.t_pedidos_revisao set cd_exportado = 'S' where nr_pedido = ? and cd_lectivo = ?", nrPedido, cdLectivo);
			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				conn.rollback();
			}
			throw e;
		} finally {
			// Restores auto-commit before closing the connection; errors during cleanup are
			// ignored so they cannot hide the original exception.
			try { if (conn != null) { conn.setAutoCommit(true); conn.close(); } } catch (Throwable t) {}
		}
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<PedidosRevisaoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<PedidosRevisaoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private PedidosRevisaoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<PedidosRevisaoData> res = findList(query, params);
		// Returns null when nothing matches.
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
