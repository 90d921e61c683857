/*
 * Follows one student through the enrolment requirements of INDSP in application 18. Setup
 * registers two requirement implementations, propinas and fichaalunouc, under the SIA
 * PreRequisitos configuration. It also creates the year 699099 configuration with debt validation
 * type R, the course data, the person and student rows and a current account with one fee item of
 * 100 of which 40 is paid. The single test first sees both requirements unmet and stage 4 refusing
 * to go on. It then pays the item, opens and saves the student's form, and checks that stage 4 now
 * leads to stage 3. Every request runs on one client, so they share one session.
 */
package tasks.sianet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The enrolment's requirements (INDSP stage 4, PreRequisitos) through the controller, as a student
 * in his first enrolment (phase M): the entry (stage 1) shows the configured requirements computed
 * from his data; he may go on to the terms (stage 3) only once his fees are paid and his form,
 * saved through its link, is filled in.
 */
class PreRequisitosTest {

	/**
	 * Query prefix of the enrolment service; the tests append the stage and its fields.
	 */
	private static final String INDSP = "_AP_=18&_MD_=1&_SR_=INDSP";

	/**
	 * XPath template: String.format fills %s with a requirement name, e.g. PROPINAS selects the
	 * valido attribute of the L element named PROPINAS.
	 */
	private static final String REQUISITO = "/DIF/Output/PreRequisitos/L[@nome='%s']/@valido";

	@BeforeAll
	static void insertRows() throws Exception {
		// Deleting first clears configuration and academic rows left by a run that stopped before
		// teardown.
		deleteRows();
		DIFTasksClient.insertUser(919010, "t19.prereq", "segredo", 3, "cd_aluno", "69010", "cd_curso", "69011");
		// Each id becomes a class name, e.g. propinas gives
		// modules.requirements.implementation.sianet.propinas.RequirementImpl, bound as the
		// statement's only parameter.
		for (String id : new String[] { "propinas", "fichaalunouc" }) {
			DIFTasksClient.difdb("insert into dif.configuration values ('SIA', 'PreRequisitos', ?, '')",
					"modules.requirements.implementation.sianet." + id + ".RequirementImpl");
		}
		SianetTest.netpa("insert into sia_optico.t_config_sia_optico (cd_lectivo, periodo, ects_modular, tipo_validacao_divida) values ('699099', 'S1', 'N', 'R')");
		SianetTest.netpa("insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr) values (69000, 'Escola', 'E')");
		SianetTest.netpa("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic, cd_per_ins) values (69011, 'Curso', 69000, 'S')");
		SianetTest.netpa("insert into cse.t_planos (cd_curso, cd_plano, nm_plano) values (69011, 1, 'Plano')");
		SianetTest.netpa("insert into cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo) values (69011, 1, 0, 'Tronco comum')");
		SianetTest.netpa("insert into sia_optico.t_pre_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur, cd_plano, cd_ramo) values ('699099', 69011, 69010, 1, 1, 0)");
		SianetTest.netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (69010, 'Aluno Requisitos')");
		SianetTest.netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (69011, 69010, 69010)");
		SianetTest.netpa("insert into cxa.t_contascorrentes (nr_conta, cd_curso, cd_aluno) values (69010, 69011, 69010)");
		// One fee item of type P, already past its due date, with 40 paid of 100, so the fees
		// requirement starts unmet.
		SianetTest.netpa("insert into cxa.t_itemscc (nr_conta, item_conta, cd_tipo_item, dt_vencimento, vl_total, vl_pago) values (69010, 1, 'P', date '2020-01-31', 100, 40)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteUser(919010);
		DIFTasksClient.difdb("delete from dif.configuration where configid = 'SIA' and sectionid = 'PreRequisitos'");
		// The enrolment's dependent rows for year 699099 are deleted before its configuration row.
		for (String table : new String[] { "t_matriculas", "t_documentos_imprimir", "t_pre_histalun", "t_config_sia_optico" }) {
			SianetTest.netpa("delete from sia_optico." + table + " where cd_lectivo = '699099'");
		}
		SianetTest.netpa("delete from cxa.t_itemscc where nr_conta = 69010");
		SianetTest.netpa("delete from cxa.t_contascorrentes where nr_conta = 69010");
		SianetTest.netpa("delete from cse.t_alunos where cd_curso = 69011");
		SianetTest.netpa("delete from siges.t_individuo where id_individuo = 69010");
		SianetTest.netpa("delete from cse.t_ramos where cd_curso = 69011");
		SianetTest.netpa("delete from cse.t_planos where cd_curso = 69011");
		SianetTest.netpa("delete from cse.t_cursos where cd_curso = 69011");
		SianetTest.netpa("delete from siges.t_tbinstituic where cd_instituic = 69000");
	}

	@Test
	void theStudentGoesOnOnlyWhenFeesArePaidAndTheFormIsSaved() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(INDSP + "&_ST_=1&_US_=t19.prereq&_PW_=segredo");
		assertEquals("4", answer.text("/DIF/@stage"), answer.body);
		assertEquals("false", answer.text(String.format(REQUISITO, "PROPINAS")), answer.body);
		assertEquals("false", answer.text(String.format(REQUISITO, "FICHA_DO_ALUNO_UC")), answer.body);
		// With both requirements unmet, asking to go on keeps the student at stage 4.
		assertEquals("4", client.get(INDSP + "&_ST_=4&prosseguir=true").text("/DIF/@stage"));

		// Paying the rest in the database makes the paid value equal to the total of 100.
		SianetTest.netpa("update cxa.t_itemscc set vl_pago = 100 where nr_conta = 69010");
		// PRFAN stage 1 on the same session shows the form with the student's name before stage 9
		// saves the answers.
		answer = client.get("_AP_=18&_MD_=1&_SR_=PRFAN&_ST_=1");
		assertEquals("Aluno Requisitos", answer.text("/DIF/Output/nome"), answer.body);
		// Saving the form's answers at stage 9 shows the requirements again, now with both met.
		answer = client.get(INDSP + "&_ST_=9&apoiolingport=N&paloptimor=N&bolseiro=N&acordo=N&acordopais=N");
		assertEquals("true", answer.text(String.format(REQUISITO, "PROPINAS")), answer.body);
		assertEquals("true", answer.text("/DIF/Output/PreRequisitos/@cumpridos"), answer.body);
		// Only now does asking to go on reach the terms at stage 3.
		assertEquals("3", client.get(INDSP + "&_ST_=4&prosseguir=true").text("/DIF/@stage"));
	}
}
