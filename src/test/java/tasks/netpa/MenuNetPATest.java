/*
 * Checks two menu services through plain HTTP requests: MENUNETPA, whose quick-link URL has
 * placeholders filled in from the request and the user, and MENUIMP, which answers for a teacher
 * and fails for a student. Setup first clears leftovers. It then inserts a student, a teacher and
 * an employee, plus one navbar service config with a single URL link. Teardown removes these rows
 * in the reverse of the insert order.
 */
package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.dao.DataUtil;

/**
 * The netpa menus: the menu of the user's profile, whose links carry the student being seen, and
 * the menu a teacher sees on a student's page.
 */
class MenuNetPATest {

	/**
	 * Runs one update on the repository connection, binding each param to its ? marker from index
	 * 1. Both the connection and the statement close even when the update throws.
	 */
	private static void repository(String sql, Object... params) throws Exception {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		// Clears rows that an interrupted run may have left, so the inserts below do not collide
		// on the same keys.
		deleteRows();
		DIFTasksClient.insertUser(908081, "aluno.908081", "pw", 3, "cd_curso", "58081", "cd_aluno", "58081");
		DIFTasksClient.insertUser(908082, "doc.908082", "pw", 7, "cd_funcionario", "58082");
		DIFTasksClient.insertUser(908083, "func.908083", "pw", 5, "cd_funcionario", "58083");
		// The students' menu (instance 3) of MENUNETPA has a link to the student's page
		repository("insert into navbar.serviceconfigs values (1752, 3, 1, 'MENUNETPA', '3', 1, null)");
		repository("insert into navbar.quicklinks (serviceconfigid, quicklinkid, type, public) values (1752, 1, 'URL', 'S')");
		repository("insert into navbar.quicklinksorder values (1752, 1752, 1, 1)");
		repository("insert into navbar.quicklinkattributes values (1752, 1, 'URL', "
			+ "'DIFTasks?_AP_=3&_SR_=102&_ST_=8&cdAluno=${cdAluno}&cod_curso=${cod_curso}&isDocente=${isDocente}')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Deletes in the reverse of the insert order: attributes, order and links go before the
		// service config row 1752.
		for (String table : new String[] { "quicklinkattributes", "quicklinksorder", "quicklinks", "serviceconfigs" }) {
			repository("delete from navbar." + table + " where serviceconfigid = 1752");
		}
		DIFTasksClient.deleteUser(908081);
		DIFTasksClient.deleteUser(908082);
		DIFTasksClient.deleteUser(908083);
	}

	@Test
	void theStudentsMenuLinksCarryTheStudent() throws Exception {
		// The request passes cd_aluno and cd_curso, while the link's placeholders are named
		// cdAluno and cod_curso.
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=MENUNETPA&_ST_=1&_US_=aluno.908081&_PW_=pw&cd_aluno=58081&cd_curso=58081");
		assertEquals("3", answer.text("//Menu/@id"), answer.body);
		assertEquals("pagDocente", answer.text("//Menu/@component"));
		// Each ${...} is replaced: cdAluno and cod_curso become 58081, and isDocente becomes false
		// for this student user.
		assertEquals("DIFTasks?_AP_=3&_SR_=102&_ST_=8&cdAluno=58081&cod_curso=58081&isDocente=false", answer.text("//Menu/Item/@url"));

		answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=MENUNETPA&_ST_=1&_US_=func.908083&_PW_=pw");
		// The employee, created with group 5, gets menu id 5 with no items, just as the student's
		// menu id 3 matched its group 3.
		assertEquals("5", answer.text("//Menu/@id"));
		assertEquals("0", answer.text("count(//Menu/Item)"));
	}

	@Test
	void theImpersonateMenuIsForTeachersNotStudents() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=MENUIMP&_ST_=1&_US_=doc.908082&_PW_=pw&cdAluno=58081&cod_curso=58081");
		assertEquals("1", answer.text("//Menu/@id"), answer.body);
		// The student code sent as cdAluno comes back as a Parameter of the teacher's menu.
		assertEquals("58081", answer.text("//Menu/Parameter[@name='cdAluno']/@value"));

		answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=MENUIMP&_ST_=1&_US_=aluno.908081&_PW_=pw");
		// The same service refuses the student with a server error rather than an empty menu.
		assertEquals(500, answer.status);
		assertEquals("Isn't an Impersonate!", answer.text("/DIF/Error"));
	}
}
