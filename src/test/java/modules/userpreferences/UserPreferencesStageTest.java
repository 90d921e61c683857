package modules.userpreferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.dao.DataUtil;
import pt.bratevex.siges.model.SIGESInstanceTest;

/**
 * The user preferences through a stage that reads them (the personal alerts list): a user of the
 * plain group whose staff code is a teacher's in the academic data gets the teachers' profile, which
 * takes the link off an alert of the students' group, and the preferences are saved: the main group,
 * the teachers' group, the individual's code and the cookie.
 */
class UserPreferencesStageTest {

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		SIGESInstanceTest.sql("insert into siges.t_individuo (id_individuo, nm_completo) values (54030, 'Docente Preferencias')");
		SIGESInstanceTest.sql("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_docente, cd_activo) values (54030, 54030, 'S', 'S')");
		DIFTasksClient.insertUser(904001, "pref.docente", "segredo", 2, "cd_funcionario", "54030");
		DIFTasksClient.insertService(904001, "PREFS", "tasks.mensagensadmin.ListagemAlertasPessoais");
		DIFTasksClient.difdb("insert into msg.alert (alertid, name, event, groupid, delegateserviceconfigurationid, delegatetargetstageid)"
				+ " values (904001, 'TestePreferencias', 'teste', 3, 904001, 1)");
		DIFTasksClient.difdb("insert into msg.useralert (alertid, userid, subject, body) values (904001, 904001, 'Aviso', 'Texto')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.difdb("delete from msg.alert where alertid = 904001");
		DIFTasksClient.deleteService(904001);
		DIFTasksClient.deleteUser(904001);
		SIGESInstanceTest.sql("delete from csp.t_funcionarios where cd_funcionario = 54030");
		SIGESInstanceTest.sql("delete from siges.t_individuo where id_individuo = 54030");
	}

	private static String difdbValue(String sql) throws Exception {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	void teacherProfileIsReadFromTheDataAndSaved() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=PREFS&_ST_=1&max_alertas=4&_US_=pref.docente&_PW_=segredo");
		assertEquals(200, answer.status, answer.body);
		assertEquals("904001", answer.text("//ListaAlertas/Rows/Row/@id"), answer.body);
		assertEquals("false", answer.text("//ListaAlertas/Rows/Row/Column[@header='nome']/@link"));
		// Saved: the teachers' profile as main group, the group, the individual and the cookie
		assertEquals("7", difdbValue("select groupid from dif.users where userid = 904001"));
		assertEquals("1", difdbValue("select count(*) from dif.usergroups where userid = 904001 and groupid = 7"));
		assertEquals("54030", difdbValue("select value from dif.userdetails where userid = 904001 and key = 'id_individuo'"));
		assertTrue(((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().stream()
				.anyMatch(cookie -> cookie.getName().equals("NetpaUserPreferences") && cookie.getValue().equals("docentes")));
	}
}
