/*
 * Tests the candidate service through the controller client: setup inserts two users, a situation
 * code, a nationality code and one candidate row, and each test sends the shared SERVICE query
 * with its own stage. Stages 1, 2 and 4 read the record, stage 3 saves contacts and answers with
 * them, and a second user lacking cd_lectivo drives the error stage. Setup first runs the cleanup
 * so that rows left by an interrupted run cannot collide with the inserts, and the same cleanup
 * runs once after all tests.
 */
package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasks.netpa.NetpaData.netpa;
import static tasks.netpa.NetpaData.value;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * A candidate's own data (service CANDIDATO): personal data, contacts (read and saved) and the
 * situation of the application, as the candidate.
 */
class CandidatoTest {

	/**
	 * Logs in as the candidate user created in setup and carries the application year and
	 * candidate code the service reads; each test appends only its stage.
	 */
	private static final String SERVICE = "_AP_=3&_MD_=1&_SR_=CANDIDATO&_US_=cand.908021&_PW_=pw&cd_lectivo=58000&cd_candidato=58021";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(908021, "cand.908021", "pw", 6, "cd_lectivo", "58000", "cd_candidato", "58021");
		// This user has a candidate code but no cd_lectivo, and the error-stage test depends on
		// that.
		DIFTasksClient.insertUser(908022, "cand.908022", "pw", 6, "cd_candidato", "58021");
		netpa("insert into css.t_tbsituacao values (58021, 'Colocado')");
		netpa("insert into siges.t_tbnaciona (cd_naciona, ds_pais) values (58021, 'Portugal')");
		// The situation and nationality codes match the lookup rows just inserted, so the service
		// can show their descriptions instead of the codes.
		netpa("insert into css.t_candidatos (cd_lectivo, cd_candidato, id_individuo, nm_candidato, nm_pai, dt_nascimento, cd_sexo, "
			+ "cd_naciona, ds_morada, ds_email, dt_candidatura, cd_situacao, cd_trabalho, cd_flag_ins) values ('58000', 58021, 58021, "
			+ "'Carla Candidata Teste', 'Paulo Teste', date '2001-07-09', 'F', 58021, 'Rua C 3', 'carla@teste.pt', date '2020-09-01', "
			+ "58021, 'S', 'N')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// The candidate row goes first, before the situation and nationality rows it points to.
		netpa("delete from css.t_candidatos where cd_lectivo = '58000'");
		netpa("delete from css.t_tbsituacao where cd_situacao = 58021");
		netpa("delete from siges.t_tbnaciona where cd_naciona = 58021");
		DIFTasksClient.deleteUser(908021);
		DIFTasksClient.deleteUser(908022);
	}

	@Test
	void dadosPessoaisShowTheCandidatesRecord() throws Exception {
		Answer answer = new DIFTasksClient().get(SERVICE + "&_ST_=1");
		// Passing the body as the assertion message makes a failure print the whole answer.
		assertEquals("Carla Candidata Teste", answer.text("//DadosPessoaisCandidato/L/@nome"), answer.body);
		// The stored birth date comes back as day-month-year with hyphens, and the sex code F as
		// its full word.
		assertEquals("09-07-2001", answer.text("//DadosPessoaisCandidato/L/@dtNascimento"));
		assertEquals("Feminino", answer.text("//DadosPessoaisCandidato/L/@sexo"));
		assertEquals("Portugal", answer.text("//DadosPessoaisCandidato/L/@naciona"));
	}

	@Test
	void contactosAreSavedAndShownAgain() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		assertEquals("Rua C 3", client.get(SERVICE + "&_ST_=2").text("//ContactosCandidato/L/@morada"));

		// The same client saves a new address, email and phone at stage 3; the answer already
		// shows the saved values, and the email is read straight from the table to prove it was
		// written.
		Answer answer = client.get(SERVICE + "&_ST_=3&morada=Rua%20D%204&email=carla@novo.pt&telefone=212345678");
		assertEquals("Rua D 4", answer.text("//ContactosCandidato/L/@morada"));
		assertEquals("212345678", answer.text("//ContactosCandidato/L/@telefone"));
		assertEquals("carla@novo.pt", value("select ds_email from css.t_candidatos where cd_lectivo = '58000' and cd_candidato = 58021"));
	}

	@Test
	void situacaoShowsTheApplicationState() throws Exception {
		Answer answer = new DIFTasksClient().get(SERVICE + "&_ST_=4");
		assertEquals("01-09-2020", answer.text("//SituacaoCandidatura/L/@dtCandidatura"));
		assertEquals("Colocado", answer.text("//SituacaoCandidatura/L/@cdSituacao"));
		// The flags stored as S and N come back as Sim and Não.
		assertEquals("Sim", answer.text("//SituacaoCandidatura/L/@cdTrabalho"));
		assertEquals("N\u00e3o", answer.text("//SituacaoCandidatura/L/@cdFlagIns"));
	}

	@Test
	void withoutTheApplicationYearTheErrorStageShowsTheMessage() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=CANDIDATO&_ST_=1&_US_=cand.908022&_PW_=pw");
		assertEquals("EXCPT", answer.text("/DIF/@service"));
		// The error answer reports the EXCPT service and names the missing parameter in its alert.
		assertTrue(answer.text("/DIF/Alerts/Alert").contains("Undetermined 'cd_lectivo'"), answer.body);
	}
}
