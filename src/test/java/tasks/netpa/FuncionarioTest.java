/*
 * Tests the staff member's own-data service stage by stage as the staff user created in setup:
 * stages 1, 2, 4 and 5 read, stages 3 and 6 save, and stage 7 only has to run without error. Setup
 * also creates a student user with cd_aluno to check that the service answers 403, and a staff
 * user without cd_funcionario to check the error stage. The saving tests read the changed column
 * straight from the table as well as from the answer.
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
 * A staff member's own data (service 103): personal data, contacts, institution and pay, read and
 * saved through the controller as the staff member.
 */
class FuncionarioTest {

	/**
	 * Each test appends its stage to this login and staff code.
	 */
	private static final String SERVICE = "_AP_=3&_MD_=1&_SR_=103&_US_=func.908001&_PW_=pw&cd_funcionario=58001";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(908001, "func.908001", "pw", 5, "cd_funcionario", "58001");
		// The student user serves only the access check.
		DIFTasksClient.insertUser(908002, "aluno.908002", "pw", 3, "cd_aluno", "58001");
		// No cd_funcionario is given, which the error-stage test depends on.
		DIFTasksClient.insertUser(908003, "func.908003", "pw", 5);
		NetpaData.insertIndividuo(58001, "Maria Funcionaria Teste");
		netpa("insert into csp.t_tbgru_func values (58001, 'Administrativos')");
		netpa("insert into csp.t_tbuni_org values (58001, 'Servicos Academicos')");
		// The group and unit codes point to the lookup rows above, and cd_docente N is what stage
		// 4 returns as docente.
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_uni_org, cd_gru_func, cd_docente, cd_activo, titulo, "
			+ "nm_pai, dt_nascimento, ds_morada1, ds_email, cd_ingresso, ds_ingresso, nr_conta, nib, nr_adse) values "
			+ "(58001, 58001, 58001, 58001, 'N', 'S', 'Dra.', 'Jose Teste', date '1970-03-05', 'Rua A 1', 'maria@teste.pt', "
			+ "3, 'Concurso', '111', '000100020003', 'ADSE-1')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// The staff row is removed before the group and unit rows it points to.
		netpa("delete from csp.t_funcionarios where cd_funcionario = 58001");
		netpa("delete from csp.t_tbgru_func where cd_gru_func = 58001");
		netpa("delete from csp.t_tbuni_org where cd_uni_org = 58001");
		NetpaData.deleteIndividuos(58001, 58001);
		DIFTasksClient.deleteUser(908001);
		DIFTasksClient.deleteUser(908002);
		DIFTasksClient.deleteUser(908003);
	}

	@Test
	void dadosPessoaisShowTheStaffMembersRecord() throws Exception {
		Answer answer = new DIFTasksClient().get(SERVICE + "&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Maria Funcionaria Teste", answer.text("//Funcionario/L/@nome"));
		assertEquals("Dra.", answer.text("//Funcionario/L/@titulo"));
		// The birth date comes back as day-month-year with hyphens.
		assertEquals("05-03-1970", answer.text("//Funcionario/L/@dtNasc"));
		assertEquals("Jose Teste", answer.text("//Funcionario/L/@nomePai"));
	}

	@Test
	void contactosAreSavedAndShownAgain() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Reading stage 2 first shows the address from setup, so the later check proves the save
		// changed it.
		assertEquals("Rua A 1", client.get(SERVICE + "&_ST_=2").text("//Funcionario/L/@morada1"));

		// Saving redirects to stage 2, which shows the contacts just saved
		Answer answer = client.get(SERVICE + "&_ST_=3&morada1=Rua%20B%202&email=nova@teste.pt&telemovel=912345678");
		assertEquals("2", answer.text("/DIF/@stage"));
		assertEquals("Rua B 2", answer.text("//Funcionario/L/@morada1"));
		assertEquals("912345678", answer.text("//Funcionario/L/@telemovel"));
		assertEquals("nova@teste.pt", value("select ds_email from csp.t_funcionarios where cd_funcionario = 58001"));
	}

	@Test
	void instituicaoShowsTheUnitGroupAndEntry() throws Exception {
		Answer answer = new DIFTasksClient().get(SERVICE + "&_ST_=4");
		assertEquals("Servicos Academicos", answer.text("//Funcionario/L/@unidadeOrganica"));
		assertEquals("Administrativos", answer.text("//Funcionario/L/@grupoFunc"));
		assertEquals("Concurso", answer.text("//Funcionario/L/@descIngresso"));
		assertEquals("N", answer.text("//Funcionario/L/@docente"));
	}

	@Test
	void vencimentoIsSavedAndShownAgain() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(SERVICE + "&_ST_=5");
		assertEquals("000100020003", answer.text("//Funcionario/L/@nib"));
		assertEquals("ADSE-1", answer.text("//Funcionario/L/@adse"));

		// Stage 6 saves the nib and the account number; the answer shows the new nib, and nr_conta
		// is read from the table because the answer is checked only for the nib.
		answer = client.get(SERVICE + "&_ST_=6&nib=999988887777&numConta=222");
		assertEquals("999988887777", answer.text("//Funcionario/L/@nib"));
		assertEquals("222", value("select nr_conta from csp.t_funcionarios where cd_funcionario = 58001"));
	}

	@Test
	void informacoesRunForTheStaffMember() throws Exception {
		Answer answer = new DIFTasksClient().get(SERVICE + "&_ST_=7");
		assertEquals(200, answer.status);
		// Passes only when the answer carries no error text.
		assertEquals("", answer.text("/DIF/Error"));
	}

	@Test
	void withoutCdFuncionarioTheErrorStageShowsTheMessage() throws Exception {
		// This user has no cd_funcionario and the request sends none, so the service falls back to
		// the error stage.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=103&_ST_=2&_US_=func.908003&_PW_=pw");
		assertEquals("EXCPT", answer.text("/DIF/@service"));
		assertTrue(answer.text("/DIF/Alerts/Alert").contains("digo do funcionario"), answer.body);
	}

	@Test
	void aStudentCannotOpenTheStaffData() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=103&_ST_=1&_US_=aluno.908002&_PW_=pw&cd_funcionario=58001");
		// The student user is refused with HTTP 403 even though the staff code is in the request.
		assertEquals(403, answer.status);
	}
}
