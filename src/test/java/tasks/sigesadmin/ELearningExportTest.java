/*
 * Checks the eLearning export service ELMIG of application 3. Stage 2 builds the IMS enterprise
 * document of groups, stages 3 and 4 build those of persons and memberships, and stage 1 saves the
 * export configuration. The class setup writes one institution, course, subject, class and single
 * class into the netPA database, all under code 61001, and points the parameters of group 806 at
 * them. The teardown removes those rows and blanks the parameters. The configuration test
 * overwrites those parameters, so it writes them back before it returns.
 */
package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.dao.DataUtil;

/**
 * The export to the eLearning (ELMIG): its configuration (the parameters of the service) and the
 * IMS groups of the institutions, courses and classes of a single class.
 */
class ELearningExportTest {

	/**
	 * Export parameters as key and value; the values match the class rows written in insertRows.
	 */
	private static final String[][] PARAMETERS = { { "EL_LECTIVO", "61001" }, { "EL_DURACAO", "A" }, { "EL_TIPOTURMA", "T" },
			{ "EL_TURMAUNICA", "TU1" }, { "EL_REGIMETURMA", "D" } };

	/**
	 * Runs each statement in turn on one netPA connection and closes statement and connection
	 * after the last one, or after the first that throws.
	 */
	private static void netpa(String... sql) throws Exception {
		try (Connection conn = DataUtil.getConnection("java:/netpaDS", false); Statement st = conn.createStatement()) {
			for (String statement : sql) {
				st.executeUpdate(statement);
			}
		}
	}

	/**
	 * With test true writes each value of PARAMETERS under its key in parameter group 806; with
	 * false blanks those same keys.
	 */
	private static void setParameters(boolean test) throws Exception {
		for (String[] parameter : PARAMETERS) {
			DIFTasksClient.difdb("update dif.parameter set value = ? where parametergroupid = 806 and key = ?", test ? parameter[1] : "",
					parameter[0]);
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		AdminTestSupport.insertAdmin();
		// Clearing first removes rows of a run that stopped before its teardown, so the inserts do
		// not meet them.
		deleteNetpa();
		netpa("insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr) values (61001, 'Instituto adm teste', 'IADM')",
				"insert into cse.t_cursos (cd_curso, nm_curso, nm_cur_abr, cd_instituic) values (61001, 'Curso adm teste', 'CADM', 61001)",
				"insert into cse.t_tbdiscip (cd_discip, ds_discip, ds_abrev) values (61001, 'Disciplina adm teste', 'DADM')",
				"insert into cse.t_turmas (cd_lectivo, cd_duracao, cd_discip, cd_turma, cd_curso, cd_regime, turma_unica) "
						+ "values ('61001', 'A', 61001, 'T1', 61001, 'D', 'TU1')",
				"insert into cse.t_turmas_unicas (cd_lectivo, cd_duracao, tipo_turma, turma_unica, cd_regime, cd_curso, cd_discip) "
						+ "values ('61001', 'A', 'T', 'TU1', 'D', 61001, 61001)");
		// Set after the rows exist: the exporter is pointed at year 61001, duration A, type T,
		// single class TU1 and regime D.
		setParameters(true);
	}

	private static void deleteNetpa() throws Exception {
		// Deletes in the reverse of the insert order: the class rows before the subject and course
		// they name, and the course before its institution.
		netpa("delete from cse.t_turmas_unicas where cd_lectivo = '61001'", "delete from cse.t_turmas where cd_lectivo = '61001'",
				"delete from cse.t_tbdiscip where cd_discip = 61001", "delete from cse.t_cursos where cd_curso = 61001",
				"delete from siges.t_tbinstituic where cd_instituic = 61001");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		deleteNetpa();
		setParameters(false);
		// Blanks every value of group 806, including keys outside PARAMETERS.
		DIFTasksClient.difdb("update dif.parameter set value = '' where parametergroupid = 806");
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
	}

	@Test
	void elGroupExporterWritesTheInstitutionCourseAndClassGroups() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=ELMIG&_ST_=2" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("Siges - netPA", answer.text("//enterprise/properties/datasource"));
		// The group at level 50 is the one carrying the institution's code 61001 and abbreviation
		// IADM. The course group at level 80 names that institution code in its relationship.
		assertEquals("IADM", answer.text("//enterprise/group[sourcedid/id='61001'][grouptype/typevalue/@level='50']/description/short"));
		assertEquals("61001", answer.text("//enterprise/group[grouptype/typevalue/@level='80'][description/short='CADM']/relationship/sourcedid/id"));
		// The class group's id joins year and class code as 61001-T1, and its short name adds that
		// id to the subject abbreviation DADM.
		assertEquals("DADM [61001-T1]", answer.text("//enterprise/group[sourcedid/id='61001-T1']/description/short"));
		assertEquals("61001", answer.text("//enterprise/group[sourcedid/id='61001-T1']/relationship/sourcedid/id"));
	}

	@Test
	void elPersonAndMembershipExportersWriteTheEnterpriseOfTheClassWithoutMembers() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// The class has no students, so the documents carry the datasource but no person and no
		// membership elements. Stage 4 reuses the client logged in by stage 3.
		Answer answer = client.get("_AP_=3&_SR_=ELMIG&_ST_=3" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("Siges - netPA", answer.text("//enterprise/properties/datasource"));
		assertEquals("0", answer.text("count(//enterprise/person)"));
		answer = client.get("_AP_=3&_SR_=ELMIG&_ST_=4");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Siges - netPA", answer.text("//enterprise/properties/datasource"));
		assertEquals("0", answer.text("count(//enterprise/membership)"));
	}

	@Test
	void elGroupExporterNeedsTheLectivo() throws Exception {
		// The request's empty EL_LECTIVO takes the place of the stored 61001, so the exporter
		// finds no year and answers 500.
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=ELMIG&_ST_=2&EL_LECTIVO=" + AdminTestSupport.LOGIN);
		assertEquals(500, answer.status);
		assertEquals("O ano lectivo da exportacao para o eLearning nao esta definido.", answer.text("/DIF/Error"));
	}

	@Test
	void elExporterConfigurationSavesTheParameters() throws Exception {
		// The save writes year 61002 and single class TU2; setParameters(true) at the end puts
		// back the values the other tests read.
		Answer answer = new DIFTasksClient().get("_AP_=3&_SR_=ELMIG&_ST_=1&gravar=S&cdLectivo=61002&cdDuracao=S1&tipoTurma=T&turmaUnica=TU2"
				+ "&regimeTurma=D&exportarPwd=checked" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("61002", answer.text("//Valores/@cdLectivo"));
		assertEquals("N", answer.text("//Valores/@allowPassword"));
		assertEquals("61002", AdminTestSupport.difdbValue("select value from dif.parameter where parametergroupid = 806 and key = 'EL_LECTIVO'"));
		assertEquals("TU2", AdminTestSupport.difdbValue("select value from dif.parameter where parametergroupid = 806 and key = 'EL_TURMAUNICA'"));
		setParameters(true);
	}
}
