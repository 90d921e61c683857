package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasks.netpa.NetpaData.netpa;
import static tasks.netpa.NetpaData.value;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The student's page (service 102): PaginaAluno (stage 8) keeps the student in the session and
 * goes to the page asked for; the pages read the student from the session. A teacher sees a
 * student's page read-only.
 */
class PaginaAlunoTest {

	private static final String SERVICE = "_AP_=3&_MD_=1&_SR_=102";

	private static final String ALUNO = "&_US_=aluno.908071&_PW_=pw&cd_curso=58071&cd_aluno=58071";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(908071, "aluno.908071", "pw", 3, "cd_curso", "58071", "cd_aluno", "58071");
		DIFTasksClient.insertUser(908072, "doc.908072", "pw", 7, "cd_funcionario", "58072");
		// the login SocratesEasmusServlet calls DIFTasks with
		DIFTasksClient.insertUser(908073, "aluno", "PASSWORD_PLACEHOLDER", 3, "cd_curso", "58071", "cd_aluno", "58071");
		DIFTasksClient.insertUser(908074, "aluno.908074", "pw", 3);
		NetpaData.insertIndividuo(58071, "Ines Aluna Pagina");
		netpa("insert into cse.t_cursos (cd_curso, nm_curso) values (58071, 'Curso da Pagina')");
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, ds_morada, nr_nota_fin) values "
			+ "(58071, 58071, 58071, 'Rua E 5', 16)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		netpa("delete from cse.t_alunos where cd_curso = 58071");
		netpa("delete from cse.t_cursos where cd_curso = 58071");
		NetpaData.deleteIndividuos(58071, 58071);
		DIFTasksClient.deleteUser(908071);
		DIFTasksClient.deleteUser(908072);
		DIFTasksClient.deleteUser(908073);
		DIFTasksClient.deleteUser(908074);
	}

	@Test
	void socratesEasmusServletAnswersThePersonalDataOfItsStudent() throws Exception {
		// the servlet opens 102/8 as its student, whose codes are his user details, and answers the first
		// element of the Output of the page it goes to (the personal data)
		new DIFTasksClient();
		HttpURLConnection conn = (HttpURLConnection) new URL(DIFTasksClient.url("/SocratesEasmusServlet")).openConnection();
		conn.setRequestMethod("POST");
		String body = new String(conn.getInputStream().readAllBytes(), "ISO-8859-1");
		assertTrue(body.contains("<TaskAtributes cdAluno=\"58071\" cod_curso=\"58071\""), body);
	}

	@Test
	void paginaAlunoKeepsTheStudentAndOpensThePageAskedFor() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(SERVICE + "&_ST_=8&ctx_redirect=dadosPessoais" + ALUNO);
		assertEquals("1", answer.text("/DIF/@stage"));
		assertEquals("Ines Aluna Pagina", answer.text("//DadosPessoaisAluno/L/@nome"), answer.body);
		assertEquals("Curso da Pagina", answer.text("//DadosPessoaisAluno/L/@nomeCurso"));
		assertEquals("false", answer.text("//TaskAtributes/@isDocente"));

		// The next pages take the student from the session
		answer = client.get(SERVICE + "&_ST_=4");
		assertEquals("16", answer.text("//DadosCurricularesAluno/L/@notaFinal"), answer.body);
		answer = client.get(SERVICE + "&_ST_=5");
		assertEquals("58071", answer.text("//InformacoesAluno/L/@codigo"), answer.body);
		assertEquals("true", answer.text("//Editable/@value"));
		// Saving the information shows it again
		answer = client.get(SERVICE + "&_ST_=6&autoriza=S");
		assertEquals("58071", answer.text("//InformacoesAluno/L/@codigo"), answer.body);
		assertEquals("S", client.get(SERVICE + "&_ST_=5").text("//InformacoesAluno/L/@autoriza"));
	}

	@Test
	void aPageWithoutTheStudentGoesThroughPaginaAluno() throws Exception {
		// No student in the session: the page's error stage is PaginaAluno, which finds the student
		// in the request and comes back to the page
		Answer answer = new DIFTasksClient().get(SERVICE + "&_ST_=4" + ALUNO);
		assertEquals("4", answer.text("/DIF/@stage"));
		assertEquals("16", answer.text("//DadosCurricularesAluno/L/@notaFinal"), answer.body);

		// Without the student anywhere (a student user without codes) PaginaAluno's own error ends the request
		answer = new DIFTasksClient().get(SERVICE + "&_ST_=4&_US_=aluno.908074&_PW_=pw");
		assertEquals(500, answer.status);
		assertEquals("8", answer.text("/DIF/@stage"));
		assertEquals("Erro interno", answer.text("/DIF/Error"), answer.body);
	}

	@Test
	void gravarContactosSavesTheStudentsAddress() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get(SERVICE + "&_ST_=8" + ALUNO);
		client.get(SERVICE + "&_ST_=3&morada=Rua%20F%206&telefone=229000000");
		assertEquals("Rua F 6", value("select ds_morada from cse.t_alunos where cd_curso = 58071 and cd_aluno = 58071"));
		assertEquals("229000000", value("select nr_telefone from cse.t_alunos where cd_curso = 58071 and cd_aluno = 58071"));
	}

	@Test
	void aTeacherSeesTheStudentReadOnly() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(SERVICE + "&_ST_=8&cdAluno=58071&cod_curso=58071&_US_=doc.908072&_PW_=pw");
		assertEquals("Ines Aluna Pagina", answer.text("//DadosPessoaisAluno/L/@nome"), answer.body);
		assertEquals("true", answer.text("//TaskAtributes/@isDocente"));
		assertEquals("false", client.get(SERVICE + "&_ST_=5").text("//Editable/@value"));

		// Saving needs the RW operation, which teachers do not have
		answer = client.get(SERVICE + "&_ST_=3&morada=Outra");
		assertEquals(500, answer.status);
		assertTrue(!"Outra".equals(value("select ds_morada from cse.t_alunos where cd_curso = 58071 and cd_aluno = 58071")));
	}
}
