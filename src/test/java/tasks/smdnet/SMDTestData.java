/*
 * Builds and removes the netpaDS and difdb rows shared by the summary tests, and gives them small
 * helpers. netpa and value run one parameterized statement on a fresh connection. pdf fetches a
 * raw answer over HTTP, and pdfText pulls readable text from its compressed streams. insertRows
 * always begins with deleteRows, so a run left half-done cannot clash with the new rows.
 * deleteRows removes by code range, so it also catches rows that the tested pages or jobs created.
 */
package tasks.smdnet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import controller.DIFTasksClient;
import model.SigesNetDataUtil;
import tasks.SigesNetGroupConstants;

/**
 * Rows of the summary tests in netpaDS (academic codes 63500 to 63999) and their teacher in difdb: a
 * school (63501) and school year ("63501") with a Monday/Tuesday timetable, two rooms, a subject
 * (Fisica SMD, class T1) of the teacher 63501 with two students, and three Monday lessons of that
 * class in March 2024 (the 4th, 11th and 18th, 8:00, one cell of 60 minutes, room A); the first has
 * the summary 63501 ("Leis de Newton", state 1). The teacher (913501, smd.docente) is in group 7 and
 * the summaries' staff user (913502, smd.servicos) in group 5 and 12 (the summaries managers).
 */
class SMDTestData {

	/**
	 * Credentials and employee code appended to every teacher request; both users share the
	 * password pw635.
	 */
	static final String DOCENTE = "_US_=smd.docente&_PW_=pw635&cd_funcionario=63501";

	/**
	 * Same shape for the staff user, whose employee code is 63502.
	 */
	static final String SERVICOS = "_US_=smd.servicos&_PW_=pw635&cd_funcionario=63502";

