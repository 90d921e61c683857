/*
 * Reads, checks, deletes and restates the exam inscriptions of CSE.T_INSC_EXAME through one
 * eagerly created instance, which getHome hands out. Each method builds its SQL from the constants
 * below and passes the values in placeholder order. The values go either to the inherited DaoHome
 * helpers (findSigesList, countSiges, setStringToPstm) or to a PreparedStatement on a connection
 * from SigesNetDataUtil, which try-with-resources closes. The lookup joins the description tables
 * with left joins, so an inscription with no matching year, discipline, season or state row still
 * comes back.
 */
package model.sie.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * Inscricoes dos alunos em exames sobre netpaDS.
 */
public class InscricaoExamesDiscipOracleHome extends InscricaoExamesDiscipHome {

	/**
	 * Created when the class loads, so getHome never returns null.
	 */
	private static InscricaoExamesDiscipOracleHome instance = new InscricaoExamesDiscipOracleHome();

	/** A inscricao com as descricoes do ano lectivo, da disciplina, da epoca e do estado. */
	private static final String Q_BASE = "select i.cd_lectivo as CdLectivo, nvl(l.ds_lectivo, substr(i.cd_lectivo, 1, 4) || '/'"
			+ " || substr(i.cd_lectivo, 5, 2)) as CdLectivoFmt, i.cd_duracao as CdDuracao, i.cd_curso as CdCurso, i.cd_aluno as CdAluno"
			+ ", i.cd_discip as CdDiscip, d.ds_discip as CdDiscipFmt, i.cd_gru_ava as CdGruAva, i.cd_avalia as CdAvalia, e.ds_avalia as CdGruAvaFmt"
			+ ", to_char(i.dt_inscricao, 'DD-MM-YYYY') as DtInscricao, i.cd_sta_insc_exame as CdStaInscExame, s.ds_sta_insc_exame as DsStaInscExame"
			+ ", nvl(i.justificacao, '') as Justificacao, i.cd_func_recusou as FuncRecusou, i.cd_lect_insc as CdLectInsc, i.cd_dur_insc as CdDurInsc"
			+ ", i.cd_turma as TurmaInscricaoExame, i.config_id as ConfigId, nvl(e.anula_web, 'N') as PodeAnularEpoca"
			+ " from cse.t_insc_exame i left join cse.t_tblectivo l on l.cd_lectivo = i.cd_lectivo left join cse.t_tbdiscip d on d.cd_discip = i.cd_discip"
			+ " left join cse.t_tbepoava e on e.cd_gru_ava = i.cd_gru_ava and e.cd_avalia = i.cd_avalia"
			+ " left join cse.t_tbsta_insc_exame s on s.cd_sta_insc_exame = i.cd_sta_insc_exame"
			+ " where i.cd_aluno = ? and i.cd_curso = ? and i.cd_lect_insc = ? ";

	/**
	 * Yields one row per matching inscription; isInscrito binds its seven keys in this placeholder
	 * order.
	 */
	private static final String Q_COUNT = "select 1 from cse.t_insc_exame i where i.cd_lectivo = ? and i.cd_duracao = ? and i.cd_aluno = ?"
			+ " and i.cd_curso = ? and i.cd_gru_ava = ? and i.cd_avalia = ? and i.cd_discip = ?";

	/**
	 * Matches the inscription by day: trunc drops the time of the stored value, so every row with
	 * these keys made at any hour of that day is deleted.
	 */
	private static final String DELETE = "delete from cse.t_insc_exame where cd_lectivo = ? and cd_aluno = ? and cd_curso = ? and cd_gru_ava = ?"
			+ " and cd_avalia = ? and cd_discip = ? and cd_duracao = ? and trunc(dt_inscricao) = ?";

	/**
	 * Placeholders 1 to 3 take the new state, justification and employee; 4 to 10 identify the row
	 * by year, season, course, student, discipline, group and evaluation, the order updateStatus
	 * binds them in.
	 */
	private static final String UPDATE_STATUS = "update cse.t_insc_exame set cd_sta_insc_exame = ?, justificacao = ?, cd_func_recusou = ?"
			+ " where cd_lectivo = ? and cd_duracao = ? and cd_curso = ? and cd_aluno = ? and cd_discip = ? and cd_gru_ava = ? and cd_avalia = ?";

	public static synchronized InscricaoExamesDiscipOracleHome getHome() {
		return instance;
	}

