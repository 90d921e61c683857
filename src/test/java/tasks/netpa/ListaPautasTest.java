package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static tasks.netpa.NetpaData.netpa;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The grade sheet of a subject (ListaPautas, service 101), as a teacher: without an evaluation it
 * lists the grades of every evaluation, each with its epoch; the sheet of one evaluation lists its validated grades (the CSE configuration
 * shows only those). To a user who is not staff the sheet carries the note "information not
 * available", the message of the DEM stage consultapublicanotasaluno in the request's language.
 */
class ListaPautasTest {

	private static final String PAUTAS = "_AP_=3&_MD_=1&_SR_=101&_ST_=1&_US_=doc.908121&_PW_=pw&cd_funcionario=58121"
		+ "&cdLectivo=58000&cdDuracao=S1&cdDiscip=58121&assiduidade=false";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(908121, "doc.908121", "pw", 7, "cd_funcionario", "58121");
		DIFTasksClient.insertUser(908122, "func.908122", "pw", 5, "cd_funcionario", "58121");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (58121, 'Pauta Teste')");
		netpa("insert into cse.t_tbepoava (cd_gru_ava, cd_avalia, ds_avalia) values (68121, 1, 'Normal 68'), (68121, 2, 'Recurso 68')");
		netpa("insert into cse.t_turmas_unicas (cd_lectivo, cd_duracao, cd_discip, turma_unica, cd_docente) values ('58000', 'S1', 58121, 'TU68', 58121)");
		netpa("insert into cse.t_avaluno (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_gru_ava, cd_avalia, nr_avalia, validada) "
				+ "values ('58000', 68121, 68121, 58121, 'S1', 68121, 1, 14, 'S'), ('58000', 68121, 68121, 58121, 'S1', 68121, 2, 16, 'S')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		netpa("delete from cse.t_tbdiscip where cd_discip = 58121");
		netpa("delete from cse.t_avaluno where cd_gru_ava = 68121");
		netpa("delete from cse.t_turmas_unicas where turma_unica = 'TU68'");
		netpa("delete from cse.t_tbepoava where cd_gru_ava = 68121");
		DIFTasksClient.deleteUser(908121);
		DIFTasksClient.deleteUser(908122);
	}

	@Test
	void theSheetOfOneEvaluationListsItsGrades() throws Exception {
		Answer answer = new DIFTasksClient().get(PAUTAS + "&epoavaliacao=68121-1");
		assertEquals("Normal 68", answer.text("//FilterData/@epoavaliacaoDesig"), answer.body);
		assertEquals("14", answer.text("//Pautas/Rows/Row[@id='68121-68121']/Column[@header='nota']"));
	}

	@Test
	void toStaffAValidatedGradeIsNotMarkedAsNotValidated() throws Exception {
		Answer answer = new DIFTasksClient().get(PAUTAS.replace("doc.908121", "func.908122") + "&epoavaliacao=68121-1");
		assertEquals("14", answer.text("//Pautas/Rows/Row[@id='68121-68121']/Column[@header='nota']"), answer.body);
		assertEquals("", answer.text("//Pautas/Rows/Row[@id='68121-68121']/Column[@header='nota']/@note"));
		assertEquals("0", answer.text("count(//Pautas/Notes/Note[@id='2'])"));
	}

	@Test
	void theSheetOfTheSubjectWithTheNoteInTheRequestsLanguage() throws Exception {
		Answer answer = new DIFTasksClient().get(PAUTAS);
		assertEquals("Pauta Teste", answer.text("//FilterData/@cdDiscipDesig"), answer.body);
		assertEquals("false", answer.text("//listaVazia"));
		assertEquals("2", answer.text("count(//Pautas/Rows/Row)"));
		assertEquals("Normal 68", answer.text("//Pautas/Rows/Row[@nota='14']/Column[@header='epoca']"));
		assertEquals("Recurso 68", answer.text("//Pautas/Rows/Row[@nota='16']/Column[@header='epoca']"));
		assertEquals("Informa\u00e7\u00e3o n\u00e3o dispon\u00edvel", answer.text("//Pautas/Notes/Note[@id='1']"));
		// The photo grade sheets are a registered service: this installation has no registrations
		assertEquals("false", answer.text("//pautasFotograficasRegistered"));

		answer = new DIFTasksClient().get(PAUTAS + "&_LG_=en");
		assertEquals("Information not available", answer.text("//Pautas/Notes/Note[@id='1']"), answer.body);
	}
}
