package tasks.netpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static tasks.netpa.NetpaData.netpa;
import static tasks.netpa.NetpaData.value;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The grade sheet of a subject (ListaPautas, service 101), as a teacher. The sheet of one evaluation
 * needs the evaluation's description, whose given SQL (EpocaAvaliacaoOracleHome) H2 cannot run: here
 * the subject's sheet without an evaluation, which lists no grades. To a user who is not staff the
 * sheet carries the note "information not available", the message of the DEM stage
 * consultapublicanotasaluno in the request's language.
 */
class ListaPautasTest {

	private static final String PAUTAS = "_AP_=3&_MD_=1&_SR_=101&_ST_=1&_US_=doc.908121&_PW_=pw&cd_funcionario=58121"
		+ "&cdLectivo=58000&cdDuracao=S1&cdDiscip=58121&assiduidade=false";

	/** true if the test inserted the CSE configuration row (the sheet reads it) */
	private static boolean configuracao = false;

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		if (value("select count(*) from cse.t_config_cse").equals("0")) {
			netpa("insert into cse.t_config_cse (mostra_nota_nao_vald_list) values ('S')");
			configuracao = true;
		}
		DIFTasksClient.insertUser(908121, "doc.908121", "pw", 7, "cd_funcionario", "58121");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (58121, 'Pauta Teste')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		netpa("delete from cse.t_tbdiscip where cd_discip = 58121");
		DIFTasksClient.deleteUser(908121);
		if (configuracao) {
			netpa("delete from cse.t_config_cse");
		}
	}

	@Test
	void theSheetOfTheSubjectWithTheNoteInTheRequestsLanguage() throws Exception {
		Answer answer = new DIFTasksClient().get(PAUTAS);
		assertEquals("Pauta Teste", answer.text("//FilterData/@cdDiscipDesig"), answer.body);
		assertEquals("true", answer.text("//listaVazia"));
		assertEquals("0", answer.text("count(//Pautas/Rows/Row)"));
		assertEquals("Informa\u00e7\u00e3o n\u00e3o dispon\u00edvel", answer.text("//Pautas/Notes/Note[@id='1']"));
		// The photo grade sheets are a registered service: this installation has no registrations
		assertEquals("false", answer.text("//pautasFotograficasRegistered"));

		answer = new DIFTasksClient().get(PAUTAS + "&_LG_=en");
		assertEquals("Information not available", answer.text("//Pautas/Notes/Note[@id='1']"), answer.body);
	}
}