	public ArrayList<InscricaoExamesDiscipData> findInscricoes(String cdLectivo, HashMap<String, String> periodos, Long cdAluno, Integer cdCurso,
			OrderByClause orderBy) throws SQLException {
		// Copied into an ArrayList because the list from Arrays.asList is fixed in size and the
		// period keys are appended to it.
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdAluno, cdCurso, cdLectivo }));
		StringBuffer query = new StringBuffer(Q_BASE);
		if (periodos != null && !periodos.isEmpty()) {
			query.append(" and i.cd_dur_insc in (");
			for (String periodo : periodos.keySet()) {
				// The first key finds three values already in the list and gets "?", and later
				// keys get ", ?", so two keys give ' and i.cd_dur_insc in (?, ?)'. Keys come in
				// HashMap order, which still matches their placeholders because both are appended
				// in the same pass.
				query.append(params.size() > 3 ? ", ?" : "?");
				params.add(periodo);
			}
			query.append(")");
		}
		// Without an ordering clause the rows come in whatever order the database returns.
		return findSigesList(orderBy == null ? query.toString() : orderBy.prepareQuery(query.toString()), params, DATA_OBJECT_CLASS);
	}

	public boolean isInscrito(String cdLectivo, String cdDuracao, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip)
			throws SQLException {
		// Gives true when countSiges reports any row for the seven keys, passed in the order of
		// Q_COUNT's placeholders.
		return countSiges(Q_COUNT, Arrays.asList(new Object[] { cdLectivo, cdDuracao, cdAluno, cdCurso, cdGruAva, cdAvalia, cdDiscip })) > 0;
	}

	public void delete(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, String cdDuracao,
			Date dtInscricao) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement prepStat = conn.prepareStatement(DELETE)) {
			prepStat.setString(1, cdLectivo);
			prepStat.setObject(2, cdAluno);
			prepStat.setObject(3, cdCurso);
			prepStat.setObject(4, cdGruAva);
			prepStat.setObject(5, cdAvalia);
			prepStat.setObject(6, cdDiscip);
			prepStat.setString(7, cdDuracao);
			// dtInscricao must not be null, since getTime is called on it.
			prepStat.setDate(8, new java.sql.Date(dtInscricao.getTime()));
			// The number of deleted rows is not checked, so deleting nothing is not an error.
			prepStat.executeUpdate();
		}
	}

	public String[] updateStatus(ArrayList<InscricaoExamesDiscipData> inscricoes) throws SQLException {
		// One message per inscription, at the same index; an empty list gives an empty array and
		// runs no update.
		String[] res = new String[inscricoes.size()];
		// The statement is prepared once and rebound for each inscription. An SQLException from
		// any of them ends the call, so the caller gets no messages, even for inscriptions already
		// updated.
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement prepStat = conn.prepareStatement(UPDATE_STATUS)) {
			for (int i = 0; i < inscricoes.size(); i++) {
				InscricaoExamesDiscipData inscricao = inscricoes.get(i);
				setStringToPstm(1, prepStat, inscricao.getCdStaInscExame(), Types.VARCHAR);
				setStringToPstm(2, prepStat, inscricao.getJustificacao(), Types.VARCHAR);
				// "null" e o funcionario de um pedido que nao o indica
				setStringToPstm(3, prepStat, "null".equals(inscricao.getFuncRecusou()) ? null : inscricao.getFuncRecusou(), Types.NUMERIC);
				setStringToPstm(4, prepStat, inscricao.getCdLectivo(), Types.VARCHAR);
				setStringToPstm(5, prepStat, inscricao.getCdDuracao(), Types.VARCHAR);
				setStringToPstm(6, prepStat, inscricao.getCdCurso(), Types.NUMERIC);
				setStringToPstm(7, prepStat, inscricao.getCdAluno(), Types.NUMERIC);
				setStringToPstm(8, prepStat, inscricao.getCdDiscip(), Types.NUMERIC);
				setStringToPstm(9, prepStat, inscricao.getCdGruAva(), Types.NUMERIC);
				setStringToPstm(10, prepStat, inscricao.getCdAvalia(), Types.NUMERIC);
				// Zero rows updated means no inscription has these keys. With discipline 10, group
				// 1 and evaluation 2, the message is 'ERROR_ALTERA_EPOCA-10_1_2-' followed by the
				// HTML-escaped text.
				if (prepStat.executeUpdate() == 0) {
					// O codigo da inscricao: a disciplina e a epoca (grupo e avaliacao)
					res[i] = ERRO_ALTERA_EPOCA + inscricao.getCdDiscip() + "_" + inscricao.getCdGruAva() + "_" + inscricao.getCdAvalia()
							+ "-A inscri&ccedil;&atilde;o no exame n&atilde;o existe";
				} else {
					res[i] = "OK";
				}
			}
		}
		return res;
	}
}
