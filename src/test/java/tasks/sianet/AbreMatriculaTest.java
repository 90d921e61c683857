package tasks.sianet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The enrolment's entry (INDSP stage 1, AbreMatricula) through the controller, as a student: it
 * creates the student's enrolment in the SIA configuration's school year, then loads the session
 * object, whose previous-year record (PreHistoricoOracleHome) calls Oracle package functions H2
 * lacks: the entry ends on the SIA's error stage.
 */
class AbreMatriculaTest {

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(912960, "t12.abre", "segredo", 3, "cd_aluno", "62960", "cd_curso", "62961");
		SianetTest.netpa("insert into sia_optico.t_config_sia_optico (cd_lectivo, periodo, ects_modular) values ('629699', 'S1', 'N')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteUser(912960);
		SianetTest.netpa("delete from sia_optico.t_matriculas where cd_lectivo = '629699'");
		SianetTest.netpa("delete from sia_optico.t_config_sia_optico where cd_lectivo = '629699'");
	}

	@Test
	void abreMatriculaCreatesTheStudentsEnrolment() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=18&_MD_=1&_SR_=INDSP&_ST_=1&_US_=t12.abre&_PW_=segredo");
		assertEquals("P;S1;1", SianetTest.netpaValue("select cd_estado || ';' || periodo || ';' || nr_tentativa from sia_optico.t_matriculas "
				+ "where cd_lectivo = '629699' and cd_aluno = 62960 and cd_curso = 62961"), answer.body);
		assertEquals("13", answer.text("/DIF/@stage"), answer.body);
		assertEquals("Erro a obter os dados da base de dados", answer.text("/DIF/Output/TaskAtributes/@exceptionMsg"), answer.body);
	}
}
