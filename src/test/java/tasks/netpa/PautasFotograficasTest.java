package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static tasks.netpa.NetpaData.netpa;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The photo grade sheet of a subject (ListaPautasFotograficas), as its teacher. The sheet of one
 * evaluation needs the evaluation's description, whose given SQL (EpocaAvaliacaoOracleHome) H2
 * cannot run: here the subject's sheet without an evaluation.
 */
class PautasFotograficasTest {

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(908091, "doc.908091", "pw", 7, "cd_funcionario", "58091");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (58091, 'Optica Teste')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		netpa("delete from cse.t_tbdiscip where cd_discip = 58091");
		DIFTasksClient.deleteUser(908091);
	}

	@Test
	void theSheetShowsTheSubjectAsked() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=PAUTASFOTO&_ST_=1&_US_=doc.908091&_PW_=pw&cdLectivo=58000"
			+ "&cdDuracao=S1&cdDiscip=58091&photo=true");
		assertEquals("Optica Teste", answer.text("//FilterData/@cdDiscipDesig"), answer.body);
		assertEquals("true", answer.text("//FilterData/@photo"));
	}

	@Test
	void withoutTheSubjectTheSheetDoesNotRun() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=PAUTASFOTO&_ST_=1&_US_=doc.908091&_PW_=pw&cdLectivo=58000");
		assertEquals(500, answer.status);
	}
}
