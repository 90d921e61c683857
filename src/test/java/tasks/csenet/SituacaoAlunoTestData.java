/*
 * Builds and removes the netpaDS rows used by the student situation tests, using statements with
 * bound parameters. Both operations go through CSETestData. insertRows always clears first, so it
 * can run again after an interrupted run. deleteRows removes whole code ranges, including rows the
 * services under test write, such as the recalculated totals.
 */
package tasks.csenet;

/**
 * Rows of the student's record and grade review tests in netpaDS (codes 56000 to 56999): course
 * 56000 (Curso T56, institution 56000) with plan 1 and common branch 0; subjects 56000 (Matematica
 * T56, year 1) and 56001 (Fisica T56, year 2); student 56000 (Ana T56 Silva, of Pais T56, card T56 56000561) in years 565600 (year 1)
 * and 565700 (year 2; the totals stored for year 1 say 3 subjects, 2 approved), approved in 56000 (grade 15 in evaluation 56/1, Epoca Normal T56, of period Z1, class T1) and failed in 56001
 * (grade 9); student 56001 of the same course without any year.
 */
public class SituacaoAlunoTestData {

	/**
	 * Year 1 of the record, described as 5656/57.
	 */
	public static final String LECTIVO1 = "565600";

	/**
	 * Year 2 of the record, described as 5657/58.
	 */
	public static final String LECTIVO2 = "565700";

	/**
	 * Forwards to CSETestData.netpa, so these rows go through the same statement runner as the
	 * other course tests.
	 */
	public static void netpa(String sql, Object... params) throws Exception {
		CSETestData.netpa(sql, params);
	}

	/**
	 * Forwards to CSETestData.value, which returns one value of a query as text, for checks on the
	 * saved totals.
	 */
	public static String value(String sql, Object... params) throws Exception {
		return CSETestData.value(sql, params);
	}

