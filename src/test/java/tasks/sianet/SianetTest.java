/*
 * Runs the web enrolment service INDSP of application 18 stage by stage through the controller, as
 * a student whose enrolment row for year 620099 already exists. A few tests also call requirement
 * implementations and a DAO directly. Setup clears leftovers and inserts the users, SIA
 * configuration, student type, enrolment, person, history and registration rows. It adds a CSE
 * configuration row only when that table is empty and records this in configuracaoCSE, so teardown
 * deletes it only then. Most tests start with abreMatricula, which logs in and opens the enrolment
 * session on a client; later stages on that same client depend on that session. The helpers netpa
 * and netpaValue are also used by the other enrolment tests in this package.
 */
package tasks.sianet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.SigesNetDataUtil;
import model.sia.dao.PreRequisitoMatriculaOracleHome;

/**
 * The web enrolment (tasks/sianet, service INDSP of application 18) through the controller, as a
 * student: the entry (stage 1) opens the student's enrolment session in the SIA configuration's
 * school year, on the rows the test inserts.
 */
class SianetTest {

	/**
	 * Login suffix of the student who has an enrolment; it is appended to each request that must
	 * log in.
	 */
	private static final String LOGIN = "&_US_=t12.matric&_PW_=segredo";

	private static final String INDSP = "_AP_=18&_MD_=1&_SR_=INDSP";

	/** True when the test inserted the CSE's configuration row (the class choice needs one). */
	private static boolean configuracaoCSE = false;

