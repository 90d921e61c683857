/*
 * Sets up one enrolment with its configuration, its student and a matching DIF login. It then
 * drives the student's form through the HTTP client and checks which stored document the
 * requirement reads. The test walks three states: nothing stored, then the form saved by stage 9
 * under its own document id, then a copy of that PDF under MODELO_FICHA_ALUNO_NO_SIGES. Only the
 * last state meets the requirement. The SQL helpers each open their own connection, and deleteRows
 * runs before the class as well to clear a failed run.
 */
package modules.requirements;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import model.SigesNetDataUtil;
import modules.requirements.implementation.sianet.fichaalunonosiges.RequirementImpl;

/**
 * The requirement FICHA_DO_ALUNO_NO_SIGES reads the enrolment's stored document
 * MODELO_FICHA_ALUNO_NO_SIGES, which no job of the program writes: the student's form (stage 9 of
 * INDSP, GravarFichaAlunoNoSiges) stores its PDF as MODELO_FICHA_ALUNO_UC, the document of the
 * requirement fichaalunouc. That PDF under the requirement's own id meets it.
 */
class FichaAlunoNoSigesRequirementTest {

	/**
	 * Appended to the first request only; the stage 9 request on the same client object carries no
	 * credentials of its own.
	 */
	private static final String LOGIN = "&_US_=t12.fichans&_PW_=segredo";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		// The user's details cd_aluno and cd_curso must match the enrolment inserted below for the
		// form request to reach it.
		DIFTasksClient.insertUser(912950, "t12.fichans", "segredo", 3, "cd_aluno", "62910", "cd_curso", "62900");
		netpa("insert into sia_optico.t_config_sia_optico (cd_lectivo, periodo, ects_modular) values ('629099', 'S1', 'N')");
		netpa("insert into sia_optico.t_matriculas (cd_lectivo, nr_matricula, cd_estado, cd_curso, cd_aluno, nr_tentativa, reinscricao, validou_termos) "
				+ "values ('629099', 62910, 'P', 62900, 62910, 1, 'N', 'N')");
		netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (62910, 'Aluno Ficha No Siges')");
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (62900, 62910, 62910)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		netpa("delete from sia_optico.t_config_sia_optico where cd_lectivo = '629099'");
		DIFTasksClient.deleteUser(912950);
		// Stored documents and prerequisite rows go before the enrolment they belong to.
		netpa("delete from sia_optico.t_documentos_imprimir where cd_lectivo = '629099'");
		netpa("delete from sia_optico.t_pre_req_mat where cd_lectivo = '629099'");
		netpa("delete from sia_optico.t_matriculas where cd_lectivo = '629099'");
		netpa("delete from cse.t_alunos where cd_curso = 62900 and cd_aluno = 62910");
		netpa("delete from siges.t_individuo where id_individuo = 62910");
	}

	static void netpa(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.executeUpdate();
		}
	}

	static String netpaValue(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql);
				ResultSet rs = ps.executeQuery()) {
			// The first column of the first row, or null when the query finds nothing.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static boolean requirementMet() throws Exception {
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoLectivo", "629099");
		// The requirement is keyed by year and enrolment number only.
		context.put("codigoMatricula", "62910");
		RequirementImpl requirement = new RequirementImpl();
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		return requirement.isValid();
	}

	@Test
	void notMetByTheStudentsSavedFormButByThatFormUnderItsOwnDocument() throws Exception {
		assertEquals(false, requirementMet());
		DIFTasksClient client = new DIFTasksClient();
		client.get("_AP_=18&_MD_=1&_SR_=INDSP&_ST_=1" + LOGIN);
		client.get("_AP_=18&_MD_=1&_SR_=INDSP&_ST_=9&apoiolingport=N&paloptimor=N&bolseiro=S&acordo=N&acordopais=N");
		// Stage 9 leaves exactly the one document row for this year, under the other requirement's
		// document id.
		assertEquals("MODELO_FICHA_ALUNO_UC", netpaValue("select id_documento from sia_optico.t_documentos_imprimir where cd_lectivo = '629099'"));
		assertEquals(false, requirementMet());
		// INSERT ... SELECT copies the same PDF bytes under the requirement's id and leaves the
		// original row in place.
		netpa("insert into sia_optico.t_documentos_imprimir (cd_lectivo, nr_matricula, id_documento, documento) select cd_lectivo, nr_matricula, "
				+ "'MODELO_FICHA_ALUNO_NO_SIGES', documento from sia_optico.t_documentos_imprimir where cd_lectivo = '629099'");
		assertEquals(true, requirementMet());
	}
}
