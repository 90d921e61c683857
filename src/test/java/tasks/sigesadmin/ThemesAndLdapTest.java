/*
 * Covers the theme administration of application 4 and the LDAP configuration page. Themes named
 * adm-tema- belong to the tests: setup and teardown first unlink them from dif.applicationmedia
 * and then delete them, and setup adds THEME. The LDAP test saves the configuration back with one
 * extra attribute, after which the import administrator ldapadmin exists. Teardown deletes that
 * user, removes the attribute and saves the configuration again.
 */
package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import modules.identitymanager.implementation.util.LDAPConfigurations;

/**
 * The themes of the applications (TEMAS, and the themes' table of LISTAS) and the configuration of
 * the directory (LDAP).
 */
class ThemesAndLdapTest {

	private static final String THEME = "adm-tema-teste";

	@BeforeAll
	static void insertRows() throws Exception {
		AdminTestSupport.insertAdmin();
		// Links are cleared before the delete so no application media still names a theme being
		// removed.
		DIFTasksClient.difdb("update dif.applicationmedia set themename = null where themename like 'adm-tema-%'");
		DIFTasksClient.difdb("delete from dif.theme where name like 'adm-tema-%'");
		// The name is bound as a parameter; the url is fixed.
		DIFTasksClient.difdb("insert into dif.theme (name, url) values (?, '/temas/teste')", THEME);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.difdb("update dif.applicationmedia set themename = null where themename like 'adm-tema-%'");
		DIFTasksClient.difdb("delete from dif.theme where name like 'adm-tema-%'");
		AdminTestSupport.deleteUser("ldapadmin");
		// Drops the cd_teste attribute the LDAP test added, then saves the configuration.
		LDAPConfigurations.removeProperty("cd_teste");
		LDAPConfigurations.saveConfigurations();
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
	}

	@Test
	void gestaoTemasSetsTheThemeOfAnApplicationMedia() throws Exception {
		// The field theme_3_1 sets the theme of application 3, media 1, the same row checked in
		// difdb below.
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=TEMAS&_ST_=1&signal=1&theme_3_1=" + THEME + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals(THEME, answer.text("//AppMedias/L[@applicationId='3'][@mediaId='1']/@theme"));
		assertEquals("SiGESnet", answer.text("//AppMedias/L[@applicationId='3']/@application"));
		assertEquals("false", answer.text("//Themes/L[@name='" + THEME + "']/@internal"));
		assertEquals(THEME, AdminTestSupport.difdbValue("select themename from dif.applicationmedia where providerid = 1 and applicationid = 3 and mediaid = 1"));
	}

	@Test
	void temasLovConfigInsertsListsAndDeletesAThemes() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Stage 2 of list 5 inserts the theme from nome and url, and stage 4 deletes it by rowId.
		// The difdb check shows the row is gone, not only missing from the list.
		Answer answer = client.get("_AP_=4&_SR_=LISTAS&_ST_=2&_CFG_=5&nome=adm-tema-novo&url=/temas/novo" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("/temas/novo", answer.text("//ConfigList/Rows/Row[@id='adm-tema-novo']/Column[@header='url']"));
		answer = client.get("_AP_=4&_SR_=LISTAS&_ST_=4&_CFG_=5&rowId=adm-tema-novo");
		assertEquals("0", answer.text("count(//ConfigList/Rows/Row[@id='adm-tema-novo'])"));
		assertEquals(null, AdminTestSupport.difdbValue("select name from dif.theme where name = 'adm-tema-novo'"));
	}

	@Test
	void configLdapShowsTheDirectoryAndGravaConfigLdapSavesItWithTheImportAdministrator() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get("_AP_=4&_SR_=LDAP&_ST_=1" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("localhost", answer.text("//TaskAtributes/@hostname"));
		assertEquals("cdAluno", answer.text("//TaskAtributes/@cd_aluno"));
		// The save query starts with one extra attribute, key cd_teste and value cdTeste, the only
		// change the save makes.
		StringBuilder query = new StringBuilder("_AP_=4&_SR_=LDAP&_ST_=2&ATTRIBUTE_1Key=cd_teste&ATTRIBUTE_1Value=cdTeste");
		// Each pair maps a form field to the stage 1 attribute it is read from. Most names are
		// equal, but the codes differ, such as cdAluno read from cd_aluno.
		String[][] fields = { { "hostname", "hostname" }, { "hostport", "hostport" }, { "hostsslport", "hostsslport" }, { "dnaccess", "dnaccess" },
				{ "password", "password" }, { "dnbase", "dnbase" }, { "usersdnbase", "usersdnbase" }, { "groupsdnbase", "groupsdnbase" },
				{ "accessgroupbase", "accessgroupbase" }, { "cdCurso", "cd_curso" }, { "cdAluno", "cd_aluno" }, { "cdCandidato", "cd_candidato" },
				{ "cdLectivo", "cd_lectivo" }, { "cdFuncionario", "cd_funcionario" }, { "bulkParameter", "bulkParameter" },
				{ "readOnly", "readOnly" }, { "userProfileDN", "userProfileDN" } };
		for (String[] field : fields) {
			// Each current value is URL-encoded and sent back, so the save keeps the configuration
			// as shown.
			query.append('&').append(field[0]).append('=').append(java.net.URLEncoder.encode(answer.text("//TaskAtributes/@" + field[1]), "UTF-8"));
		}
		answer = client.get(query.toString());
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("/DIF/@stage"));
		assertEquals("cdTeste", answer.text("//TaskAtributes/Item[@key='cd_teste']/@value"));
		assertEquals("localhost", answer.text("//TaskAtributes/@hostname"));
		// The import administrator: in the import group, with the credential of IMPUT
		assertEquals("17", AdminTestSupport.difdbValue("select groupid from dif.users where login = 'ldapadmin'"));
		assertEquals("R", AdminTestSupport.difdbValue("select o.operation from dif.usercredential c, dif.serviceoperation o, dif.users u "
				+ "where c.serviceoperationid = o.serviceoperationid and c.userid = u.userid and u.login = 'ldapadmin' and o.serviceconfigurationid = 805"));
		// He has no password in difdb: he logs in by a bind as the access DN, with its password, and runs IMPUT
		answer = new DIFTasksClient().get("_AP_=4&_SR_=IMPUT&_ST_=1&_US_=ldapadmin&_PW_=" + answer.text("//TaskAtributes/@password"));
		assertEquals(200, answer.status, answer.body);
	}
}
