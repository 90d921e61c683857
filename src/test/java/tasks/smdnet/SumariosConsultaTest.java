/*
 * Checks the summary pages of application 5 that only read data. The rows are built once for the
 * class, with BeforeAll and AfterAll. Requests go as the teacher, or as the staff user for
 * validation and the change of school. Answers are asked for as XML so XPath can read them. The
 * PDF print is fetched raw and its text extracted by SMDTestData. The one test that adds a summary
 * removes it in a finally block, so the shared rows stay as built.
 */
package tasks.smdnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The summaries' pages that only read (application 5): the summary, its edition form and print, the
 * searches, the lessons still without summary and the summary form of one, the validation list, the
 * top/menu/banner, the change of school and the subject and teacher lists.
 */
class SumariosConsultaTest {

	/**
	 * _OFORMAT_=XML makes the answer the XML these XPaths read.
	 */
	private static final String DOCENTE = SMDTestData.DOCENTE + "&_AP_=5&_MD_=1&_OFORMAT_=XML";

	private static final String SERVICOS = SMDTestData.SERVICOS + "&_AP_=5&_MD_=1&_OFORMAT_=XML";

	@BeforeAll
	static void insertRows() throws Exception {
		SMDTestData.insertRows();
	}

	@AfterAll
	static void deleteRows() throws Exception {
		SMDTestData.deleteRows();
	}

