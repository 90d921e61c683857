package tasks.consultas.cse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.csenet.SituacaoAlunoTestData;

/**
 * The student's CSE data in the message queries (run once through EXCON): MostraNotasAluno searched
 * by words of the subject's name, in the current year (565700: Fisica II T71, grade 14, enrolled before Fisica T56), and
 * MostraDadosAluno.
 */
class ConsultasCSETest {

	private static final String EXCON = "_AP_=15&_SR_=EXCON&_US_=situacao.consulta&_PW_=pw&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		SituacaoAlunoTestData.insertRows();
		SituacaoAlunoTestData.netpa("insert into cse.t_tbperiodolectivo (cd_lectivo, cd_duracao, dt_inicio, dt_fim) values (?, 'Z1', sysdate - 100,"
				+ " sysdate + 100)", SituacaoAlunoTestData.LECTIVO2);
		SituacaoAlunoTestData.netpa("update cse.t_tblectivo set cd_actual = 'S' where cd_lectivo = ?", SituacaoAlunoTestData.LECTIVO2);
		DIFTasksClient.insertUser(906011, "situacao.consulta", "pw", 3, "cd_aluno", "56000", "cd_curso", "56000");
		// Another physics subject of the year, enrolled earlier in the year (but on a later day of the month)
		SituacaoAlunoTestData.netpa("update cse.t_inscri set dt_inscri = date '5657-02-10' where cd_lectivo = ? and cd_discip = 56001", SituacaoAlunoTestData.LECTIVO2);
		SituacaoAlunoTestData.netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (71002, 'Fisica II T71')");
		SituacaoAlunoTestData.netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, nr_nota_fim, dt_inscri) values (?, 56000,"
				+ " 56000, 71002, 'Z1', 14, date '5657-01-20')", SituacaoAlunoTestData.LECTIVO2);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		SituacaoAlunoTestData.deleteRows();
		SituacaoAlunoTestData.netpa("delete from cse.t_tbdiscip where cd_discip = 71002");
		DIFTasksClient.deleteUser(906011);
	}

	@Test
	void mostraNotasAlunoFindsTheSubjectByWordsOfItsName() throws Exception {
		Answer answer = new DIFTasksClient().get(EXCON + "2&conteudo=fisica");
		assertEquals(200, answer.status, answer.body);
		// The oldest enrolment's grade first
		assertEquals("\nFisica II T71\n Nota:14\nOutras disciplinas:\nFisica T56\n", answer.text("//Resposta"));
		answer = new DIFTasksClient().get(EXCON + "2&conteudo=quimica");
		assertEquals("\nNao foram encontradas inscricoes a disciplinas, correspondentes ao(s) termo(s) de pesquisa indicado(s).",
				answer.text("//Resposta"), answer.body);
	}

	@Test
	void mostraDadosAlunoAnswersTheStudentAndCourse() throws Exception {
		Answer answer = new DIFTasksClient().get(EXCON + "1");
		assertEquals(200, answer.status, answer.body);
		assertEquals(" Aluno: 56000\n Nome: Ana T56 Silva\n Curso: Curso T56 (56000) ", answer.text("//Resposta").split("\n Login")[0]);
	}
}
