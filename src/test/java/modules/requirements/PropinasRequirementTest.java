/*
 * Creates one current account for student 62001 in course 62000 holding a single overdue item that
 * is only partly paid, 40 of 100. The fees requirement must fail until the item is fully paid.
 * Each validate call builds a new RequirementImpl, so the second check reads the updated row.
 */
package modules.requirements;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.SigesNetDataUtil;
import modules.requirements.implementation.sianet.propinas.RequirementImpl;

/**
 * O pre-requisito das propinas: o aluno so segue sem itens vencidos por pagar na conta do curso.
 */
class PropinasRequirementTest {

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		// The account ties the student and course that validate puts in the context.
		sql("insert into cxa.t_contascorrentes (nr_conta, cd_curso, cd_aluno) values (62001, 62000, 62001)");
		// The due date lies in the past, so the item counts as overdue whenever the test runs; 100
		// charged minus 40 paid leaves 60 unpaid.
		sql("insert into cxa.t_itemscc (nr_conta, item_conta, cd_tipo_item, dt_vencimento, vl_total, vl_pago) "
				+ "values (62001, 1, 'P', date '2020-01-31', 100, 40)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Items first, then the account they belong to.
		sql("delete from cxa.t_itemscc where nr_conta = 62001");
		sql("delete from cxa.t_contascorrentes where nr_conta = 62001");
	}

	private static void sql(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); Statement st = conn.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	private static RequirementImpl validate(String cdAluno) throws Exception {
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoAluno", cdAluno);
		context.put("codigoCurso", "62000");
		RequirementImpl requirement = new RequirementImpl();
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		return requirement;
	}

	@Test
	void overdueUnpaidItemStopsTheStudentUntilPaid() throws Exception {
		RequirementImpl requirement = validate("62001");
		assertFalse(requirement.isValid());
		// Paid now equals the total, leaving nothing unpaid on the item.
		sql("update cxa.t_itemscc set vl_pago = 100 where nr_conta = 62001");
		assertTrue(validate("62001").isValid());
	}
}