	@BeforeAll
	static void insertRows() throws Exception {
		// Deleting first removes rows left by a run that stopped before teardown.
		deleteRows();
		DIFTasksClient.insertUser(912010, "t12.matric", "segredo", 3, "cd_aluno", "62010", "cd_curso", "62000");
		// A user with no attributes, used where a request must lack the student's details.
		DIFTasksClient.insertUser(912910, "t12.semdados", "segredo", 3);
		netpa("insert into sia_optico.t_config_sia_optico (cd_lectivo, periodo, trancar_turmas_atrib, ects_modular) values ('620099', 'S1', 'N', 'N')");
		netpa("insert into cse.t_tbtipalu (cd_tip_alu, ds_tip_alu, cd_publico) values (68010, 'Trabalhador-estudante', 'S')");
		// Enrolment 62010 for year 620099 in state P with validou_termos N, which the terms test
		// expects to become S.
		netpa("insert into sia_optico.t_matriculas (cd_lectivo, nr_matricula, cd_estado, cd_curso, cd_aluno, nr_tentativa, reinscricao, validou_termos) "
				+ "values ('620099', 62010, 'P', 62000, 62010, 1, 'N', 'N')");
		netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (62010, 'Aluno Matricula Web')");
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (62000, 62010, 62010)");
		netpa("insert into cse.t_tblectivo (cd_lectivo) values ('620099')");
		netpa("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_act_cse, cd_a_s_cur) values ('620099', 62000, 62010, 'S', 1)");
		netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_cur_dis, cd_pla_dis, cd_ram_dis, cd_a_s_cur) "
				+ "values ('620099', 62000, 62010, 62050, 'A', 62000, 1, 0, 1)");
		netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (68550, 'Algebra')");
		// count(*) comes back as text, so an empty table compares equal to "0"; when a row already
		// exists it is left alone and configuracaoCSE stays false.
		if ("0".equals(netpaValue("select count(*) from cse.t_config_cse"))) {
			netpa("insert into cse.t_config_cse (mostra_nota_nao_vald_list) values ('N')");
			configuracaoCSE = true;
		}
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteUser(912010);
		netpa("delete from sia_optico.t_config_sia_optico where cd_lectivo = '620099'");
		netpa("delete from cse.t_tbtipalu where cd_tip_alu = 68010");
		DIFTasksClient.deleteUser(912910);
		netpa("delete from sia_optico.t_matriculas where cd_lectivo = '620099'");
		netpa("delete from sia_optico.t_documentos_imprimir where cd_lectivo = '620099'");
		netpa("delete from sia_optico.t_pre_req_mat where cd_lectivo = '620099'");
		netpa("delete from cse.t_inscri where cd_lectivo = '620099'");
		netpa("delete from cse.t_histalun where cd_lectivo = '620099'");
		netpa("delete from cse.t_tblectivo where cd_lectivo = '620099'");
		netpa("delete from cse.t_alunos where cd_curso = 62000 and cd_aluno = 62010");
		netpa("delete from siges.t_individuo where id_individuo = 62010");
		netpa("delete from cse.t_tbdiscip where cd_discip = 68550");
		// Deletes every CSE configuration row; setup inserted one only when the table was empty,
		// so this removes only that row.
		if (configuracaoCSE) {
			netpa("delete from cse.t_config_cse");
		}
	}

	/**
	 * Runs one statement on a new academic-database connection, binding params to the placeholders
	 * in order; JDBC counts them from 1, hence i + 1. A byte array binds a document's content, and
	 * the try closes the statement and connection.
	 */
	static void netpa(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/**
	 * Reads the first column of the first row as text; an empty result gives null.
	 */
	static String netpaValue(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql);
				ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Opens the enrolment session of the test student on the client's HTTP session (INDSP/1). */
	static DIFTasksClient abreMatricula() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(INDSP + "&_ST_=1" + LOGIN);
		// Stage 1 answering stage 4 shows the session was opened; callers rely on the returned
		// client carrying it.
		assertEquals("4", answer.text("/DIF/@stage"), answer.body);
		return client;
	}

	@Test
	void termosCondicoesAcceptedAreSavedOnTheEnrolment() throws Exception {
		DIFTasksClient client = abreMatricula();
		// Without the flag, stage 3 only shows the terms text; the request with
		// aceitaTermosCondicoes=true saves the acceptance, which is read back from the enrolment
		// row.
		Answer answer = client.get(INDSP + "&_ST_=3");
		assertTrue(answer.text("//termsConditionsText").startsWith("Termos e condi\u00e7\u00f5es da matr\u00edcula"), answer.body);
		client.get(INDSP + "&_ST_=3&aceitaTermosCondicoes=true");
		assertEquals("S", netpaValue("select validou_termos from sia_optico.t_matriculas where cd_lectivo = '620099' and nr_matricula = 62010"));
	}

	/** A one-page PDF with the form field cd_aluno holding the student's number. */
	static byte[] comprovativo(String cdAluno) throws Exception {
		// The PDF is written to memory so the bytes can be bound straight into a document column.
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		com.lowagie.text.Document doc = new com.lowagie.text.Document();
		com.lowagie.text.pdf.PdfWriter writer = com.lowagie.text.pdf.PdfWriter.getInstance(doc, out);
		doc.open();
		// The text field named cd_aluno is added as an annotation, so its value is stored in the
		// PDF form, where the tests find it as the literal (62010).
		com.lowagie.text.pdf.TextField field = new com.lowagie.text.pdf.TextField(writer, new com.lowagie.text.Rectangle(50, 700, 200, 720), "cd_aluno");
		field.setText(cdAluno);
		writer.addAnnotation(field.getTextField());
		// Closing the document completes the PDF; the bytes are taken only after that.
		doc.close();
		return out.toByteArray();
	}

	@Test
	void imprimeComprovativoAnswersTheEnrolmentsReceipt() throws Exception {
		// The receipt is stored for enrolment 62010 under COMPROVATIVO_INSCRICAO; the finally
		// block removes it so the test without a document finds none.
		netpa("insert into sia_optico.t_documentos_imprimir (cd_lectivo, nr_matricula, id_documento, documento) values ('620099', 62010, 'COMPROVATIVO_INSCRICAO', ?)",
				comprovativo("62010"));
		try {
			DIFTasksClient client = abreMatricula();
			// Stage 10 with reinsc=false answers the stored PDF itself: the body starts with the
			// PDF header and holds the field value.
			Answer answer = client.get(INDSP + "&_ST_=10&reinsc=false");
			assertEquals(200, answer.status);
			org.junit.jupiter.api.Assertions.assertTrue(answer.body.startsWith("%PDF"), answer.body);
			org.junit.jupiter.api.Assertions.assertTrue(answer.body.contains("(62010)"), "the field holds the student's number");
		} finally {
			netpa("delete from sia_optico.t_documentos_imprimir where cd_lectivo = '620099'");
		}
	}

	@Test
	void imprimeComprovativoTurmasAnswersTheClassesReceipt() throws Exception {
		netpa("insert into cse.t_documentos_aluno (cd_lectivo, cd_curso, cd_aluno, cd_documento, documento) values ('620099', 62000, 62010, 1, ?)",
				comprovativo("62010"));
		try {
			// Stage 23 takes student, course and year from the request, so a new client that logs
			// in on the same request is enough.
			Answer answer = new DIFTasksClient().get(INDSP + "&_ST_=23&cd_aluno=62010&cd_curso=62000&cdLectivo=620099" + LOGIN);
			org.junit.jupiter.api.Assertions.assertTrue(answer.body.startsWith("%PDF"), answer.body);
			org.junit.jupiter.api.Assertions.assertTrue(answer.body.contains("(62010)"), "the field holds the student's number");
			// Without the school year the code says it has no enrolment data
			answer = new DIFTasksClient().get(INDSP + "&_ST_=23&cd_aluno=62010&cd_curso=62000" + LOGIN);
			// Without cdLectivo the answer carries the no-data message in its task attributes
			// instead of a PDF.
			org.junit.jupiter.api.Assertions.assertTrue(answer.text("/DIF/Output/TaskAtributes/@exceptionMsg").contains("foi possivel obter os dados relativos"), answer.body);
		} finally {
			netpa("delete from cse.t_documentos_aluno where cd_lectivo = '620099'");
		}
	}

	@Test
	void imprimeComprovativoWithoutTheDocumentSaysSo() throws Exception {
		DIFTasksClient client = abreMatricula();
		Answer answer = client.get(INDSP + "&_ST_=10&reinsc=false");
		// With no stored document, stage 10 goes to the error stage 13 with its message in the
		// task attributes.
		assertEquals("13", answer.text("/DIF/@stage"), answer.body);
		assertEquals("N&atilde;o foi possivel obter o documento da matricula", answer.text("/DIF/Output/TaskAtributes/@exceptionMsg"), answer.body);
	}

	/** The student's registration in 68550 with its theory and theory-practice classes (null: none). */
	static void inscricao(String turmaT, String turmaTP) throws Exception {
		// Registers discipline 68550 in period S1 of year 620099; the tests that call this delete
		// the row in their own finally blocks so other tests never see it.
		netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_cur_dis, cd_pla_dis, cd_ram_dis, cd_a_s_cur, cd_turma_t, cd_turma_tp) "
				+ "values ('620099', 62000, 62010, 68550, 'S1', 62000, 1, 0, 1, ?, ?)", turmaT, turmaTP);
	}

	@Test
	void gravaTurmasInscriSavesTheChosenClassOnTheRegistration() throws Exception {
		inscricao("T68551", null);
		try {
			// The class choice takes the registration's class into the session; saving writes it back
			DIFTasksClient client = abreMatricula();
			// Stage 20 loads the registration's class, T68551, into the session.
			client.get(INDSP + "&_ST_=20");
			// Changing the row after the session has its copy shows that stage 21 writes the
			// session's value back: the column returns to T68551.
			netpa("update cse.t_inscri set cd_turma_t = 'T68552' where cd_lectivo = '620099' and cd_discip = 68550");
			client.get(INDSP + "&_ST_=21");
			assertEquals("T68551", netpaValue("select cd_turma_t from cse.t_inscri where cd_lectivo = '620099' and cd_discip = 68550"));
		} finally {
			netpa("delete from cse.t_inscri where cd_lectivo = '620099' and cd_discip = 68550");
		}
	}

	@Test
	void gravaTurmasInscriWithoutTheChosenClassesIsAnError() throws Exception {
		// A newly opened session never went through the class choice, so stage 21 has no chosen
		// classes and reports an error.
		Answer answer = abreMatricula().get(INDSP + "&_ST_=21&cd_aluno=62010&cd_curso=62000");
		org.junit.jupiter.api.Assertions.assertTrue(answer.text("/DIF/Error").contains("Problema a obter turmas!"), answer.body);
	}

	@Test
	void fichaAlunoShowsTheStudentsRecord() throws Exception {
		Answer answer = abreMatricula().get(INDSP + "&_ST_=6");
		assertEquals("Aluno Matricula Web", answer.text("/DIF/Output/nome"), answer.body);
		assertEquals("62010", answer.text("/DIF/Output/numaluno"), answer.body);
	}

	@Test
	void fichaAlunoRequirementIsNotMetWithTheRequiredFieldsMissing() throws Exception {
		// The student's record holds only the name
		java.util.Hashtable<String, String> context = new java.util.Hashtable<String, String>();
		context.put("codigoCurso", "62000");
		context.put("codigoAluno", "62010");
		modules.requirements.implementation.sianet.fichaaluno.RequirementImpl requirement = new modules.requirements.implementation.sianet.fichaaluno.RequirementImpl();
		// The requirement reads the course and student codes from the context; with only the name
		// on record its validation fails, and the processor's list of messages for missing
		// required fields is not empty.
		requirement.inicialization(context, new java.util.HashMap<>());
		requirement.processRequirementValidations();
		assertEquals(false, requirement.isValid());
		assertEquals(true, tasks.csenet.baselogic.FichaAlunoInformationProcessor.requiredDataIsFilledMessages(62000, 62010L, false).size() > 0);
	}

	@Test
	void gravarFichaAlunoClearsItsRequirementAndGoesToTheRequirements() throws Exception {
		// A pending FICHA_DO_ALUNO requirement row; saving the form at stage 7 with sex and birth
		// date deletes it and returns to stage 4.
		netpa("insert into sia_optico.t_pre_req_mat (cd_lectivo, nr_matricula, id_pre_req) values ('620099', 62010, 'FICHA_DO_ALUNO')");
		Answer answer = abreMatricula().get(INDSP + "&_ST_=7&changeEmail=N&sexo=F&dtnasc_dia=01&dtnasc_mes=02&dtnasc_ano=2000");
		assertEquals("4", answer.text("/DIF/@stage"), answer.body);
		assertEquals("0", netpaValue("select count(*) from sia_optico.t_pre_req_mat where cd_lectivo = '620099' and id_pre_req = 'FICHA_DO_ALUNO'"));
	}

	@Test
	void aPrerequisiteOfAMatriculaIsUpdatedByItsKey() throws Exception {
		netpa("insert into sia_optico.t_pre_req_mat (cd_lectivo, nr_matricula, id_pre_req) values ('620099', 62011, 'DOCUMENTOS')");
		// The arguments are the new year, number and requirement, then the old key, so the row
		// 620099, 62011, DOCUMENTOS becomes FOTOGRAFIA; teardown removes it with the rest of year
		// 620099.
		PreRequisitoMatriculaOracleHome.getHome().updatePreRequisitosMatricula("620099", 62011L, "FOTOGRAFIA", "620099", 62011L, "DOCUMENTOS");
		assertEquals("FOTOGRAFIA", netpaValue("select id_pre_req from sia_optico.t_pre_req_mat where cd_lectivo = '620099' and nr_matricula = 62011"));
	}

	@Test
	void gravarFichaAlunoNoSigesKeepsTheAnswersInTheStoredPdf() throws Exception {
		// Starting with no stored documents makes the requirement unmet before the save.
		netpa("delete from sia_optico.t_documentos_imprimir where cd_lectivo = '620099'");
		// The requirement on that record (fichaalunouc) is met once every answer is saved
		assertEquals(false, fichaAlunoUC());
		DIFTasksClient client = abreMatricula();
		// Stage 9 saves the answers, apoiolingport S with its description and the rest N, and
		// returns to stage 4; stage 8 then shows them back.
		assertEquals("4", client.get(INDSP + "&_ST_=9&apoiolingport=S&apoiolingportdesc=Curso&paloptimor=N&bolseiro=N&acordo=N&acordopais=N")
				.text("/DIF/@stage"));
		Answer answer = client.get(INDSP + "&_ST_=8");
		assertEquals("Aluno Matricula Web", answer.text("/DIF/Output/nome"), answer.body);
		assertEquals("S", answer.text("/DIF/Output/apoiolingport"), answer.body);
		assertEquals("N", answer.text("/DIF/Output/bolseiro"), answer.body);
		// After the save, the requirement on enrolment 62010 of year 620099 is met.
		assertEquals(true, fichaAlunoUC());
	}

	/**
	 * Builds the fichaalunouc requirement for enrolment 62010 of year 620099 with an empty map as
	 * its second argument, runs its validations and returns whether it passed.
	 */
	private static boolean fichaAlunoUC() throws Exception {
		java.util.Hashtable<String, String> context = new java.util.Hashtable<String, String>();
		context.put("codigoLectivo", "620099");
		context.put("codigoMatricula", "62010");
		modules.requirements.implementation.sianet.fichaalunouc.RequirementImpl requirement = new modules.requirements.implementation.sianet.fichaalunouc.RequirementImpl();
		requirement.inicialization(context, new java.util.HashMap<>());
		requirement.processRequirementValidations();
		return requirement.isValid();
	}

	@Test
	void escolhaTurmasWithoutStudentAndCourseSaysSo() throws Exception {
		// Both class-choice stages, 17 and 20, must fail the same way, each on its own newly
		// opened session.
		for (String stage : new String[] { "17", "20" }) {
			// The enrolment session opened, a user without the student's details in it
			Answer answer = abreMatricula().get(INDSP + "&_ST_=" + stage + "&_US_=t12.semdados&_PW_=segredo");
			// The error goes to stage 13, with the message in the task attributes.
			assertEquals("13", answer.text("/DIF/@stage"), answer.body);
			assertEquals("Dados do aluno e curso", answer.text("/DIF/Output/TaskAtributes/@exceptionMsg"));
		}
	}

	/** The column of the class type (T, TP, ...) of the registration in 68550 in the class choice. */
	static String coluna(String tipo) {
		// XPath to the column of the given header in the row of discipline 68550, e.g. coluna("T")
		// selects the theory column.
		return "//EscolhaTurmas/Rows/Row[@cdDiscip='68550']/Column[@header='" + tipo + "']";
	}

	/** The column's style and whether it links to the choice, e.g. "colunas escolher true". */
	static String estilo(Answer answer, String tipo) throws Exception {
		// Joins the cssClass and link attributes with a space, so the tests compare one string
		// such as colunas definitiva false.
		return answer.text(coluna(tipo) + "/@cssClass") + " " + answer.text(coluna(tipo) + "/@link");
	}

	@Test
	void escolhaTurmasPreInscriListsTheChosenClassesAndThoseToChoose() throws Exception {
		// The theory class registered, the theory-practice one still to choose
		inscricao("T68551", null);
		try {
			// Stage 17 lists the registered theory class and marks the row modoPreInscricao S; the
			// theory-practice column, with no class, is styled to choose and linked.
			Answer answer = abreMatricula().get(INDSP + "&_ST_=17");
			assertEquals("T68551", answer.text(coluna("T")), answer.body);
			assertEquals("S", answer.text("//EscolhaTurmas/Rows/Row[@cdDiscip='68550']/@modoPreInscricao"));
			assertEquals("colunas escolher true", estilo(answer, "TP"));
		} finally {
			netpa("delete from cse.t_inscri where cd_lectivo = '620099' and cd_discip = 68550");
		}
	}

	@Test
	void escolhaTurmasInscriLocksTheRegisteredClassesNotAuthorised() throws Exception {
		inscricao("T68552", "T68551");
		// Only T68551 is authorised; switching the authorised list on below locks the registered
		// theory class T68552 as definitive with no link, while the authorised theory-practice
		// class keeps its link.
		netpa("insert into sia_optico.t_cfg_tur_autoriz (cd_turma) values ('T68551')");
		netpa("update sia_optico.t_config_sia_optico set act_lista_tur_autoriz = 'S' where cd_lectivo = '620099'");
		try {
			// The registration's theory class is not authorised: locked; the theory-practice one may change
			Answer answer = abreMatricula().get(INDSP + "&_ST_=20");
			assertEquals("colunas definitiva false", estilo(answer, "T"), answer.body);
			assertEquals("colunas true", estilo(answer, "TP"));
		} finally {
			// Restores the configuration and removes the authorisation and registration so other
			// tests see the setup as it was.
			netpa("update sia_optico.t_config_sia_optico set act_lista_tur_autoriz = null where cd_lectivo = '620099'");
			netpa("delete from sia_optico.t_cfg_tur_autoriz where cd_turma = 'T68551'");
			netpa("delete from cse.t_inscri where cd_lectivo = '620099' and cd_discip = 68550");
		}
	}

	@Test
	void withoutTheEnrolmentSessionTheStudentGoesBackToTheEntryWhichOpensIt() throws Exception {
		// A new client calls stage 3 without having opened the session; the answer is the INDSP
		// service with the session alert, at stage 4 after the entry has opened it.
		Answer answer = new DIFTasksClient().get(INDSP + "&_ST_=3&aceitaTermosCondicoes=true" + LOGIN);
		assertEquals("INDSP", answer.text("/DIF/@service"), answer.body);
		assertEquals("Erro de SessionConfigurations do SIANet.", answer.text("//Alerts/Alert"), answer.body);
		assertEquals("4", answer.text("/DIF/@stage"), answer.body);
	}

	@Test
	void sianetErrorTaskShowsTheMessageItIsGiven() throws Exception {
		// Stage 13 shows the URL-decoded exceptionMsg parameter in its task attributes.
		Answer answer = new DIFTasksClient().get(INDSP + "&_ST_=13&exceptionMsg=Falhou%20a%20matricula" + LOGIN);
		assertEquals("Falhou a matricula", answer.text("/DIF/Output/TaskAtributes/@exceptionMsg"), answer.body);
	}

	@Test
	void seleccionaTiposAlunosListsTheTypesWithTheirDescriptions() throws Exception {
		// Stage 2 with type 68010 selected lists it with the description inserted in setup.
		Answer answer = abreMatricula().get(INDSP + "&_ST_=2&duracao=62S&function=X&tiposSeleccionados=68010");
		assertEquals("Trabalhador-estudante", answer.text("//MyTiposAlunoList/L[@tipoAlunoId='68010']/@descricao"), answer.body);
	}
}
