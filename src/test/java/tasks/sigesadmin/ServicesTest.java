/*
 * Exercises the SERVICOS service of application 4 at six stages: 1 searches, 2 saves name and
 * description, 3 lists the parameters by level, 4 saves parameters, 5 lists a group's credentials
 * and 6 deletes one. The LISTAS lists of values are checked too. insertRows creates service
 * 911001, with parameter SERVKEY in group 899 and stage parameter STAGEKEY in group 898. It also
 * creates service 911002, with an R operation and an R credential for group 5. Tests that change
 * these rows leave them as the other tests expect, since JUnit promises no order of test methods.
 */
package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * Services (service SERVICOS of application 4): the search, saving a service, its parameters and the
 * credentials of a group, on two test services.
 */
class ServicesTest {

	/**
	 * Shared prefix of every SERVICOS request; each test adds the stage and its fields.
	 */
	private static final String SERVICOS = "_AP_=4&_SR_=SERVICOS";

	@BeforeAll
	static void insertRows() throws Exception {
		AdminTestSupport.insertAdmin();
		DIFTasksClient.insertService(911001, "TADM1", "tasks.perfis.Homepage");
		DIFTasksClient.difdb("update dif.serviceconfiguration set name = 'Servico adm teste', parametergroupid = 899 where serviceconfigurationid = 911001");
		DIFTasksClient.difdb("update dif.stage set parametergroupid = 898 where serviceconfigurationid = 911001");
		// Clears parameters of both groups left by an earlier run before inserting the two known
		// ones.
		DIFTasksClient.difdb("delete from dif.parameter where parametergroupid in (898, 899)");
		DIFTasksClient.difdb("insert into dif.parameter values (899, 1, 'SERVKEY', 'V1', null), (898, 1, 'STAGEKEY', 'S1', null)");
		DIFTasksClient.insertService(911002, "TADM2", "tasks.perfis.Homepage");
		DIFTasksClient.difdb("update dif.serviceconfiguration set name = 'Credencial adm teste' where serviceconfigurationid = 911002");
		DIFTasksClient.difdb("insert into dif.servicecredential values (911002, 5, 'R')");
		DIFTasksClient.difdb("insert into dif.serviceoperation (serviceconfigurationid, operation) values (911002, 'R')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.difdb("delete from dif.parameter where parametergroupid in (898, 899)");
		DIFTasksClient.deleteService(911001);
		DIFTasksClient.deleteService(911002);
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
	}

	@Test
	void consultaServicosFindsTheServiceByName() throws Exception {
		Answer answer = new DIFTasksClient().get(SERVICOS + "&_ST_=1&nome=adm%20teste&applicationId=3" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		// Both test names contain adm teste, so the search finds exactly the two services, on one
		// page.
		assertEquals("2", answer.text("count(//ListaServicos/Rows/Row)"));
		assertEquals("Servico adm teste", answer.text("//ListaServicos/Rows/Row[@id='911001']/Column[@header='Nome']"));
		assertEquals("1", answer.text("//ListaServicos/@totalPages"));
	}

	@Test
	void gravarServicoSavesTheNameAndDescription() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// The name sent is the one insertRows set, so the search test still counts both services
		// if this test runs first.
		Answer answer = client.get(SERVICOS + "&_ST_=2&serviceConfigurationId=911002&nome=Credencial%20adm%20teste&descricao=Servico%20das%20credenciais"
				+ AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("true", answer.text("//ServiceConfiguration/@sucesso"));
		assertEquals("Servico das credenciais", AdminTestSupport.difdbValue("select description from dif.serviceconfiguration where serviceconfigurationid = 911002"));
		// The same client is still logged in as the administrator, but with no nome the save fails
		// with a 500 and the required-name message.
		answer = client.get(SERVICOS + "&_ST_=2&serviceConfigurationId=911002");
		assertEquals(500, answer.status);
		assertEquals("O nome do servico e obrigatorio.", answer.text("/DIF/Error"));
	}

	@Test
	void gravarParametrosSavesTheStageParameterAndListaStagesShowsIt() throws Exception {
		// Field names carry the stage index and then the parameter index: countStage=1 and
		// countParam1=1 give one stage with one parameter, sent as providerId1_1,
		// parameterGroupId1_1, key1_1 and value1_1. The value goes from S1 to S2.
		Answer answer = new DIFTasksClient().get(SERVICOS + "&_ST_=4&serviceConfigurationId=911001&countStage=1&countParam1=1"
				+ "&providerId1_1=1&parameterGroupId1_1=898&key1_1=STAGEKEY&value1_1=S2" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		// Back at the list of parameters (stage 3, ListaStages)
		assertEquals("3", answer.text("/DIF/@stage"));
		assertEquals("true", answer.text("//ServiceConfiguration/@sucesso"));
		assertEquals("S2", answer.text("//Stages/Stage[@parameterType='S']/Param[@Param='STAGEKEY']/@Value"));
		// The service-level parameter in group 899 was not in the form and keeps V1.
		assertEquals("V1", answer.text("//Stages/Stage[@parameterType='SE']/Param[@Param='SERVKEY']/@Value"));
		assertEquals("Aplica&ccedil;&atilde;o - SiGESnet", answer.text("//Stages/Stage[@parameterType='A']/@StageName"));
		assertEquals("S2", AdminTestSupport.difdbValue("select value from dif.parameter where parametergroupid = 898 and key = 'STAGEKEY'"));
	}

	@Test
	void gravarParametrosWithoutParametersSucceeds() throws Exception {
		// countStage=0 sends no parameter fields; the save still succeeds and returns to stage 3.
		Answer answer = new DIFTasksClient().get(SERVICOS + "&_ST_=4&serviceConfigurationId=911001&countStage=0" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("3", answer.text("/DIF/@stage"));
		assertEquals("true", answer.text("//ServiceConfiguration/@sucesso"));
	}

	@Test
	void listaStagesNeedsTheService() throws Exception {
		Answer answer = new DIFTasksClient().get(SERVICOS + "&_ST_=3" + AdminTestSupport.LOGIN);
		assertEquals(500, answer.status);
		assertEquals("O parametro serviceConfigurationId e obrigatorio.", answer.text("/DIF/Error"));
	}

	@Test
	void listaCredenciaisShowsTheGroupCredentialAndDeleteRemovesIt() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(SERVICOS + "&_ST_=5&tipo=G&group_id=5" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("SiGESnet/Web", answer.text("//ListaCredenciais/Rows/Row[@id='911002']/Column[@header='appMedia']"));
		assertEquals("R", answer.text("//ListaCredenciais/Rows/Row[@id='911002']/Column[@header='operacoes']"));
		// One DeleteColumn on the row means the list offers the removal of that credential.
		assertEquals("1", answer.text("count(//ListaCredenciais/Rows/Row[@id='911002']/DeleteColumn)"));

		// Stage 6 deletes the credential of group 5 on 911002 and answers with the list of stage
		// 5, where the row is gone.
		answer = client.get(SERVICOS + "&_ST_=6&tipo=G&group_id=5&serviceConfigurationId=911002");
		assertEquals(200, answer.status, answer.body);
		assertEquals("5", answer.text("/DIF/@stage"));
		assertEquals("true", answer.text("//sucesso"));
		assertEquals("0", answer.text("count(//ListaCredenciais/Rows/Row[@id='911002'])"));
		assertEquals(null, AdminTestSupport.difdbValue("select groupid from dif.servicecredential where serviceconfigurationid = 911002"));
		// Puts the credential back so serviceListsOfValues still finds operation R for group 5,
		// whichever test runs first.
		DIFTasksClient.difdb("insert into dif.servicecredential values (911002, 5, 'R')");
	}

	@Test
	void serviceListsOfValuesShowTheStagesAndTheOperations() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// _CFG_=1 picks the list of services; codigo TADM matches both test services, and 911001
		// shows one stage.
		Answer answer = client.get("_AP_=4&_SR_=LISTAS&_ST_=1&_CFG_=1&codigo=TADM" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("//DIFServiceList/Rows/Row[@id='911001']/Column[@header='stages']"));
		assertEquals("SiGESnet/Web", answer.text("//DIFServiceList/Rows/Row[@id='911001']/Column[@header='appMedia']"));
		// _CFG_=4 picks the list of group credentials of group 5, where 911002 has operation R.
		answer = client.get("_AP_=4&_SR_=LISTAS&_ST_=1&_CFG_=4&applicationId=3&tipoCredencial=G&group_id=5");
		assertEquals("R", answer.text("//LovList/Rows/Row[@id='911002_']/Column[@header='operacoes']"));
		assertEquals("GRP", answer.text("//Mensagens/@TituloTipo"));
	}
}
