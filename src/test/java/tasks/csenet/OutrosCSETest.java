/*
 * Tests three services that need more than the CSETestData rows: a revision request row and a
 * staff user are added before all tests, and the user is deleted after. The grade export runs as
 * that user with a request key built from the same values as the row, and the test then reads the
 * database back through CSETestData.value. The other tests check a student's enrolled subjects and
 * the student-type page, each also with its missing-parameter error.
 */
package tasks.csenet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The export of a revised grade into the student's grades (staff), the subjects of a student's
 * enrolment in a year and the student types page of the prescription table.
 */
class OutrosCSETest {

	private static final String APP = "_AP_=3&_MD_=1&";

	@BeforeAll
	static void insertRows() throws Exception {
		CSETestData.insertRows();
		// The request holds original grade 14 and revised grade 16 for student 55000 and subject
		// 55000 in period X1; the export test expects 16 in the grades table afterwards. sysdate
		// is the database's current date.
		CSETestData.netpa("insert into web_cse.t_pedidos_revisao (nr_pedido, cd_lectivo, cd_curso, cd_aluno, cd_duracao, cd_gru_ava, cd_avalia,"
				+ " cd_discip, nr_nota_org, nr_nota_rev, cd_estado, dt_pedido) values (55000, ?, 55000, 55000, 'X1', 1, 1, 55000, 14, 16, 3,"
				+ " sysdate)", CSETestData.LECTIVO);
		// The extra pair cd_funcionario=55000 links this login to a staff code, which the export
		// needs.
		DIFTasksClient.insertUser(905003, "cse.func", "segredo", 5, "cd_funcionario", "55000");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CSETestData.deleteRows();
		DIFTasksClient.deleteUser(905003);
	}

	@Test
	void exportaNotaCSEWritesTheRevisedGrade() throws Exception {
		// The key is hyphen-joined from the same values as the inserted request, including the
		// revised grade 16, so changing the row means changing this key.
		String pedido = CSETestData.LECTIVO + "-55000-55000-55000-X1-1-1-16-55000";
		Answer answer = new DIFTasksClient().get(APP + "_SR_=EXPNOTAS&_ST_=1&_US_=cse.func&_PW_=segredo&notasExport=" + pedido);
		assertEquals(200, answer.status, answer.body);
		// After a successful export the answer is at stage 2.
		assertEquals("2", answer.text("/DIF/@stage"), answer.body);
		// to_char of a number can keep a decimal part, so trailing zeros are stripped before
		// comparing: 16.0 becomes 16.
		assertEquals("16", CSETestData.value("select to_char(nr_avalia) from cse.t_avaluno where cd_aluno = 55000 and cd_discip = 55000")
				.replaceAll("\\.0+$", ""));
		assertEquals("S", CSETestData.value("select cd_exportado from web_cse.t_pedidos_revisao where nr_pedido = 55000"));
	}

	@Test
	void exportaNotaCSENeedsTheGradesAndTheStaff() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Without a login the service answers 401, even with notasExport present.
		assertEquals(401, client.get(APP + "_SR_=EXPNOTAS&_ST_=1&notasExport=x").status);
		Answer answer = client.get(APP + "_SR_=EXPNOTAS&_ST_=1&_US_=cse.func&_PW_=segredo");
		// Logged in but with no notasExport, the error reports bad parameters; only a prefix of
		// the message is matched.
		assertTrue(answer.text("/DIF/Error").contains("Erro nos parametros da p"), answer.body);
	}

	@Test
	void listaDisciplinasMatriculaListsTheYearsSubjectsWithTheirState() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		String matricula = APP + "_SR_=DISCMATRIC&_ST_=1&cd_curso=55000&cd_aluno=55000&cdLectivo=" + CSETestData.LECTIVO;
		// cd_a_s_cur is required; with 2 the single row is the physics subject, with its enrolment
		// state.
		Answer answer = client.get(matricula + "&cd_a_s_cur=2");
		assertEquals("Fisica de Testes", answer.text("//listaDiscipMatriculas/Rows/Row/Column[@header='dsDiscip']"), answer.body);
		assertEquals("Inscrito de testes", answer.text("//listaDiscipMatriculas/Rows/Row/Column[@header='dsSatus']"));
		answer = client.get(matricula);
		assertTrue(answer.text("/DIF/Error").contains("cd_a_s_cur"), answer.body);
	}

	@Test
	void listaTipoAlunoNeedsThePlan() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(APP + "_SR_=106&_ST_=3&cod_curso=55000");
		// Stage 3 of service 106 needs the plan; without cd_plano the error names it.
		assertTrue(answer.text("/DIF/Error").contains("Plano"), answer.body);
		answer = client.get(APP + "_SR_=106&_ST_=3&cod_curso=55000&cd_plano=1&cd_ramo=1");
		assertEquals("1", answer.text("//TaskAttributes/@codPlano"), answer.body);
	}
}
