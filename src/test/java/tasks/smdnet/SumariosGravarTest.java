/*
 * Checks the summary pages of application 5 that write, reading each result back from netpaDS
 * through SMDTestData.value. Because every test changes rows, the data is rebuilt before and
 * deleted after each test. The job test polls, because its absences are written after the answer.
 * sumarioDaAula finds the summary linked to the lesson of a given day.
 */
package tasks.smdnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The summaries' pages that save (application 5), each read back in netpaDS: writing the summary of a
 * lesson, editing, changing the state of and deleting a summary, marking an absence on a lesson and
 * marking the absences of the lessons without summary (a job).
 */
class SumariosGravarTest {

	private static final String DOCENTE = SMDTestData.DOCENTE + "&_AP_=5&_MD_=1&_OFORMAT_=XML";

	/** The summary of the lesson of the day (DD-MM-YYYY), or null */
	private static String sumarioDaAula(String dia) throws Exception {
		// to_date with 'DD-MM-YYYY' takes the day in the same format the pages use.
		return SMDTestData.value("select cd_sumario from csh.t_aulas where cd_instituic = 63501 and dt_ocupacao = to_date(?, 'DD-MM-YYYY')",
				dia);
	}

	@BeforeEach
	void insertRows() throws Exception {
		SMDTestData.insertRows();
	}

	@AfterEach
	void deleteRows() throws Exception {
		SMDTestData.deleteRows();
	}

	@Test
	void lancamentoSumarioGravarWritesTheSummaryOfTheLesson() throws Exception {
		// hrInicial 480 with one 60-minute cell gives hora_final 540. %3D encodes the '=' of the
		// description and %20 a space.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=140&_ST_=5&campoReferencia=63501&dtOcupacao=11-03-2024&nrDetalhe=1"
				+ "&nrOcupacao=1&disTur_1=63501-T1-1-1&hrInicial=480&titulo=Segunda%20lei&descricao=F%3Dma&codTipoAula=T63&estado=1"
				+ "&numAula=2&totalAlunos=2&nrPresencas=1");
		assertEquals(200, answer.status, answer.body);
		// After saving, the answer returns to stage 1 of the service.
		assertEquals("1", answer.text("/DIF/@stage"));
		String cdSumario = sumarioDaAula("11-03-2024");
		assertEquals("Segunda lei", SMDTestData.value("select titulo from csd.t_sumarios_aulas where cd_sumario = ?", cdSumario));
		assertEquals("540", SMDTestData.value("select hora_final from csd.t_sumarios_aulas where cd_sumario = ?", cdSumario));
		assertEquals("1", SMDTestData.value("select nr_presencas from csd.t_sumarios_aulas where cd_sumario = ?", cdSumario));
	}

	@Test
	void edicaoSumarioGravarSavesTheSummaryAndShowsItAgain() throws Exception {
		// hrFinal is sent as "09:00" and stored as 540 minutes.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=7&codSumario=63501&campoReferencia=63501&dtOcupacao=04-03-2024"
				+ "&disTur_1=63501-T1-1-1&hrInicial=480&hrFinal=09:00&titulo=Leis%20revistas&descricao=Inercia&codTipoAula=T63&codEstado=1&numAula=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("6", answer.text("/DIF/@stage"));
		assertEquals("Leis revistas", answer.text("//Sumario/L/@titulo"));
		assertEquals("Inercia", SMDTestData.value("select descricao from csd.t_sumarios_aulas where cd_sumario = 63501"));
		assertEquals("540", SMDTestData.value("select hora_final from csd.t_sumarios_aulas where cd_sumario = 63501"));
	}

	@Test
	void edicaoSumarioGravarMovesTheLessonToAnotherRoom() throws Exception {
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=7&codSumario=63501&campoReferencia=63501&dtOcupacao=04-03-2024"
				+ "&disTur_1=63501-T1-1-1&hrInicial=480&hrFinal=09:00&titulo=Leis&descricao=Inercia&codTipoAula=T63&codEstado=1&numAula=1"
				+ "&CdSala_63501_T1_1_1=63502");
		assertEquals(200, answer.status, answer.body);
		assertEquals("63502", SMDTestData.value("select cd_sala from csh.t_aulas where cd_sumario = 63501"));
	}

	@Test
	void updateEstadoSumarioChangesTheState() throws Exception {
		// State 2 is described as "Falta"; nextStage=4 shows the summary afterwards.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=9&codSumario=63501&estado=2&nextStage=4");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Falta", answer.text("//Sumario/L/@dsEstado"));
		assertEquals("2", SMDTestData.value("select cd_estado from csd.t_sumarios_aulas where cd_sumario = 63501"));
	}

	@Test
	void apagarSumarioDeletesTheSummaryAndFreesTheLesson() throws Exception {
		// The list comes back empty because the deleted summary was the only one.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=8&codSumario=63501&nextStage=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("0", answer.text("count(//Sumarios/Rows/Row)"));
		assertNull(SMDTestData.value("select cd_sumario from csd.t_sumarios_aulas where cd_sumario = 63501"));
		assertNull(sumarioDaAula("04-03-2024"));
	}

	@Test
	void marcarFaltaGivesTheLessonASummaryInTheAbsenceState() throws Exception {
		// accao=F records an absence. horaInicio "08:00" is stored as hora_inicial 480.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=140&_ST_=6&campoReferencia=63501&dtOcupacao=18-03-2024&nrDetalhe=1"
				+ "&nrOcupacao=1&accao=F&totalAlunos=2&numAula=3&horaInicio=08:00&horaFim=09:00&codTipoAula=T63");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("count(//Sumarios/Rows/Row)"));
		String cdSumario = sumarioDaAula("18-03-2024");
		assertEquals("2", SMDTestData.value("select cd_estado from csd.t_sumarios_aulas where cd_sumario = ?", cdSumario));
		assertEquals("480", SMDTestData.value("select hora_inicial from csd.t_sumarios_aulas where cd_sumario = ?", cdSumario));
	}

	@Test
	void marcarFaltasMarksTheLessonsWithoutSummaryInAJob() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// The school is kept in the session by the summaries' pages
		client.get(SMDTestData.SERVICOS + "&_AP_=5&_SR_=142&_ST_=4&anoLectivo=63501&_OFORMAT_=XML");
		// The dates left empty: every lesson of the year
		Answer answer = client.get(SMDTestData.SERVICOS + "&_AP_=5&_SR_=143&_ST_=2&_OFORMAT_=XML&titProcesso=Faltas&descProcesso=SMD"
				+ "&anoLectivo=63501&cdDocente=63501&initDate_dia=&initDate_mes=&initDate_ano=&endDate_dia=&endDate_mes=&endDate_ano=");
		assertEquals(200, answer.status, answer.body);
		// The job request answers as service 144, with service 143 as the first entry of the page
		// list.
		assertEquals("144", answer.text("/DIF/@service"));
		assertEquals("143", answer.text("//Page/L[1]/@serv"));
		// The job writes after the answer, so this polls up to 50 times at 100 ms until both
		// lessons without a summary have one.
		for (int i = 0; i < 50 && (sumarioDaAula("11-03-2024") == null || sumarioDaAula("18-03-2024") == null); i++) {
			Thread.sleep(100);
		}
		for (String dia : new String[] { "11-03-2024", "18-03-2024" }) {
			// Each lesson that had no summary now has one in state 2.
			assertEquals("2", SMDTestData.value("select cd_estado from csd.t_sumarios_aulas where cd_sumario = ?", sumarioDaAula(dia)));
		}
	}
}
