/*
 * Seeds a school, a course and two students, and gives only one of them an active history in a
 * school year whose period ends far in the future. Against those rows it checks the personal-data
 * consent requirement and the consent logic. The requirement is keyed by the difdb user id and
 * passes only once a consent row exists in dif.rgpdconsent. The logic must leave the student with
 * a history editable and send his data, and keep the other read-only and refuse him. Rows are
 * written through plain JDBC while the code under test reads through SIGESFactory sessions, which
 * are closed after each test.
 */
package modules.requirements;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import model.SigesNetDataUtil;
import modules.requirements.implementation.sianet.dadoscgd.RequirementImpl;
import pt.bratevex.siges.model.SIGESFactory;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.cse.AlunosId;
import pt.bratevex.siges.users.AlunoUser;
import tasks.sianet.iss.CGDConsentimentoDadosPessoaisLogicSIAImpl;

/**
 * The CGD personal-data requirement (the student must have answered the consent) and the logic
 * behind the consent (CGDConsentimentoDadosPessoaisLogicSIAImpl): it may be changed, and the data
 * sent to CGD (the IES client's stand-in, stubs/java/pt/bratevex/cgd), only for a student with an
 * active history in a school year not yet ended.
 */
class DadosCgdRequirementTest {

	/**
	 * Each statement runs on a connection of its own, opened and closed here.
	 */
	private static void sql(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); Statement st = conn.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		// Clears rows from an interrupted run so the inserts below do not hit duplicate keys.
		deleteRows();
		sql("insert into siges.t_tbinstituic (cd_instituic, ds_instituic) values (62040, 'Escola')");
		sql("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (62040, 'Curso', 62040)");
		// The two students share course and identity data; they differ only in the history rows
		// inserted next.
		for (String aluno : new String[] { "62040", "62041" }) {
			sql("insert into siges.t_individuo (id_individuo, nm_completo, identificacao, dt_nascimento) values (" + aluno
					+ ", 'Aluno CGD', '1234567', date '2000-01-31')");
			sql("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (62040, " + aluno + ", " + aluno + ")");
		}
		// Only 62040 has an active history, in a year that ends in the future
		sql("insert into cse.t_tblectivo (cd_lectivo) values ('620401')");
		sql("insert into cse.t_tbperiodolectivo (cd_lectivo, cd_duracao, dt_fim) values ('620401', 'A', date '2999-07-31')");
		// History and period rows tie student 62040 to year 620401 and its period 'A', the link
		// the consent logic is expected to follow.
		sql("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_act_cse, cd_a_s_cur) values ('620401', 62040, 62040, 'S', 2)");
		sql("insert into cse.t_hist_periodos (cd_lectivo, cd_curso, cd_aluno, cd_duracao) values ('620401', 62040, 62040, 'A')");
	}

	@AfterEach
	void closeSession() {
		// Each test starts without the session the previous test's code opened.
		SIGESFactory.closeCurrentSession();
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Deletes in the reverse order of the inserts, dependent rows before the rows they point
		// at.
		sql("delete from cse.t_hist_periodos where cd_curso = 62040");
		sql("delete from cse.t_histalun where cd_curso = 62040");
		sql("delete from cse.t_tbperiodolectivo where cd_lectivo = '620401'");
		sql("delete from cse.t_tblectivo where cd_lectivo = '620401'");
		sql("delete from cse.t_alunos where cd_curso = 62040");
		sql("delete from siges.t_individuo where id_individuo in (62040, 62041)");
		sql("delete from cse.t_cursos where cd_curso = 62040");
		sql("delete from siges.t_tbinstituic where cd_instituic = 62040");
		// The consent inserted by the first test lives in difdb, so it is removed there by the
		// same user id.
		DIFTasksClient.difdb("delete from dif.rgpdconsent where userid = '912040'");
	}

	private static AlunoUser aluno(long cdAluno) {
		Alunos aluno = new Alunos();
		aluno.setId(new AlunosId(62040L, cdAluno));
		return new AlunoUser(aluno);
	}

	@Test
	void requirementIsMetOnceTheConsentIsAnswered() throws Exception {
		Hashtable<String, String> context = new Hashtable<String, String>();
		// The difdb user whose consent row, with businessid 62040, is inserted further down.
		context.put("UserID", "912040");
		RequirementImpl requirement = new RequirementImpl();
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		assertFalse(requirement.isValid());
		// The same instance is processed again, so the second run must read the new consent rather
		// than keep the first result.
		DIFTasksClient.difdb("insert into dif.rgpdconsent (consentid, businessid, userid, given) values ('alunosCGDEnvioDadosPessoais', '62040', '912040', 'S')");
		requirement.processRequirementValidations();
		assertTrue(requirement.isValid());
	}

	@Test
	void dataGoesToCgdOnlyForAStudentWithAnActiveYear() throws Exception {
		CGDConsentimentoDadosPessoaisLogicSIAImpl logic = new CGDConsentimentoDadosPessoaisLogicSIAImpl();
		// Student 62040 has the active year, so the consent stays editable and sendDataToCGD
		// returns true.
		assertFalse(logic.isReadonly(aluno(62040)));
		assertTrue(logic.sendDataToCGD(aluno(62040)));
		// Without a school year CGD refuses the record
		assertTrue(logic.isReadonly(aluno(62041)));
		assertFalse(logic.sendDataToCGD(aluno(62041)));
	}
}
