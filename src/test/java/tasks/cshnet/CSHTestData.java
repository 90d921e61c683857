package tasks.cshnet;

import java.sql.Connection;
import java.sql.PreparedStatement;


import model.SigesNetDataUtil;

/**
 * Rows of the timetable tests in netpaDS: statements run with their parameters, and the removal of
 * every row with the tests' academic codes (57000 to 57999).
 */
class CSHTestData {

	/** Runs one statement on netpaDS with the parameters. */
	static void netpa(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/**
	 * A teacher (57001) of the school 57001 in the school year "57001": the timetable's grid (Monday and
	 * Tuesday, 8:00 to 11:00 in cells of 60 minutes), a room, a subject and its class; two lessons of
	 * the week of 4 March 2024 (Monday 8:00, two cells, in the room; Tuesday 9:00, one cell, no room)
	 * and, in the reference timetable, the Monday lesson in the period P1 and a Tuesday 10:00 lesson in
	 * the period P2.
	 */
	static void insertTimetable() throws Exception {
		deleteRows();
		netpa("insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr, cd_publico) values (57001, 'Escola CSH', 'ECSH', 'S')");
		netpa("insert into cse.t_tblectivo (cd_lectivo, ds_lectivo) values ('57001', '2057/58')");
		netpa("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (57001, 'Curso CSH', 57001)");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip, ds_abrev, cd_instituic) values (57001, 'Matematica CSH', 'MCSH', 57001)");
		netpa("insert into cse.t_turmas_unicas (cd_lectivo, turma_unica, cd_curso, cd_discip, nm_turma_unica, cd_docente)"
				+ " values ('57001', 'T1', 57001, 57001, 'Turma CSH 1', 57001)");
		netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (57001, 'Maria Docente CSH')");
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_instituic, cd_docente, nm_abreviado)"
				+ " values (57001, 57001, 57001, 'S', 'M. Docente')");
		netpa("insert into csh.t_configuracao_instituicao values (57001, '57001', 60)");
		int campo = 57001;
		for (int dia = 2; dia <= 3; dia++) {
			for (int hora = 480; hora <= 600; hora += 60) {
				netpa("insert into csh.t_configuracao_horario values (?, 57001, '57001', ?, ?, 60, 'S')", campo++, dia, hora);
			}
		}
		netpa("insert into csh.t_periodos_horario (cd_instituic, cd_lectivo, id_periodo, descricao, dt_inicio, dt_fim)"
				+ " values (57001, '57001', 'P1', '1.o semestre CSH', date '2024-02-19', date '2024-06-30'),"
				+ " (57001, '57001', 'P2', '2.o semestre CSH', date '2024-07-01', date '2024-12-31')");
		netpa("insert into csh.t_salas values (57001, 'Sala CSH Norte', 57001)");
		netpa("insert into csh.t_tbtipos_ocupacao values ('A57', 'Aula CSH', 'A', 'S', 'S', '0000FF')");
		netpa("merge into csd.t_tbtipo_aula_sum key (cd_tipo) values ('T57', 'Teorica CSH', 'S')");
		String aula = "insert into csh.t_aulas (tipo_horario, nr_aula, nr_detalhe, campo_referencia, cd_instituic, cd_lectivo,"
				+ " id_periodo, dt_ocupacao, nr_ocupacao, cd_periodo, cd_discip, cd_curso, cd_turma, cd_tipo_aula, cd_docente, cd_sala,"
				+ " total_celulas, duracao_aula, cd_tipo_ocupacao) values (?, ?, 1, ?, 57001, '57001', ?, ?, ?, 'S1', 57001, 57001, ?,"
				+ " 'T57', 57001, ?, ?, ?, 'A57')";
		netpa(aula, "S", 57001, 57001, "P1", java.sql.Date.valueOf("2024-03-04"), 1, "T1", 57001, 2, 120);
		netpa(aula, "S", 57002, 57005, "P1", java.sql.Date.valueOf("2024-03-05"), 1, "TP1", null, 1, 60);
		netpa(aula, "R", 57001, 57001, "P1", null, null, "T1", 57001, 2, 120);
		netpa(aula, "R", 57003, 57006, "P2", null, null, "T1", 57001, 1, 60);
	}

	/** Deletes the tests' rows (codes 57000 to 57999) from the tables the timetable tests fill. */
	static void deleteRows() throws Exception {
		String[] deletes = { "delete from siges.t_tbinstituic where cd_instituic between 57000 and 57999",
			"delete from cse.t_tblectivo where cd_lectivo = '57001'",
			"delete from cse.t_cursos where cd_curso between 57000 and 57999",
			"delete from cse.t_tbdiscip where cd_discip between 57000 and 57999",
			"delete from cse.t_turmas_unicas where cd_curso between 57000 and 57999",
			"delete from csp.t_funcionarios where cd_funcionario between 57000 and 57999",
			"delete from siges.t_individuo where id_individuo between 57000 and 57999",
			"delete from csh.t_aulas where cd_instituic between 57000 and 57999",
			"delete from csh.t_configuracao_horario where cd_instituic between 57000 and 57999",
			"delete from csh.t_configuracao_instituicao where cd_instituic between 57000 and 57999",
			"delete from csh.t_periodos_horario where cd_instituic between 57000 and 57999",
			"delete from csh.t_salas where cd_sala between 57000 and 57999",
			"delete from csh.t_tbtipos_ocupacao where cd_tipo_ocup = 'A57'",
			"delete from csd.t_tbtipo_aula_sum where cd_tipo = 'T57'" };
		for (String delete : deletes) {
			netpa(delete);
		}
	}
}
