/*
 * Integration tests of service 172 that drive each fees-table configuration through its list,
 * insert, update and delete stages over HTTP. After each stage they read the database directly
 * with CXATestData.value to confirm what was written. Two users are created before all tests:
 * cxa.admin is sent with every request through SERVICE, and cxa.aluno is used only to check the
 * refusal. CXATestData.deleteRows is called with 59000 and 59009 before the seed inserts and again
 * after all tests. Each test deletes the rows it inserted, which keeps the seeded rows at 59000 as
 * the only shared data.
 */
package config.cxa;

import static model.cxa.CXATestData.netpa;
import static model.cxa.CXATestData.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.cxa.CXATestData;

/**
 * The maintenance of the fees tables (service 172 of application 3): ManutencaoTabelas lists the
 * configurations and tasks.config.ConfigWrapper runs the one _CFG_ names, its operation being the
 * stage (1 list, 2 insert, 3 update, 4 delete).
 */
class ConfigCXATest {

	/**
	 * This prefix is shared by every request in the class, and get appends the stage, the
	 * configuration and its fields after an ampersand.
	 */
	private static final String SERVICE = "_AP_=3&_MD_=1&_SR_=172&_US_=cxa.admin&_PW_=segredo";

	@BeforeAll
	static void insertRows() throws Exception {
		DIFTasksClient.insertUser(909001, "cxa.admin", "segredo", 1);
		DIFTasksClient.insertUser(909002, "cxa.aluno", "segredo", 3);
		// Running the same cleanup first lets the seed inserts below succeed even if an earlier
		// run stopped before its @AfterAll.
		CXATestData.deleteRows(59000, 59009);
		netpa("insert into cxa.t_grupos_documentos (cd_grupo_documento, descricao, sigla, publico) values (59000, 'Certidoes', 'CERT', 'S')");
		// Two documents share group 59000, but only 59000 gets a sebenta row below, which leaves
		// 59002 free for the sebenta insert test.
		netpa("insert into cxa.t_documentos_cxa (cd_documento, descricao, cd_grupo, cd_tipo_documento, publico) values (59000, 'Sebenta de Algebra', 59000, 'S', 'S')");
		netpa("insert into cxa.t_documentos_cxa (cd_documento, descricao, cd_grupo, cd_tipo_documento, publico) values (59002, 'Sebenta de Fisica', 59000, 'S', 'S')");
		netpa("insert into cse.t_cursos (cd_curso, nm_curso) values (59000, 'Curso CXA')");
		netpa("insert into cxa.t_sebentas (cd_documento, cd_curso) values (59000, 59000)");
		netpa("insert into cxa.t_modos_entrega (cd_modo_entrega, descricao, sigla, acrescimo, desconto) values (59000, 'Estafeta', 'EST', 5, 0)");
		netpa("insert into cxa.t_modos_pagamento (cd_modo_pagamento, descricao, sigla, pre_pagamento) values (59000, 'Cheque', 'CHQ', 'N')");
		netpa("insert into cxa.t_situacoes_requisicao (cd_situacao, descricao, sigla, notificar_entrada) values (59000, 'Em revisao', 'REV', 'S')");
		// Emolument 59000 is sent as codEmolumento by the document tests and is searched by code
		// in the list of values test.
		netpa("insert into cxa.t_tbemolume (cd_emolume, ds_emolume) values (59000, 'Taxa de certidao')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CXATestData.deleteRows(59000, 59009);
		DIFTasksClient.deleteUser(909001);
		DIFTasksClient.deleteUser(909002);
	}

	private static Answer get(String query) throws Exception {
		return new DIFTasksClient().get(SERVICE + "&" + query);
	}

	@Test
	void manutencaoTabelasListsTheConfigurations() throws Exception {
		Answer answer = get("_ST_=1");
		assertEquals(200, answer.status);
		// Six configurations are listed, and the sixth carries cfg 13, which is the one exercised
		// by the sebenta test.
		assertEquals("6", answer.text("count(//Configuracoes/L)"));
		assertEquals("13", answer.text("//Configuracoes/L[6]/@cfg"));
	}

	@Test
	void grupoDocumentoConfigListsInsertsUpdatesAndDeletes() throws Exception {
		assertEquals("CERT", get("_ST_=1&_CFG_=1").text("//ConfigList/Rows/Row[@id='59000']/Column[@header='sigla']"));

		// The insert sends no code, and the test expects the new group to receive 59001, one above
		// the seeded group 59000; later steps address it by that code.
		Answer answer = get("_ST_=2&_CFG_=1&descricao=Declaracoes&sigla=DECL&publico=S&tempoExecucao=3");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertEquals("59001", value("select cd_grupo_documento from cxa.t_grupos_documentos where descricao = 'Declaracoes'"));

		// The update places 59001 under the seeded group 59000 and sends codFuncionarioNotificar
		// empty. Reading back cd_grupo_pai shows that the update took effect.
		answer = get("_ST_=3&_CFG_=1&codigo=59001&descricao=Declaracoes+de+matricula&sigla=DM&codGrupoPai=59000&codFuncionarioNotificar=");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertEquals("59000", value("select cd_grupo_pai from cxa.t_grupos_documentos where cd_grupo_documento = 59001"));

		// The delete answer reports stage 1 with a success result. Afterwards the row is absent,
		// so value returns null.
		answer = get("_ST_=4&_CFG_=1&rowId=59001");
		assertEquals("1", answer.text("/DIF/@stage"));
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertNull(value("select descricao from cxa.t_grupos_documentos where cd_grupo_documento = 59001"));
	}

	@Test
	void documentoConfigInsertsUpdatesAndDeletes() throws Exception {
		// The new document's code is not fixed here; it is read back by its description and then
		// reused for the update and the delete.
		Answer answer = get("_ST_=2&_CFG_=2&descricao=Certidao+de+notas&resumo=Notas&sigla=CN&codEmolumento=59000&valor=12.5"
				+ "&tempoExecucao=5&limiteDias=&codFuncionario=&validar=S&codGrupo=59000&codTipoDocumento=N&publico=S");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		String codigo = value("select cd_documento from cxa.t_documentos_cxa where descricao = 'Certidao de notas'");
		// to_char with FM990.00 turns the stored number into text for comparison, so the value
		// 12.5 sent in the request reads back as "12.50".
		assertEquals("12.50", value("select to_char(valor, 'FM990.00') from cxa.t_documentos_cxa where cd_documento = ?", codigo));

		answer = get("_ST_=3&_CFG_=2&codigo=" + codigo + "&descricao=Certidao+de+notas&resumo=Notas&sigla=CN&codEmolumento=59000"
				+ "&valor=15&tempoExecucao=5&limiteDias=&codFuncionario=&validar=S&codGrupo=59000&codTipoDocumento=N&publico=S");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		// The update answer also names the emolument by its description, "Taxa de certidao", for
		// code 59000.
		assertEquals("Taxa de certidao", answer.text("//Documento/attributes/@emolumento"));
		assertEquals("15.00", value("select to_char(valor, 'FM990.00') from cxa.t_documentos_cxa where cd_documento = ?", codigo));

		get("_ST_=4&_CFG_=2&rowId=" + codigo);
		assertNull(value("select descricao from cxa.t_documentos_cxa where cd_documento = ?", codigo));
	}

	@Test
	void modoEntregaConfigListsInsertsAndDeletes() throws Exception {
		assertEquals("EST", get("_ST_=1&_CFG_=3").text("//ConfigList/Rows/Row[@id='59000']/Column[@header='sigla']"));
		Answer answer = get("_ST_=2&_CFG_=3&descricao=Email&resumo=Por+email&sigla=MAIL&acrescimo=0&desconto=10&tempoEntrega=1");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertEquals("10.00", value("select to_char(desconto, 'FM990.00') from cxa.t_modos_entrega where cd_modo_entrega = 59001"));
		get("_ST_=4&_CFG_=3&rowId=59001");
		assertNull(value("select descricao from cxa.t_modos_entrega where cd_modo_entrega = 59001"));
	}

	@Test
	void modoPagamentoConfigListsInsertsAndDeletes() throws Exception {
		assertEquals("CHQ", get("_ST_=1&_CFG_=4").text("//ConfigList/Rows/Row[@id='59000']/Column[@header='sigla']"));
		Answer answer = get("_ST_=2&_CFG_=4&descricao=Transferencia&resumo=Transferencia&sigla=TRF&acrescimo=0&desconto=0&prePagamento=S");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertEquals("S", value("select pre_pagamento from cxa.t_modos_pagamento where cd_modo_pagamento = 59001"));
		get("_ST_=4&_CFG_=4&rowId=59001");
		assertNull(value("select descricao from cxa.t_modos_pagamento where cd_modo_pagamento = 59001"));
	}

	@Test
	void situacaoRequisicaoConfigListsInsertsAndDeletes() throws Exception {
		Answer answer = get("_ST_=1&_CFG_=11");
		assertEquals("REV", answer.text("//ConfigList/Rows/Row[@id='59000']/Column[@header='sigla']"));
		// The seeded notificar_entrada value 'S' is listed as the text ${1111}, not as the raw
		// flag stored in the column.
		assertEquals("${1111}", answer.text("//ConfigList/Rows/Row[@id='59000']/Column[@header='notificarEntrada']"));
		answer = get("_ST_=2&_CFG_=11&descricao=Arquivado&sigla=ARQ&permiteCancelar=N&notificarSaida=S&usernameNotificarSaida=tesouraria");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertEquals("tesouraria", value("select username_notificar_saida from cxa.t_situacoes_requisicao where cd_situacao = 59001"));
		get("_ST_=4&_CFG_=11&rowId=59001");
		assertNull(value("select descricao from cxa.t_situacoes_requisicao where cd_situacao = 59001"));
	}

	@Test
	void sebentaConfigListsInsertsAndDeletes() throws Exception {
		Answer answer = get("_ST_=1&_CFG_=13");
		assertEquals("Sebenta de Algebra", answer.text("//ConfigList/Rows/Row[@id='59000']/Column[@header='documento']"));
		assertEquals("Curso CXA", answer.text("//ConfigList/Rows/Row[@id='59000']/Column[@header='curso']"));
		// The empty codPlano, codRamo and codDisciplina are accepted, and only the stored course
		// is checked afterwards.
		answer = get("_ST_=2&_CFG_=13&codDocumento=59002&codCurso=59000&codPlano=&codRamo=&codDisciplina=");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertEquals("59000", value("select cd_curso from cxa.t_sebentas where cd_documento = 59002"));
		get("_ST_=4&_CFG_=13&rowId=59002");
		assertNull(value("select cd_curso from cxa.t_sebentas where cd_documento = 59002"));
	}

	@Test
	void listsOfValuesSearchByCodeOrDescription() throws Exception {
		// GrupoDocumentoLovConfig by description, EmolumentoLovConfig by code
		Answer answer = get("_ST_=1&_CFG_=5&codigo=&descricao=certid");
		// This list puts the description in an attribute of the row. SearchData echoes the typed
		// search text "certid" back unchanged.
		assertEquals("Certidoes", answer.text("//LovList/Rows/Row[@id='59000']/@descricao"));
		assertEquals("certid", answer.text("//SearchData/L/@descricao"));
		answer = get("_ST_=1&_CFG_=6&codigo=59000&descricao=");
		assertEquals("Taxa de certidao", answer.text("//LovList/Rows/Row[@id='59000']/Column[@header='descricao']"));
		// Searching by the single code 59000 finds one row, so the pager reports one page in
		// total.
		assertEquals("1", answer.text("//Pager/attributes/@TotalPags"));
		// DocumentoLovConfig without a search: no list, the empty search and pager
		answer = get("_ST_=1&_CFG_=12");
		assertEquals(200, answer.status);
		assertEquals("", answer.text("//LovList"));
		assertEquals("0", answer.text("//Pager/attributes/@TotalPags"));
	}

	@Test
	void unknownConfigurationOrUserIsRefused() throws Exception {
		// An unknown _CFG_ ends with status 500 and an error naming the number. A known
		// configuration requested as cxa.aluno ends with status 403.
		Answer answer = get("_ST_=1&_CFG_=99");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("Configuracao desconhecida: 99"), answer.body);
		answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=172&_ST_=1&_CFG_=1&_US_=cxa.aluno&_PW_=segredo");
		assertEquals(403, answer.status);
	}
}
