package model.cxa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import model.SigesNetDataUtil;

/**
 * Rows of the fees and document request tests in netpaDS: statements with their parameters, a
 * value read back, and the removal of every row with the tests' codes (59000 to 59999).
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

	/** Deletes the tests' rows (codes 59000 to 59999) from the tables the tests fill. */
	public static void deleteRows() throws Exception {
		String[] deletes = { "delete from cxa.t_requisicoes where nr_conta between 59000 and 59999",
			"delete from cxa.t_itemscc where nr_conta between 59000 and 59999",
			"delete from cxa.t_contascorrentes where nr_conta between 59000 and 59999",
			"delete from cxa.t_sebentas where cd_documento between 59000 and 59999",
			"delete from cxa.t_documentos_modos_entrega where cd_documento between 59000 and 59999",
			"delete from cxa.t_documentos_modos_pagamento where cd_documento between 59000 and 59999",
			"delete from cxa.t_documentos_cxa where cd_documento between 59000 and 59999",
			"delete from cxa.t_grupos_documentos where cd_grupo_documento between 59000 and 59999",
			"delete from cxa.t_modos_entrega where cd_modo_entrega between 59000 and 59999",
			"delete from cxa.t_modos_pagamento where cd_modo_pagamento between 59000 and 59999",
			"delete from cxa.t_situacoes_requisicao where cd_situacao between 59000 and 59999",
			"delete from cxa.t_emolumes where cd_emolume between 59000 and 59999",
			"delete from cxa.t_tbemolume where cd_emolume between 59000 and 59999",
			"delete from cse.t_cursos where cd_curso between 59000 and 59999",
			"delete from cse.t_alunos where cd_curso between 59000 and 59999",
			"delete from csp.t_funcionarios where cd_funcionario between 59000 and 59999",
			"delete from siges.t_individuo where id_individuo between 59000 and 59999" };
		for (String delete : deletes) {
			netpa(delete);
		}
	}
}
