/*
 * Inserts the shared student data and two users, one mapped to student 56000 and one with only a
 * course code. The tests call stage 1 to read the form and stage 2 to save it. The save test
 * checks the new values both in cse.t_alunos and in the form the service shows again.
 */
package tasks.csenet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The student's enrolment form (BOLTM): BoletimMatricula shows the student's record with the
 * descriptions of its codes, BoletimMatriculaGravar saves the form and goes back to it.
 */
class BoletimMatriculaTest {

	/**
	 * cd_curso is part of every request; each test appends the stage and its own parameters.
	 */
	private static final String BOLETIM = "_AP_=3&_SR_=BOLTM&_US_=situacao.aluno&_PW_=pw&cd_curso=56000&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		SituacaoAlunoTestData.insertRows();
		DIFTasksClient.insertUser(906001, "situacao.aluno", "pw", 3, "cd_aluno", "56000", "cd_curso", "56000");
		// This user has no cd_aluno, so stage 1 for this user ends on the exception service.
		DIFTasksClient.insertUser(906901, "situacao.semaluno", "pw", 3, "cd_curso", "56000");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		SituacaoAlunoTestData.deleteRows();
		DIFTasksClient.deleteUser(906001);
		DIFTasksClient.deleteUser(906901);
	}

	@Test
	void boletimMatriculaShowsTheStudentsRecord() throws Exception {
		Answer answer = new DIFTasksClient().get(BOLETIM + "1&cd_aluno=56000");
		assertEquals("Ana T56 Silva", answer.text("//Output/nome"), answer.body);
		assertEquals("Pais T56", answer.text("//Output/cdNacionadesc"));
		assertEquals("56000561", answer.text("//Output/numbi"));
		assertEquals("Curso T56", answer.text("//Output/curso"));
		// Without the student: InvalidSigesUserException
		assertEquals("EXCPT", new DIFTasksClient().get(BOLETIM.replace("situacao.aluno", "situacao.semaluno") + "1").text("/DIF/@service"));
	}

	@Test
	void boletimMatriculaGravarSavesTheContactsAndShowsTheFormAgain() throws Exception {
		// Stage 2 saves the values and answers with stage 1, so the reply is the form again,
		// carrying the saved mobile number.
		Answer answer = new DIFTasksClient().get(BOLETIM + "2&cd_aluno=56000&telefone=210000056&telemovel=910000056&morada=Rua%20T56"
				+ "&cdNacionaCBCombo_value=56000&tipoId=56&sexo=F");
		assertEquals("1", answer.text("/DIF/@stage"), answer.body);
		assertEquals("210000056", SituacaoAlunoTestData.value("select nr_telefone from cse.t_alunos where cd_curso = 56000 and cd_aluno = 56000"));
		assertEquals("Rua T56", SituacaoAlunoTestData.value("select ds_morada from cse.t_alunos where cd_curso = 56000 and cd_aluno = 56000"));
		assertEquals("910000056", answer.text("//Output/telemovel"));
	}
}
