/*
 * Inserts a student and a master's record without a supervisor, runs the advanced-training
 * requirement, adds a supervisor row and runs it again. Rows are written through plain JDBC and
 * read by the requirement through SIGESFactory. validate therefore closes the session before
 * returning, so the second run within the same test opens a new one.
 */
package modules.requirements;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.SigesNetDataUtil;
import modules.requirements.implementation.sianet.formacaoavancada.RequirementImpl;
import pt.bratevex.siges.model.SIGESFactory;

/**
 * The advanced-training requirement: the student's master's record must name a supervisor.
 */
class FormacaoAvancadaRequirementTest {

	private static void sql(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); Statement st = conn.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		// Clears leftovers from an interrupted run before inserting.
		deleteRows();
		sql("insert into siges.t_individuo (id_individuo, nm_completo) values (62070, 'Mestrando')");
		sql("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (62070, 62070, 62070)");
		sql("insert into cse_mestrados.t_mestrados (id, cd_curso, cd_aluno) values (62070, 62070, 62070)");
	}

	@AfterEach
	void closeSession() {
		SIGESFactory.closeCurrentSession();
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// The supervisor row goes first, since it points at the master's record through
		// id_mestrado.
		sql("delete from cse_mestrados.t_orientador where id_mestrado = 62070");
		sql("delete from cse_mestrados.t_mestrados where id = 62070");
		sql("delete from cse.t_alunos where cd_curso = 62070");
		sql("delete from siges.t_individuo where id_individuo = 62070");
	}

	private static boolean validate() throws Exception {
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoCurso", "62070");
		context.put("codigoAluno", "62070");
		RequirementImpl requirement = new RequirementImpl();
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		// Closed here and not only in @AfterEach, because the test validates twice inside one
		// method.
		SIGESFactory.closeCurrentSession();
		return requirement.isValid();
	}

	@Test
	void metOnceTheMastersRecordNamesASupervisor() throws Exception {
		assertFalse(validate());
		// Linked through id_mestrado to the record inserted in insertRows; no docente row is
		// created for cd_docente.
		sql("insert into cse_mestrados.t_orientador (id, cd_docente, id_mestrado) values (62070, 62070, 62070)");
		assertTrue(validate());
	}
}
