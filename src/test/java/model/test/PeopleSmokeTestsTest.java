package model.test;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasks.netpa.NetpaData.netpa;
import static tasks.netpa.NetpaData.value;

import java.util.ArrayList;
import java.util.Enumeration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import junit.framework.TestFailure;
import junit.framework.TestResult;
import junit.framework.TestSuite;

/**
 * Runs the project's JUnit 3 smoke tests of the people homes (model/test/csp, css, csd, lnd) and of
 * the student home (model/test/cse/AlunoOracleTest) against the schema. Some of them read back and
 * rewrite fixed records (funcionario 1, candidatos 200809/1 and 200001/2002422, aluno 1 of curso 1):
 * those are inserted here when missing (with individuals 58991 to 58994, whose photos the tests
 * write) and removed afterwards.
 */
class PeopleSmokeTestsTest {

	private static final ArrayList<String> INSERTED = new ArrayList<String>();

	@BeforeAll
	static void insertFixedRecords() throws Exception {
		if (value("select count(*) from csp.t_funcionarios where cd_funcionario = 1").equals("0")) {
			netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_activo, cd_docente) values (1, 58991, 'S', 'N')");
			INSERTED.add("delete from csp.t_funcionarios where cd_funcionario = 1");
		}
		for (String[] candidato : new String[][] { { "200809", "1", "58992" }, { "200001", "2002422", "58993" } }) {
			if (value("select count(*) from css.t_candidatos where cd_lectivo = ? and cd_candidato = ?", candidato[0], candidato[1]).equals("0")) {
				netpa("insert into css.t_candidatos (cd_lectivo, cd_candidato, id_individuo, nr_bi) values (?, ?, ?, '1')", candidato[0],
					candidato[1], candidato[2]);
				INSERTED.add("delete from css.t_candidatos where cd_lectivo = '" + candidato[0] + "' and cd_candidato = " + candidato[1]);
			}
		}
		if (value("select count(*) from cse.t_alunos where cd_curso = 1 and cd_aluno = 1").equals("0")) {
			netpa("delete from siges.t_individuo where id_individuo = 58994");
			netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (58994, 'Aluno Smoke')");
			netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (1, 1, 58994)");
			INSERTED.add("delete from cse.t_alunos where cd_curso = 1 and cd_aluno = 1");
			INSERTED.add("delete from siges.t_individuo where id_individuo = 58994");
		}
	}

	@AfterAll
	static void deleteFixedRecords() throws Exception {
		for (String delete : INSERTED) {
			netpa(delete);
		}
		netpa("delete from siges.t_fotografias where id between 58991 and 58994");
	}

	/** Runs the JUnit 3 test class and fails with its failures and errors. */
	static void run(Class<? extends junit.framework.TestCase> testClass) {
		TestResult result = new TestResult();
		new TestSuite(testClass).run(result);
		StringBuilder problems = new StringBuilder();
		for (Enumeration<TestFailure> e = result.errors(); e.hasMoreElements();) {
			problems.append(e.nextElement().toString()).append('\n');
		}
		for (Enumeration<TestFailure> e = result.failures(); e.hasMoreElements();) {
			problems.append(e.nextElement().toString()).append('\n');
		}
		assertTrue(result.runCount() > 0 && result.wasSuccessful(), problems.toString());
	}

	@Test
	void funcionarioHome() {
		run(model.test.csp.FuncionarioOracleTest.class);
	}

	@Test
	void candidatoHome() {
		run(model.test.css.CandidatoOracleTest.class);
	}

	@Test
	void docenteTurmaHome() {
		run(model.test.csd.DocenteTurmaOracleTest.class);
	}

	@Test
	void pautaHome() {
		run(model.test.lnd.PautaOracleTest.class);
	}

	@Test
	void alunoHome() {
		run(model.test.cse.AlunoOracleTest.class);
	}
}
