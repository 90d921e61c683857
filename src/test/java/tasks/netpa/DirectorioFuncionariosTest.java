/*
 * Exercises the public staff services without login, except one test that logs in as the staff
 * member whose record it opens. Setup inserts a non-teaching staff member and a teacher whose
 * career, group and department point to lookup rows, and the searches use the word both names
 * share. The staff directory, the teacher directory and the list of values are each checked for
 * which of the two they return.
 */
package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasks.netpa.NetpaData.netpa;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * What anyone sees of the staff: a staff member's public data, a teacher's data, the staff and
 * teacher directories and the staff list of values.
 */
class DirectorioFuncionariosTest {

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		// The login user is tied to the teacher's staff code, which the own-record test uses.
		DIFTasksClient.insertUser(908011, "doc.908011", "pw", 7, "cd_funcionario", "58012");
		NetpaData.insertIndividuo(58011, "Ana Tecnica Directorio");
		NetpaData.insertIndividuo(58012, "Rui Docente Directorio");
		netpa("insert into csp.t_tbcarreira values (58011, 'Docente universitario', '1', 100)");
		netpa("insert into csp.t_tbgru_func values (58011, 'Professores')");
		netpa("insert into siges.t_tbdepart (cd_depart, ds_depart, cd_publico) values (58011, 'Departamento de Fisica', 'S')");
		// The first staff member is marked as not a teacher and has no group, career or
		// department.
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_docente, cd_activo, cd_gru_func) values "
			+ "(58011, 58011, 'N', 'S', null)");
		// The teacher points to the career, group and department codes inserted above, whose
		// descriptions the public and teacher pages show.
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_docente, cd_activo, cd_carreira, cd_gru_func, cd_depart) "
			+ "values (58012, 58012, 'S', 'S', 58011, 58011, 58011)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Staff rows are removed before the lookup rows and individuals they point to.
		netpa("delete from csp.t_funcionarios where cd_funcionario in (58011, 58012)");
		netpa("delete from csp.t_tbcarreira where cd_carreira = 58011");
		netpa("delete from csp.t_tbgru_func where cd_gru_func = 58011");
		netpa("delete from siges.t_tbdepart where cd_depart = 58011");
		NetpaData.deleteIndividuos(58011, 58012);
		DIFTasksClient.deleteUser(908011);
	}

	@Test
	void dadosPublicosShowTheCareerAndDepartment() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=FUNCPUB&_ST_=1&cdFunc=58012");
		assertEquals("Rui Docente Directorio", answer.text("//Funcionario/@nome"));
		assertEquals("Docente universitario", answer.text("//Funcionario/@dsCarreira"));
		assertEquals("Departamento de Fisica", answer.text("//Funcionario/@departamento"));
		// The request carries no login, so the page reports no logged user.
		assertEquals("false", answer.text("//Funcionario/@idLogged"));
	}

	@Test
	void dadosPublicosOfOnesOwnRecordGoToTheOwnData() throws Exception {
		// Asking for one's own staff code while logged in as that staff member answers with
		// service 103, the own-data service, rather than the public page.
		Answer answer = new DIFTasksClient()
			.get("_AP_=3&_MD_=1&_SR_=FUNCPUB&_ST_=1&cdFunc=58012&cd_funcionario=58012&_US_=doc.908011&_PW_=pw");
		assertEquals("103", answer.text("/DIF/@service"));
		assertEquals("Rui Docente Directorio", answer.text("//Funcionario/L/@nome"));
	}

	@Test
	void withoutCdFuncTheErrorStageShowsTheMessage() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=FUNCPUB&_ST_=1");
		assertEquals("EXCPT", answer.text("/DIF/@service"));
		// The two services word the missing-parameter message differently, so each is matched by
		// its own fragment.
		assertTrue(answer.text("/DIF/Alerts/Alert").contains("digo do funcionario"), answer.body);
		answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=DOCENTE&_ST_=1");
		assertTrue(answer.text("/DIF/Alerts/Alert").contains("Parametro cdFunc"), answer.body);
	}

	@Test
	void dadosDocenteShowTheTeachersGroup() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=DOCENTE&_ST_=1&cdFunc=58012");
		assertEquals("Rui Docente Directorio", answer.text("//DocenteData/@nome"));
		assertEquals("Professores", answer.text("//DocenteData/@grupoFunc"));
	}

	@Test
	void directoriesListTheStaffOrTheTeachersByName() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Without tipoFunc the staff directory lists the non-teaching staff
		Answer answer = client.get("_AP_=3&_MD_=1&_SR_=DIRFUNC&_ST_=1&nome=Directorio");
		// Only the non-teaching member is listed, although both names contain the searched word.
		assertEquals("1", answer.text("count(//Funcionarios/Rows/Row)"));
		assertEquals("58011", answer.text("//Funcionarios/Rows/Row/@id"));
		// The answer also carries the staff groups, among them the one inserted in setup.
		assertEquals("Professores", answer.text("//GrupoFuncionario/L[@cdGrupo='58011']/@dsGrupo"), answer.body);

		// With tipoFunc A both members are listed.
		answer = client.get("_AP_=3&_MD_=1&_SR_=DIRFUNC&_ST_=1&nome=Directorio&tipoFunc=A");
		assertEquals("2", answer.text("count(//Funcionarios/Rows/Row)"));

		// The lower-case name still finds the teacher, and the teacher directory leaves out the
		// non-teaching member.
		answer = client.get("_AP_=3&_MD_=1&_SR_=DIRDOC&_ST_=1&nome=directorio");
		assertEquals("1", answer.text("count(//Funcionarios/Rows/Row)"));
		assertEquals("Rui Docente Directorio", answer.text("//Funcionarios/Rows/Row/@nome"));
	}

	@Test
	void listOfValuesFindsStaffByNameOrNumber() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// An empty codigo with a descricao searches by name, and the phrase matches only the first
		// member.
		Answer answer = client.get("_AP_=3&_MD_=1&_SR_=LOVFUNC&_ST_=1&_CFG_=1&codigo=&descricao=Tecnica%20Directorio");
		assertEquals("58011", answer.text("//LovList/Rows/Row/@id"), answer.body);
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"));

		// A codigo alone finds the member by staff number.
		answer = client.get("_AP_=3&_MD_=1&_SR_=LOVFUNC&_ST_=1&_CFG_=1&codigo=58012");
		assertEquals("Rui Docente Directorio", answer.text("//LovList/Rows/Row/@descricao"));
	}
}
