package model.cxa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import model.SigesNetDataUtil;

/**
 * Rows of the fees and document request tests in netpaDS: statements with their parameters, a
 * value read back, a student's current account, and the removal of a test class's rows (each class
 * has its block of the codes 59000 to 59999).
 */
public class CXATestData {

	/** Runs one statement on netpaDS with the parameters. */
	public static void netpa(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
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
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * A student (code and individual: the account's number) of the course, with an open current
	 * account of the same number; the course (its price table: its code) when missing.
	 */
	public static void insertAccount(int curso, int conta, String nome) throws Exception {
		netpa("merge into cse.t_cursos (cd_curso, nm_curso, cd_tab_pre) key (cd_curso) values (?, 'Curso CXA', ?)", curso, curso);
		netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (?, ?)", conta, nome);
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (?, ?, ?)", curso, conta, conta);
		netpa("insert into cxa.t_contascorrentes (nr_conta, cd_curso, cd_aluno, cd_estado, cc_type) values (?, ?, ?, 'A', 'A')", conta, curso,
				conta);
	}

	/**
	 * Deletes a test class's rows from the tables the tests fill: those whose codes (accounts,
	 * documents, courses, price tables, people, ...) are between from and to, each class having its
	 * own block of codes.
	 */
	public static void deleteRows(int from, int to) throws Exception {
		String[] deletes = { "delete from cxa.t_requisicoes where nr_conta between ? and ?",
			"delete from cxa.t_multas_item where nr_conta between ? and ?",
			"delete from cxa.t_planos_pagamento_items where id_plano between ? and ?",
			"delete from cxa.t_planos_pagamento where id_plano between ? and ?",
			"delete from cxa.t_prestacoes where cd_preco between ? and ?", "delete from cxa.t_modlects where cd_preco between ? and ?",
			"delete from cxa.t_tbmodalidades where cd_modalidade between ? and ?",
			"delete from siges.t_sigesalerts where sigesalertid between ? and ?",
			"delete from cxa.t_itemscc where nr_conta between ? and ?",
			"delete from cxa.t_recebimentos where nr_conta between ? and ?",
			"delete from cxa.t_itemscc_notifica where nr_conta between ? and ?",
			"delete from cxa.t_contascorrentes where nr_conta between ? and ?",
			"delete from cxa.t_sebentas where cd_documento between ? and ?",
			"delete from cxa.t_documentos_modos_entrega where cd_documento between ? and ?",
			"delete from cxa.t_documentos_modos_pagamento where cd_documento between ? and ?",
			"delete from cxa.t_documentos_cxa where cd_documento between ? and ?",
			"delete from cxa.t_grupos_documentos where cd_grupo_documento between ? and ?",
			"delete from cxa.t_modos_entrega where cd_modo_entrega between ? and ?",
			"delete from cxa.t_modos_pagamento where cd_modo_pagamento between ? and ?",
			"delete from cxa.t_situacoes_requisicao where cd_situacao between ? and ?",
			"delete from cxa.t_emolumes where cd_emolume between ? and ?",
			"delete from cxa.t_tbemolume where cd_emolume between ? and ?",
			"delete from cse.t_cursos where cd_curso between ? and ?",
			"delete from cse.t_alunos where cd_curso between ? and ?",
			"delete from csp.t_funcionarios where cd_funcionario between ? and ?",
			"delete from siges.t_individuo where id_individuo between ? and ?" };
		for (String delete : deletes) {
			netpa(delete, from, to);
		}
	}
}
