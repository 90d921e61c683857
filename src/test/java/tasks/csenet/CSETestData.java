/*
 * Builds one course on netpaDS with its plan, subjects, rules, classes and one enrolled student,
 * and deletes them again by code range. netpa and value each open their own connection, bind the
 * parameters by position and close the connection, so every statement stands alone. insertRows
 * starts with deleteRows, so it can run again after an interrupted run. deleteRows removes
 * dependent rows before the rows they refer to, the reverse of the inserts.
 */
package tasks.csenet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;


import model.SigesNetDataUtil;

/**
 * Rows of the course, subject and study plan tests in netpaDS (codes 55000 to 55999): course 55000
 * (Engenharia de Testes, institution and department 55000) with plan 1, common branch 0 and branch 1;
 * subjects 55000 (common branch, year 1, area 55000) and 55001 (branch 1, year 2, area 55000);
 * student 55000 in branch 1, approved in 55000 (grade 14) and failed in 55001 (grade 8); single class
 * TU55000; rules to finish the course and to move on to year 2 with the student's values.
 */
public class CSETestData {

	/**
	 * The academic year of every year-bound row; deleteRows concatenates it into its SQL, so it
	 * must stay a plain code.
	 */
	public static final String LECTIVO = "555000";

	/** Runs one statement on netpaDS with the parameters. */
	public static void netpa(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are 1-based: params[0] fills the first ?.
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** @return the first column of the first row the query gives (null without rows) */
	public static String value(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			// Closing the statement also closes this result set; a null first column also gives
			// null.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static void insertRows() throws Exception {
		// Clears any rows left by an earlier run, so the inserts below don't collide.
		deleteRows();
		netpa("insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr, cd_publico) values (55000, 'Instituto de Testes', 'IT', 'S')");
		netpa("insert into siges.t_tbdepart (cd_depart, ds_depart, cd_publico) values (55000, 'Departamento de Testes', 'S')");
		netpa("insert into siges.t_assoc_depart_inst (cd_depart, cd_instituic) values (55000, 55000)");
		netpa("insert into cse.t_tbgraus_curso (cd_grau, ds_grau) values (55000, 'Licenciatura de Testes')");
		// X1 and X2 are the two semesters that the periods, plan rows and classes refer to.
		netpa("insert into cse.t_tbduracao (cd_duracao, ds_duracao) values ('X1', '1o semestre de testes'), ('X2', '2o semestre de testes')");
		netpa("insert into cse.t_tblectivo (cd_lectivo, ds_lectivo) values (?, '5550/51')", LECTIVO);
		// Two parameters because the insert has two rows, one for each semester.
		netpa("insert into cse.t_tbperiodolectivo (cd_lectivo, cd_duracao, dt_inicio, dt_fim) values (?, 'X1', date '2555-09-01',"
				+ " date '2556-01-31'), (?, 'X2', date '2556-02-01', date '2556-07-31')", LECTIVO, LECTIVO);
		// A second, inactive course 55001 shares the institution and department and falls inside
		// the range deleteRows clears.
		netpa("insert into cse.t_cursos (cd_curso, nm_curso, nm_cur_abr, cd_instituic, cd_grau1, cd_activo, cd_publico, cd_bolonha, cd_depart)"
				+ " values (55000, 'Engenharia de Testes', 'ET', 55000, 55000, 'S', 'S', 'S', 55000),"
				+ " (55001, 'Curso Antigo de Testes', 'CAT', 55000, 55000, 'N', 'S', 'N', 55000)");
		netpa("insert into cse.t_planos (cd_curso, cd_plano, nm_plano, cd_activo, cd_org_curso, ds_formula)"
				+ " values (55000, 1, 'Plano de Testes', 'S', 'A', 'Media pesada pelos ECTS')");
		netpa("insert into cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo, cd_activo) values (55000, 1, 0, 'Tronco Comum', 'S'),"
				+ " (55000, 1, 1, 'Ramo de Testes', 'S')");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip, ds_abrev, cd_depart, cd_instituic, cd_activa, has_fuc)"
				+ " values (55000, 'Matematica de Testes', 'MT', 55000, 55000, 'S', 'S'), (55001, 'Fisica de Testes', 'FT', 55000, 55000, 'S', 'N'),"
				+ " (55002, 'Opcao de Testes', 'OT', 55000, 55000, 'S', 'N'), (55003, 'Quimica de Testes', 'QT', 55000, 55000, 'S', 'S')");
		netpa("insert into cse.t_tbgrupos (cd_grupo, ds_grupo) values (55000, 'Opcoes de Testes')");
		netpa("insert into cse.t_opcoes (cd_grupo, cd_discip, nr_conjunto, ds_conjunto, nr_credito, cd_duracao)"
				+ " values (55000, 55003, 1, 'Conjunto de Testes', 6, 'X2')");
		netpa("insert into cse.t_tbareas (cd_area, ds_area) values (55000, 'Ciencias de Testes')");
		// Three plan rows: 55000 in the common branch, year 1, X1; 55001 in branch 1, year 2, X2;
		// and 55002, the option slot of group 55000 with no area, whose choice is 55003.
		netpa("insert into cse.t_plandis (cd_curso, cd_plano, cd_ramo, cd_discip, cd_a_s_cur, cd_duracao, cd_area, ciclo, cd_activa, nr_credito,"
				+ " nr_cre_eur, cd_grupo) values (55000, 1, 0, 55000, 1, 'X1', 55000, '1', 'S', 5, 6, null), (55000, 1, 1, 55001, 2, 'X2', 55000, '1', 'S', 4, 8, null),"
				+ " (55000, 1, 1, 55002, 2, 'X2', null, '1', 'S', 3, 6, 55000)");
		// 55001 in branch 1 has 55000 of the common branch as its precedence.
		netpa("insert into cse.t_precedencias (cd_curso, cd_plano, cd_ramo, cd_discip, nr_conjunt, cd_cur_pre, cd_pla_pre, cd_ram_pre, cd_dis_pre)"
				+ " values (55000, 1, 1, 55001, 1, 55000, 1, 0, 55000)");
		// Finishing cycle 1 asks for a MIN of 12, while the student's value below is 6.
		netpa("insert into cse.t_controlo_fcurso (cd_curso, cd_plano, cd_ramo, ciclo, cd_item, cd_tipo, vl_valor) values (55000, 1, 1, '1', 1, 'MIN', 12)");
		netpa("insert into cse.t_fcurso_aluno (cd_curso, cd_aluno, ciclo, cd_item, vl_aluno) values (55000, 55000, '1', 1, 6)");
		// Item 1 asks for at least 5 approved ECTS in year 1, X1; item 2 caps enrolled ECTS at 30
		// in year 2, X2.
		netpa("insert into cse.t_controlo_items (cd_curso, cd_plano, cd_ramo, cd_a_s_cur, cd_duracao, cd_item, cd_index, ds_item, cd_tipo,"
				+ " cd_tipo_item, vl_valor, nr_ano_agrav) values (55000, 1, 1, 1, 'X1', 1, 1, 'ECTS a aprovar', 'T', 'MIN', 5, 1),"
				+ " (55000, 1, 1, 2, 'X2', 2, 1, 'ECTS inscritos', 'I', 'MAX', 30, 2)");
		// The student's value for item 1 is 6, above its minimum of 5.
		netpa("insert into cse.t_items_aluno (cd_lectivo, cd_curso, cd_aluno, cd_item, cd_index, vl_aluno) values (?, 55000, 55000, 1, 1, 6)",
				LECTIVO);
		// Area 55000 takes 10 to 20 credits in branch 1; the plan's subjects 55000 and 55001 carry
		// 6 and 8 ECTS in it.
		netpa("insert into cse.t_plan_area (cd_curso, cd_plano, cd_ramo, cd_area, ciclo, nr_min_cre, nr_max_cre) values (55000, 1, 1, 55000, '1', 10, 20)");
		netpa("insert into cse.t_presc_plano (id_presc_plano, nr_max_insc, nr_min_ects, nr_max_ects, cd_curso, cd_plano)"
				+ " values (55000, 3, 30, 60, 55000, 1)");
		// 55000 of the common branch is equivalent to 55001 of branch 1, with weight 1.
		netpa("insert into cse.t_equivalencias (cd_curso, cd_plano, cd_ramo, cd_discip, nr_conjunt, cd_cur_equ, cd_pla_equ, cd_ram_equ, cd_dis_equ,"
				+ " nr_pondera) values (55000, 1, 0, 55000, 1, 55000, 1, 1, 55001, 1)");
		netpa("insert into cse.t_turmas (cd_lectivo, cd_duracao, cd_discip, cd_turma, cd_curso) values (?, 'X1', 55000, 'T1', 55000)", LECTIVO);
		netpa("insert into cse.t_turmas_unicas (cd_lectivo, cd_duracao, tipo_turma, turma_unica, cd_curso, cd_discip, nm_turma_unica, cd_docente)"
				+ " values (?, 'X1', 'T', 'TU55000', 55000, 55000, 'Turma Unica de Testes', 55000)", LECTIVO);
		netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (55000, 'Aluno de Testes')");
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_situacao) values (55000, 55000, 55000, 1)");
		// The student is in plan 1, branch 1 and year 2 in LECTIVO.
		netpa("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_plano, cd_ramo, cd_a_s_cur) values (?, 55000, 55000, 1, 1, 2)", LECTIVO);
		netpa("insert into cse.t_tbstatus (cd_status, ds_status, cd_publica) values (551, 'Inscrito de testes', 'S'), (553, 'Aprovado de testes', 'S')");
		// 55000 with status 553 and grade 14, and 55001 with status 551 and grade 8, both in
		// LECTIVO.
		netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_a_s_cur, cd_status, nr_nota_fim) values"
				+ " (?, 55000, 55000, 55000, 'X1', 1, 553, 14), (?, 55000, 55000, 55001, 'X2', 2, 551, 8)", LECTIVO, LECTIVO);
		netpa("insert into cse.t_avaluno (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_gru_ava, cd_avalia, nr_avalia)"
				+ " values (?, 55000, 55000, 55000, 'X1', 1, 1, 14)", LECTIVO);
	}

	/** Deletes the tests' rows (codes 55000 to 55999) from the tables the tests fill. */
	public static void deleteRows() throws Exception {
		// Enrolments, statuses and courses go before the degrees, departments and institutions
		// they refer to. The list also clears two tables that insertRows doesn't fill, by the same
		// code range.
		String[] deletes = { "delete from cse.t_avaluno where cd_curso between 55000 and 55999",
			"delete from cse.t_tot_ects_areas where cd_curso between 55000 and 55999",
			"delete from cse.t_inscri where cd_curso between 55000 and 55999",
			"delete from cse.t_tbstatus where cd_status in (551, 553)",
			"delete from cse.t_histalun where cd_curso between 55000 and 55999",
			"delete from cse.t_alunos where cd_curso between 55000 and 55999",
			"delete from siges.t_individuo where id_individuo between 55000 and 55999",
			"delete from cse.t_turmas_unicas where cd_curso between 55000 and 55999",
			"delete from cse.t_turmas where cd_discip between 55000 and 55999",
			"delete from cse.t_equivalencias where cd_curso between 55000 and 55999",
			"delete from cse.t_precedencias where cd_curso between 55000 and 55999",
			"delete from cse.t_items_aluno where cd_curso between 55000 and 55999",
			"delete from cse.t_controlo_items where cd_curso between 55000 and 55999",
			"delete from cse.t_fcurso_aluno where cd_curso between 55000 and 55999",
			"delete from cse.t_controlo_fcurso where cd_curso between 55000 and 55999",
			"delete from web_cse.t_pedidos_revisao where cd_curso between 55000 and 55999",
			"delete from cse.t_presc_plano where cd_curso between 55000 and 55999",
			"delete from cse.t_plan_area where cd_curso between 55000 and 55999",
			"delete from cse.t_plandis where cd_curso between 55000 and 55999",
			"delete from cse.t_tbareas where cd_area between 55000 and 55999",
			"delete from cse.t_opcoes where cd_grupo between 55000 and 55999",
			"delete from cse.t_tbgrupos where cd_grupo between 55000 and 55999",
			"delete from cse.t_tbdiscip where cd_discip between 55000 and 55999",
			"delete from cse.t_ramos where cd_curso between 55000 and 55999",
			"delete from cse.t_planos where cd_curso between 55000 and 55999",
			"delete from cse.t_cursos where cd_curso between 55000 and 55999",
			"delete from cse.t_tbperiodolectivo where cd_lectivo = '" + LECTIVO + "'",
			"delete from cse.t_tblectivo where cd_lectivo = '" + LECTIVO + "'",
			"delete from cse.t_tbduracao where cd_duracao in ('X1', 'X2')",
			"delete from cse.t_tbgraus_curso where cd_grau between 55000 and 55999",
			"delete from siges.t_assoc_depart_inst where cd_depart between 55000 and 55999",
			"delete from siges.t_tbdepart where cd_depart between 55000 and 55999",
			"delete from siges.t_tbinstituic where cd_instituic between 55000 and 55999" };
		for (String delete : deletes) {
			netpa(delete);
		}
	}
}