	@Test
	void consultaSumarioShowsTheSummaryAndItsLesson() throws Exception {
		// Start hour 480 minutes is shown as "08:00", and state 1 as its description "Lancado".
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=4&codSumario=63501&printOpt=true");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Leis de Newton", answer.text("//Sumario/L/@titulo"));
		assertEquals("08:00", answer.text("//Sumario/L/@horaInicio"));
		assertEquals("Lancado", answer.text("//Sumario/L/@dsEstado"));
		assertEquals("Fisica SMD", answer.text("//Sumario/L/@dsDiscip"));
		// Lesson dates come back in DD-MM-YYYY.
		assertEquals("04-03-2024", answer.text("//AulasSumario/L/@dtOcupacao"));
		assertEquals("Prof. Rui Docente", answer.text("//Docente/@nomeDocente"));
	}

	@Test
	void edicaoSumarioListsTheLessonsItMayJoin() throws Exception {
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=6&codSumario=63501");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Primeira lei", answer.text("//Sumario/L/@descricao"));
		assertEquals("Teorica SMD", answer.text("//TiposAula/L[@cdTipoAula='T63']/@descTipoAula"));
		// Class T1 is marked selected because it is the summary's lesson.
		assertEquals("S", answer.text("//DisciplinaTurma/L[@cdTurma='T1']/@selected"));
	}

	@Test
	void sumarioPrintAnswersAPdfOfTheSummary() throws Exception {
		byte[] pdf = SMDTestData.pdf(DOCENTE + "&_SR_=129&_ST_=5&codSumario=63501");
		// A PDF starts with the bytes "%PDF".
		assertTrue(new String(pdf, 0, 5, "ISO-8859-1").startsWith("%PDF"));
		String text = SMDTestData.pdfText(pdf);
		assertTrue(text.contains("Escola SMD"), text);
		// In PDF string literals parentheses are escaped with a backslash, so the expected text
		// contains "\(T1\)".
		assertTrue(text.contains("Fisica SMD \\(T1\\) - 04-03-2024"), text);
		assertTrue(text.contains("Aula 1: Leis de Newton"), text);
		assertTrue(text.contains("Primeira lei"), text);
	}

	@Test
	void listagemPesquisaSumariosListaHasTheLaunchedSummary() throws Exception {
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=1&anoLectivo=63501");
		assertEquals(200, answer.status, answer.body);
		// Only the first lesson has a summary, so the year's search returns one row.
		assertEquals("1", answer.text("count(//Sumarios/Rows/Row)"));
		assertEquals("63501", answer.text("//Sumarios/Rows/Row/@cdSumario"));
		// The span 480 to 540 minutes is shown as "08:00 - 09:00".
		assertEquals("08:00 - 09:00", answer.text("//Sumarios/Rows/Row/Column[@header='hora']"));
		assertEquals("Lancado", answer.text("//Sumarios/Rows/Row/Column[@header='estado']"));
		assertEquals("2", answer.text("//Sumarios/Rows/Row/Column[@header='npresencas']"));
	}

	@Test
	void listagemPesquisaSumariosDiscipListsTheSubjectsSummaries() throws Exception {
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=2&anoLectivo=63501&cdDiscip=63501");
		assertEquals(200, answer.status, answer.body);
		// The state list includes state 2, which insertRows merges in.
		assertEquals("Falta", answer.text("//StatusSumario/L[@cdStatus='2']/@dsStatus"));
		assertEquals("1", answer.text("//Sumarios/@totalPages"));
		// One XPath concatenates three attributes with '|', so a single assertion checks subject,
		// hour and state.
		assertEquals("Fisica SMD|08:00|Lancado", answer.text("concat(//ListaSumarios/L[@cdSumario='63501']/@dsDiscip, '|',"
				+ " //ListaSumarios/L/@horaIni, '|', //ListaSumarios/L/@estado)"));
	}

	@Test
	void listagemPesquisaSumariosMensalListsTheMonthsSummaries() throws Exception {
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=3&anoLectivo=63501&initDate=01-03-2024&endDate=31-03-2024");
		assertEquals(200, answer.status, answer.body);
		// The seeded period S1 is the second entry of the period list.
		assertEquals("S1", answer.text("//Periodos/L[2]/@cdPeriodo"));
		assertEquals("1", answer.text("//Sumarios/@totalPages"));
		assertEquals("04-03-2024", answer.text("//ListaSumarios/L[@cdSumario='63501']/@data"));
		// The second month has no lessons, so no summaries are listed.
		answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=3&anoLectivo=63501&initDate=01-04-2024&endDate=30-04-2024");
		assertEquals("0", answer.text("count(//ListaSumarios/L)"));
	}

	@Test
	void lancamentoSumarioListagem1ListsTheLessonsWithoutSummary() throws Exception {
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=140&_ST_=1&anoLectivo=63501");
		assertEquals(200, answer.status, answer.body);
		// The second and third lessons have no summary and are listed in date order.
		assertEquals("2", answer.text("count(//Sumarios/Rows/Row)"));
		assertEquals("11-03-2024", answer.text("//Sumarios/Rows/Row[1]/@data"));
		assertEquals("18-03-2024", answer.text("//Sumarios/Rows/Row[2]/@data"));
	}

	@Test
	void preparaSumarioFillsTheFormOfTheLesson() throws Exception {
		// campoReferencia, dtOcupacao, nrDetalhe and nrOcupacao match the seeded lesson's keys.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=140&_ST_=4&campoReferencia=63501&dtOcupacao=11-03-2024"
				+ "&nrDetalhe=1&nrOcupacao=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("2", answer.text("//DisciplinaTurma/L/@totalAlunos"));
		assertEquals("Sala SMD A", answer.text("//DisciplinaTurma/L/@dsSala"));
		// One 60-minute cell from 08:00 ends at 09:00.
		assertEquals("09:00", answer.text("//DetalheAula/L/@horaFim"));
		assertEquals("60", answer.text("//Output/duracao"));
		assertEquals("Rui Docente SMD", answer.text("//Docente/L/@nome"));
		// Room A has the lesson: only room B is free at that hour
		assertEquals("Sala SMD B", answer.text("//SalasList/L[@CdSala!='-1']/@DsSala"));
	}

	@Test
	void preparaSumarioShowsTheLessonTypeOfAPendingSummary() throws Exception {
		// A summary still to launch (state 4) of the lesson of 11 March, of the lesson type T63
		SMDTestData.netpa("insert into csd.t_sumarios_aulas (cd_sumario, hora_inicial, hora_final, numero_aula, cd_tipo_aula, titulo,"
				+ " cd_estado, cd_docente, cd_discip) values (63503, 480, 540, 2, 'T63', 'Por lancar', 4, 63501, 63501)");
		// The second lesson now points at the pending summary, so its form shows that summary's
		// lesson type.
		SMDTestData.netpa("update csh.t_aulas set cd_sumario = 63503 where cd_instituic = 63501 and dt_ocupacao = date '2024-03-11'");
		try {
			Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=140&_ST_=4&campoReferencia=63501&dtOcupacao=11-03-2024"
					+ "&nrDetalhe=1&nrOcupacao=1");
			assertEquals(200, answer.status, answer.body);
			assertEquals("T63", answer.text("//DetalheAula/L/@tipoAula"));
		} finally {
			SMDTestData.netpa("update csh.t_aulas set cd_sumario = null where cd_instituic = 63501 and dt_ocupacao = date '2024-03-11'");
			SMDTestData.netpa("delete from csd.t_sumarios_aulas where cd_sumario = 63503");
		}
	}

	@Test
	void validacaoSumariosListsTheSchoolsSummariesToStaff() throws Exception {
		// The staff user, in the summaries managers' group, sees the school's summaries for
		// validation.
		Answer answer = new DIFTasksClient().get(SERVICOS + "&_SR_=142&_ST_=4&anoLectivo=63501");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("//Output/numSumarios"));
		// The teacher column is shown as the teacher's code in brackets followed by his name.
		assertEquals("[63501] Rui Docente SMD", answer.text("//Sumarios/Rows/Row/Column[@header='docente']"));
	}

	@Test
	void topoMenuAndBannerShowTheSchoolTeacherAndUser() throws Exception {
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=SMD&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Escola SMD", answer.text("//Instituicao/L/@dsInst"));
		assertEquals("Rui Docente SMD", answer.text("//Docente/L/@nome"));
		assertEquals("5", answer.text("//Menu/@application"));
		// The user's name is shown as "Test" followed by the login.
		assertEquals("Test smd.docente", answer.text("//OtherData/user/@name"));
	}

	@Test
	void alterarInstituicaoGoesToTheValidationOfTheSchool() throws Exception {
		// Changing the school moves the answer to service 142 at stage 4 with that school
		// selected.
		Answer answer = new DIFTasksClient().get(SERVICOS + "&_SR_=SMD&_ST_=2&cdInst=63501");
		assertEquals(200, answer.status, answer.body);
		assertEquals("142", answer.text("/DIF/@service"));
		assertEquals("4", answer.text("/DIF/@stage"));
		assertEquals("63501", answer.text("//Output/instituicaoSel"));
	}

	@Test
	void listaDisciplinasAndListaDocentesSumariosListTheTeachersSubject() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// The school is kept in the session by the summaries' pages
		client.get(DOCENTE + "&_SR_=SMD&_ST_=1");
		// This request filters the subjects by period S1 and teacher 63501. The one below lists
		// the teachers without a teacher filter.
		Answer answer = client.get(DOCENTE + "&_SR_=SMDLISTAS&_ST_=1&anoLectivo=63501&periodo=S1&cdDocente=63501");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("//Disciplinas/@count"));
		assertEquals("63501", answer.text("//Disciplinas/L/@cdDiscip"));
		answer = client.get(DOCENTE + "&_SR_=SMDLISTAS&_ST_=2&anoLectivo=63501&periodo=S1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("//Docentes/@count"));
	}
}
