/*
 * Builds each menu object by running one existence query per option and storing whether that query
 * found a row. Every query opens and closes its own connection through exists, so a course menu
 * costs six round trips and a discipline menu four. The queries share no state, so their order
 * does not matter.
 */
package model.cse.menu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * As opcoes dos menus sobre netpaDS: uma opcao esta activa quando existe pelo menos uma linha do que
 * mostra. Um ramo conta tambem com o ramo comum (0). As regras de transicao de ano sao os itens do
 * tipo T e as regras de inscricao os do tipo I.
 */
public class MenuFactoryOracle implements MenuFactory {

	/**
	 * Filters on course and plan only; the branch is not checked in this query.
	 */
	private static final String Q_PRESCRICOES = "select 1 from cse.t_presc_plano where cd_curso = ? and cd_plano = ?";

	private static final String Q_AREAS = "select 1 from cse.t_plan_area where cd_curso = ? and cd_plano = ? and cd_ramo in (0, ?)";

	private static final String Q_TERMINAR_CURSO = "select 1 from cse.t_controlo_fcurso where cd_curso = ? and cd_plano = ? and cd_ramo in (0, ?)";

	private static final String Q_ITEMS = "select 1 from cse.t_controlo_items where cd_curso = ? and cd_plano = ? and cd_ramo in (0, ?)"
			+ " and cd_tipo = ?";

	/**
	 * Course-wide evaluations: a row counts if its discipline is in the plan for the requested
	 * branch or the common branch.
	 */
	private static final String Q_AVALIACOES_CURSO = "select 1 from cse.t_avaturma a where a.cd_curso = ? and exists (select 1"
			+ " from cse.t_plandis pd where pd.cd_curso = a.cd_curso and pd.cd_plano = ? and pd.cd_ramo in (0, ?) and pd.cd_discip = a.cd_discip)";

	private static final String Q_EQUIVALENCIAS = "select 1 from cse.t_equivalencias where cd_curso = ? and cd_plano = ? and cd_ramo in (0, ?)"
			+ " and cd_discip = ?";

	private static final String Q_PRECEDENCIAS = "select 1 from cse.t_precedencias where cd_curso = ? and cd_plano = ? and cd_ramo in (0, ?)"
			+ " and cd_discip = ?";

	/**
	 * Only the discipline code is bound, so a class of that discipline in any year or course turns
	 * the schedule option on.
	 */
	private static final String Q_HORARIO = "select 1 from cse.t_turmas where cd_discip = ?";

	/**
	 * Same as Q_AVALIACOES_CURSO narrowed to one discipline; the values are bound as course, plan,
	 * branch, discipline.
	 */
	private static final String Q_AVALIACOES_DISCIP = "select 1 from cse.t_avaturma a where a.cd_curso = ? and exists (select 1"
			+ " from cse.t_plandis pd where pd.cd_curso = a.cd_curso and pd.cd_plano = ? and pd.cd_ramo in (0, ?) and pd.cd_discip = a.cd_discip)"
			+ " and a.cd_discip = ?";

	public CursosMenuData getCursosMenu(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdAluno, boolean publico) throws SQLException {
		CursosMenuData res = new CursosMenuData();
		res.setTblPrescricoes(exists(Q_PRESCRICOES, cdCurso, cdPlano));
		res.setAreasCientificas(exists(Q_AREAS, cdCurso, cdPlano, cdRamo));
		res.setRegrasTerminarCurso(exists(Q_TERMINAR_CURSO, cdCurso, cdPlano, cdRamo));
		// Q_ITEMS is reused with the item type as its fourth parameter, one query per type.
		res.setRegrasTransicaoAno(exists(Q_ITEMS, cdCurso, cdPlano, cdRamo, "T"));
		res.setRegrasInscricaoDisc(exists(Q_ITEMS, cdCurso, cdPlano, cdRamo, "I"));
		res.setAvaliacoes(exists(Q_AVALIACOES_CURSO, cdCurso, cdPlano, cdRamo));
		return res;
	}

	public DisciplinaMenuData getDisciplinaMenu(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip, boolean publico)
			throws SQLException {
		DisciplinaMenuData res = new DisciplinaMenuData();
		// The arguments follow the placeholders in order: course, plan, branch, discipline.
		// Example: branch 3 turns cd_ramo in (0, ?) into a match on rows of branch 0 or 3.
		res.setEquivalencias(exists(Q_EQUIVALENCIAS, cdCurso, cdPlano, cdRamo, cdDiscip));
		res.setPrecedencias(exists(Q_PRECEDENCIAS, cdCurso, cdPlano, cdRamo, cdDiscip));
		res.setHorario(exists(Q_HORARIO, cdDiscip));
		res.setAvaliacoes(exists(Q_AVALIACOES_DISCIP, cdCurso, cdPlano, cdRamo, cdDiscip));
		return res;
	}

	/**
	 * @return true se a consulta devolve alguma linha
	 */
	private boolean exists(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(query);
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are 1-based, so params[0] binds to placeholder 1.
				prepStat.setObject(i + 1, params[i]);
			}
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is read. Closing the statement in finally also closes this result
			// set.
			return resSet.next();
		} finally {
			// Errors while closing are swallowed so that they cannot hide an exception thrown by
			// the query itself. The statement is closed before its connection.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}
}
