/*
 * Tests the pending-photo workflow of the administration application as a staff member. Before
 * every test the setup runs the cleanup and inserts the rows again, giving one candidate and one
 * student with a pending photo each from the same request date, because accepting or refusing
 * changes a photo's state and the next test must find both pending. The list stage filters by name
 * and date; stage 2 shows one photo's owner and, with operacao, accepts or refuses the photo.
 */
package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasks.netpa.NetpaData.netpa;
import static tasks.netpa.NetpaData.value;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The photos waiting for validation (service 182 of the administration application): the list, and
 * accepting or refusing a candidate's or a student's photo, as a staff member.
 */
class FotografiaTest {

	private static final String SERVICE = "_AP_=2&_MD_=1&_SR_=182&_US_=func.908051&_PW_=pw";

	/**
	 * The pending photo bytes; after acceptance they are read back in hex, one pair of digits per
	 * byte, giving 01020304.
	 */
	private static final byte[] FOTO = { 1, 2, 3, 4 };

	@BeforeEach
	void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(908051, "func.908051", "pw", 5, "cd_funcionario", "58051");
		NetpaData.insertIndividuo(58051, "Rita Candidata Foto");
		NetpaData.insertIndividuo(58052, "Nuno Aluno Foto");
		netpa("insert into css.t_candidatos (cd_lectivo, cd_candidato, id_individuo, nm_candidato, nr_telefone) values "
			+ "('58000', 58051, 58051, 'Rita Candidata Foto', '213000000')");
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (58052, 58052, 58052)");
		// Each photo id is the same number as its owner's individual id.
		for (long id : new long[] { 58051, 58052 }) {
			netpa("insert into siges.t_fotografias (id, fotografia_pendente, estado, dt_pedido) values (?, ?, 'P', date '2020-05-01')", id, FOTO);
		}
	}

	/**
	 * Besides running after all tests, this is also called at the start of every per-test setup.
	 */
	@AfterAll
	static void deleteRows() throws Exception {
		// Narrowed to the setup's candidate code as well as the year.
		netpa("delete from css.t_candidatos where cd_lectivo = '58000' and cd_candidato = 58051");
		netpa("delete from cse.t_alunos where cd_curso = 58052");
		NetpaData.deleteIndividuos(58051, 58052);
		DIFTasksClient.deleteUser(908051);
	}

	@Test
	void listShowsThePendingPhotosOfCandidatesAndStudents() throws Exception {
		// The filter date lies before the request date stored in setup, so both photos pass.
		Answer answer = new DIFTasksClient().get(SERVICE + "&_ST_=1&nome=Foto&data=01-04-2020");
		assertEquals("2", answer.text("count(//Fotografias/Rows/Row)"), answer.body);
		assertEquals("CSS", answer.text("//Fotografias/Rows/Row[@id='58051']/@schema"));
		assertEquals("CSE", answer.text("//Fotografias/Rows/Row[@id='58052']/@schema"));
		assertEquals("01-05-2020", answer.text("//Fotografias/Rows/Row[@id='58052']/Column[@header='data']"));

		// Requests made before the date are left out
		answer = new DIFTasksClient().get(SERVICE + "&_ST_=1&nome=Foto&data=02-05-2020");
		assertEquals("0", answer.text("count(//Fotografias/Rows/Row)"));
	}

	@Test
	void validarShowsTheCandidateAndAcceptingReplacesThePhoto() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(SERVICE + "&_ST_=2&schema=CSS&id=58051");
		assertEquals("58051", answer.text("//Candidato/@cd_candidato"), answer.body);
		assertEquals("213000000", answer.text("//Dados/@telefone"));

		// operacao A accepts; the answer returns to stage 1 with the same name filter, where only
		// the student's photo is still pending, and the pending bytes now sit in the photo column.
		answer = client.get(SERVICE + "&_ST_=2&schema=CSS&id=58051&operacao=A&nome=Foto");
		assertEquals("1", answer.text("/DIF/@stage"));
		assertEquals("58052", answer.text("//Fotografias/Rows/Row/@id"));
		assertEquals("1", answer.text("count(//Fotografias/Rows/Row)"));
		assertEquals("01020304", value("select rawtohex(fotografia) from siges.t_fotografias where id = 58051"));
	}

	@Test
	void refusingAStudentsPhotoMarksItRefused() throws Exception {
		// operacao R refuses, and the photo's estado changes from P to R.
		new DIFTasksClient().get(SERVICE + "&_ST_=2&schema=CSE&id=58052&operacao=R");
		assertEquals("R", value("select estado from siges.t_fotografias where id = 58052"));
	}

	@Test
	void withoutTheSchemaValidarDoesNotRun() throws Exception {
		// Without schema the stage fails with a server error naming the validation task.
		Answer answer = new DIFTasksClient().get(SERVICE + "&_ST_=2&id=58051");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("ValidarFotografia"), answer.body);
	}
}