	public static void insertRows() throws Exception {
		// Clears the ranges first, so that rows left by an earlier run do not collide with the
		// inserts below.
		deleteRows();
		netpa("insert into siges.t_tbinstituic (cd_instituic, ds_instituic, cd_publico) values (56000, 'Instituto T56', 'S')");
		netpa("insert into cse.t_tbduracao (cd_duracao, ds_duracao) values ('Z1', '1o semestre T56')");
		// The parameters bind in order: LECTIVO1 takes 5656/57 and LECTIVO2 takes 5657/58.
		netpa("insert into cse.t_tblectivo (cd_lectivo, ds_lectivo) values (?, '5656/57'), (?, '5657/58')", LECTIVO1, LECTIVO2);
		netpa("insert into cse.t_cursos (cd_curso, nm_curso, nm_cur_abr, cd_instituic, cd_activo, cd_publico) values (56000, 'Curso T56', 'CT56', 56000, 'S', 'S')");
		netpa("insert into cse.t_planos (cd_curso, cd_plano, nm_plano, cd_activo, ds_formula) values (56000, 1, 'Plano T56', 'S', 'Media T56')");
		netpa("insert into cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo, cd_activo) values (56000, 1, 0, 'Tronco T56', 'S')");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip, ds_abrev, cd_instituic, cd_activa) values (56000, 'Matematica T56', 'MT56', 56000, 'S'),"
				+ " (56001, 'Fisica T56', 'FT56', 56000, 'S')");
		// Subject 56000 is in curricular year 1 with 6 ECTS; subject 56001 is in year 2 with 8
		// ECTS.
		netpa("insert into cse.t_plandis (cd_curso, cd_plano, cd_ramo, cd_discip, cd_a_s_cur, cd_duracao, ciclo, cd_activa, nr_credito, nr_cre_eur)"
				+ " values (56000, 1, 0, 56000, 1, 'Z1', '1', 'S', 5, 6), (56000, 1, 0, 56001, 2, 'Z1', '1', 'S', 4, 8)");
		netpa("insert into siges.t_tbnaciona (cd_naciona, ds_pais) values (56000, 'Pais T56')");
		netpa("insert into siges.t_tbtipos_id (cd_tipo_id, ds_tipo_id) values (56, 'Cartao T56')");
		netpa("insert into siges.t_individuo (id_individuo, nm_completo, cd_naciona, cd_tipo_id, identificacao) values"
				+ " (56000, 'Ana T56 Silva', 56000, 56, '56000561'), (56001, 'Rui T56 Sem Anos', 56000, 56, null)");
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_situacao, nr_nota_fin) values (56000, 56000, 56000, 1, 15),"
				+ " (56000, 56001, 56001, 1, null)");
		// Year 1 stores totals of 3 enrolled and 2 approved; year 2 leaves them null for the
		// situation menu to calculate.
		netpa("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_plano, cd_ramo, cd_a_s_cur, ciclo, nr_dis_ins, nr_dis_apr)"
				+ " values (?, 56000, 56000, 1, 0, 1, '1', 3, 2), (?, 56000, 56000, 1, 0, 2, '1', null, null)", LECTIVO1, LECTIVO2);
		netpa("insert into cse.t_tbstatus (cd_status, ds_status, cd_publica) values (561, 'Aprovado T56', 'S')");
		// Both enrolments carry status 561; only the grades, 15 and 9, differ.
		netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_a_s_cur, cd_status, nr_nota_fim) values"
				+ " (?, 56000, 56000, 56000, 'Z1', 1, 561, 15), (?, 56000, 56000, 56001, 'Z1', 2, 561, 9)", LECTIVO1, LECTIVO2);
		netpa("insert into cse.t_tbepoava (cd_gru_ava, cd_avalia, ds_avalia, cd_publica) values (56, 1, 'Epoca Normal T56', 'S')");
		// The exam date is the one that listaAvaliacoesCurso reads back as 15-01-5657.
		netpa("insert into cse.t_avaturma (cd_lectivo, cd_curso, cd_discip, cd_duracao, cd_turma, cd_gru_ava, cd_avalia, dt_exame)"
				+ " values (?, 56000, 56000, 'Z1', 'T1', 56, 1, date '5657-01-15')", LECTIVO1);
		netpa("insert into cse.t_avaluno (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_gru_ava, cd_avalia, nr_avalia)"
				+ " values (?, 56000, 56000, 56000, 'Z1', 56, 1, 15)", LECTIVO1);
	}

	public static void deleteRows() throws Exception {
		// Rows that refer to others (review requests, evaluations, enrolments, history) come
		// before the courses, years, duration and institution they name; t_tot_ects_areas and
		// t_tbperiodolectivo are not filled by insertRows, but the services may write them.
		String[] deletes = { "delete from web_cse.t_pedidos_revisao where cd_curso between 56000 and 56999",
			"delete from cse.t_tot_ects_areas where cd_curso between 56000 and 56999",
			"delete from cse.t_avaluno where cd_curso between 56000 and 56999",
			"delete from cse.t_avaturma where cd_curso between 56000 and 56999",
			"delete from cse.t_tbepoava where cd_gru_ava = 56",
			"delete from cse.t_inscri where cd_curso between 56000 and 56999",
			"delete from cse.t_tbstatus where cd_status = 561",
			"delete from cse.t_histalun where cd_curso between 56000 and 56999",
			"delete from cse.t_alunos where cd_curso between 56000 and 56999",
			"delete from siges.t_individuo where id_individuo between 56000 and 56999",
			"delete from siges.t_tbtipos_id where cd_tipo_id = 56",
			"delete from siges.t_tbnaciona where cd_naciona = 56000",
			"delete from cse.t_plandis where cd_curso between 56000 and 56999",
			"delete from cse.t_tbdiscip where cd_discip between 56000 and 56999",
			"delete from cse.t_ramos where cd_curso between 56000 and 56999",
			"delete from cse.t_planos where cd_curso between 56000 and 56999",
			"delete from cse.t_cursos where cd_curso between 56000 and 56999",
			"delete from cse.t_tbperiodolectivo where cd_lectivo in ('" + LECTIVO1 + "', '" + LECTIVO2 + "')",
			"delete from cse.t_tblectivo where cd_lectivo in ('" + LECTIVO1 + "', '" + LECTIVO2 + "')",
			"delete from cse.t_tbduracao where cd_duracao = 'Z1'",
			"delete from siges.t_tbinstituic where cd_instituic between 56000 and 56999" };
		// Each statement runs in its own netpa call.
		for (String delete : deletes) {
			netpa(delete);
		}
	}
}