	/** Runs one statement on netpaDS with the parameters. */
	static void netpa(String sql, Object... params) throws Exception {
		// Each call opens and closes its own connection. Parameters are bound in order from index
		// 1, as JDBC numbers them.
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** @return the first column of the first row of the query, or null */
	static String value(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			// Only the first column of the first row is read, as a string, so numbers come back as
			// text such as "540".
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * @return the PDF the query answers (the test client reads answers as text)
	 */
	static byte[] pdf(String query) throws Exception {
		// The client is constructed only for its side effects before url is called, and the
		// instance is discarded.
		new DIFTasksClient();
		// A raw HttpURLConnection keeps the answer as bytes; reading the PDF as text would alter
		// its binary streams.
		java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(DIFTasksClient.url("/DIFTasks?" + query))
				.openConnection();
		// HttpURLConnection throws an IOException here when the status is an error, so a failing
		// page fails the test.
		try (java.io.InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/** @return the text of the PDF's content streams, inflated */
	static String pdfText(byte[] pdf) throws Exception {
		StringBuilder text = new StringBuilder();
		// ISO-8859-1 maps each byte to exactly one char, so indexes in raw are byte offsets into
		// pdf.
		String raw = new String(pdf, "ISO-8859-1");
		int at = 0;
		// "endstream" also contains "stream"; moving at past each endstream stops the loop from
		// treating it as a new stream.
		while ((at = raw.indexOf("stream", at)) >= 0) {
			// A stream's data starts after the line break that follows the keyword.
			int start = raw.indexOf('\n', at) + 1;
			int end = raw.indexOf("endstream", start);
			// A missing line break makes indexOf return -1, so start is 0. That, or no endstream,
			// ends the scan.
			if (start <= 0 || end < 0) {
				break;
			}
			// Each stream is tried as zlib data. Streams that are not compressed raise
			// DataFormatException and add nothing.
			java.util.zip.Inflater inflater = new java.util.zip.Inflater();
			inflater.setInput(java.util.Arrays.copyOfRange(pdf, start, end));
			// At most 65536 inflated bytes of each stream are kept, because inflate is called
			// once.
			byte[] buffer = new byte[65536];
			try {
				int n = inflater.inflate(buffer);
				text.append(new String(buffer, 0, n, "ISO-8859-1"));
			} catch (java.util.zip.DataFormatException e) {
				// not a compressed stream
			}
			// 9 is the length of "endstream", so the next search starts just after it.
			at = end + 9;
		}
		return text.toString();
	}

	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(913501, "smd.docente", "pw635", 7, "cd_funcionario", "63501");
		DIFTasksClient.insertUser(913502, "smd.servicos", "pw635", 5, "cd_funcionario", "63502");
		// The staff user also joins the summaries managers' group, on top of group 5.
		DIFTasksClient.difdb("insert into dif.usergroups values (913502, ?)", SigesNetGroupConstants.GES_SUMARIOS_IDENTIFIER);
		netpa("insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr, cd_publico) values (63501, 'Escola SMD', 'ESMD', 'S')");
		netpa("insert into cse.t_tblectivo (cd_lectivo, ds_lectivo) values ('63501', '2063/64')");
		netpa("insert into cse.t_tbperiodolectivo values ('63501', 'S1', date '2024-02-01', date '2024-06-30')");
		netpa("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (63501, 'Curso SMD', 63501)");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip, ds_abrev, cd_instituic) values (63501, 'Fisica SMD', 'FSMD', 63501)");
		netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (63501, 'Rui Docente SMD')");
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_instituic, cd_docente, nm_abreviado, nm_academico)"
				+ " values (63501, 63501, 63501, 'S', 'R. Docente', 'Prof. Rui Docente')");
		netpa("insert into cse.t_turmas_unicas (cd_lectivo, cd_duracao, turma_unica, cd_curso, cd_discip, nm_turma_unica, cd_docente)"
				+ " values ('63501', 'S1', 'T1', 63501, 63501, 'Turma SMD 1', 63501)");
		// The school's timetable cell lasts 60 minutes.
		netpa("insert into csh.t_configuracao_instituicao values (63501, '63501', 60)");
		int campo = 63501;
		// Days 2 and 3 with hours counted in minutes from midnight: 480, 540 and 600 are 08:00,
		// 09:00 and 10:00. That makes six cells, numbered 63501 to 63506.
		for (int dia = 2; dia <= 3; dia++) {
			for (int hora = 480; hora <= 600; hora += 60) {
				netpa("insert into csh.t_configuracao_horario values (?, 63501, '63501', ?, ?, 60, 'S')", campo++, dia, hora);
			}
		}
		// Two rooms of the school. The lessons use 63501, so 63502 stays free for the room tests.
		netpa("insert into csh.t_salas values (63501, 'Sala SMD A', 63501), (63502, 'Sala SMD B', 63501)");
		netpa("insert into csh.t_tbtipos_ocupacao values ('A63', 'Aula SMD', 'A', 'S', 'S', '00FF00')");
		// merge keeps these lookup rows usable when they already exist; deleteRows removes the
		// lesson type but not the summary states.
		netpa("merge into csd.t_tbtipo_aula_sum key (cd_tipo) values ('T63', 'Teorica SMD', 'S')");
		netpa("merge into csd.t_tbstasumarios key (cd_sta_sum) values (1, 'Lancado', 'S', 'N'), (2, 'Falta', 'S', 'N')");
		// Three lessons of class T1, one week apart, all in cell 63501 with one 60-minute cell in
		// room 63501.
		for (String dia : new String[] { "2024-03-04", "2024-03-11", "2024-03-18" }) {
			netpa("insert into csh.t_aulas (tipo_horario, nr_aula, nr_detalhe, campo_referencia, cd_instituic, cd_lectivo, dt_ocupacao,"
					+ " nr_ocupacao, cd_periodo, cd_discip, cd_curso, cd_turma, cd_tipo_aula, cd_docente, cd_sala, total_celulas,"
					+ " duracao_aula, cd_tipo_ocupacao) values ('S', 63501, 1, 63501, 63501, '63501', ?, 1, 'S1', 63501, 63501, 'T1',"
					+ " 'T63', 63501, 63501, 1, 60, 'A63')", java.sql.Date.valueOf(dia));
			netpa("insert into csh.t_ocupacoes (campo_referencia, dt_ocupacao, nr_ocupacao, cd_tipo_ocupacao, total_celulas, duracao_aula)"
					+ " values (63501, ?, 1, 'A63', 1, 60)", java.sql.Date.valueOf(dia));
		}
		// Enrols students 63501 and 63502 in class T1, which the pages report as two students.
		for (int aluno = 63501; aluno <= 63502; aluno++) {
			netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_turma_t) values ('63501', 63501, ?,"
					+ " 63501, 'S1', 'T1')", aluno);
		}
		// Summary 63501 runs 480 to 540 in state 1 with two attendances.
		netpa("insert into csd.t_sumarios_aulas (cd_sumario, hora_inicial, hora_final, numero_aula, cd_tipo_aula, titulo, descricao,"
				+ " cd_estado, cd_docente, cd_discip, nr_presencas) values (63501, 480, 540, 1, 'T63', 'Leis de Newton', 'Primeira lei', 1,"
				+ " 63501, 63501, 2)");
		// Only the first lesson gets the summary; the other two stay without one.
		netpa("update csh.t_aulas set cd_sumario = 63501 where cd_instituic = 63501 and dt_ocupacao = date '2024-03-04'");
	}

	/** Deletes the tests' rows, and the summaries the jobs wrote for the tests' lessons. */
	static void deleteRows() throws Exception {
		// The first delete also removes summaries that pages or jobs created for the lessons,
		// found through the lessons' cd_sumario. It must therefore run before the lessons
		// themselves are deleted.
		String[] deletes = { "delete from csd.t_sumarios_aulas where cd_sumario between 63500 and 63999 or cd_docente between 63500 and 63999"
				+ " or cd_sumario in (select cd_sumario from csh.t_aulas where cd_instituic between 63500 and 63999)",
			"delete from siges.t_tbinstituic where cd_instituic between 63500 and 63999",
			"delete from cse.t_tblectivo where cd_lectivo = '63501'",
			"delete from cse.t_tbperiodolectivo where cd_lectivo = '63501'",
			"delete from cse.t_cursos where cd_curso between 63500 and 63999",
			"delete from cse.t_tbdiscip where cd_discip between 63500 and 63999",
			"delete from cse.t_inscri where cd_aluno between 63500 and 63999",
			"delete from cse.t_turmas_unicas where cd_curso between 63500 and 63999",
			"delete from csp.t_funcionarios where cd_funcionario between 63500 and 63999",
			"delete from siges.t_individuo where id_individuo between 63500 and 63999",
			"delete from csh.t_aulas where cd_instituic between 63500 and 63999",
			"delete from csh.t_ocupacoes where campo_referencia between 63500 and 63999",
			"delete from csh.t_configuracao_horario where cd_instituic between 63500 and 63999",
			"delete from csh.t_configuracao_instituicao where cd_instituic between 63500 and 63999",
			"delete from csh.t_salas where cd_sala between 63500 and 63999",
			"delete from csh.t_tbtipos_ocupacao where cd_tipo_ocup = 'A63'",
			"delete from csd.t_tbtipo_aula_sum where cd_tipo = 'T63'" };
		for (String delete : deletes) {
			netpa(delete);
		}
		// The difdb users go last, after every netpaDS row.
		DIFTasksClient.deleteUser(913501);
		DIFTasksClient.deleteUser(913502);
	}
}
