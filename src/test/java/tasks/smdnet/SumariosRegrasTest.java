/*
 * Each test sends page requests through DIFTasksClient as a given user, then checks one of three
 * outcomes for a broken rule: an error text, a redirect to another service and stage with an
 * alert, or a warning on the same page. Where a test writes, it also reads the database to confirm
 * a rejected change left the row untouched. The one-time setup adds a second teacher, a
 * social-services user, a summary with no lessons and a lesson that occupies room 63502 on 4
 * March. The validation test resets summary 63501 to state 1, because the state-change test later
 * asserts that state.
 */
package tasks.smdnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.SigesNetGroupConstants;

/**
 * The rules the summaries' pages check: the summary must be given and exist, a teacher works only on
 * his lessons, a lesson already summarised or marked absent is not launched again, a summary needs a
 * title, an absence needs its lesson, validation is for staff, the state change and deletion need the
 * next stage and a summary with lessons, and a lesson cannot move to an occupied room.
 */
class SumariosRegrasTest {

	/**
	 * Asking for XML output lets answer.text read the reply's elements and attributes by path.
	 */
	private static final String DOCENTE = SMDTestData.DOCENTE + "&_AP_=5&_MD_=1&_OFORMAT_=XML";

	/** Another teacher (63502) */
	private static final String OUTRO_DOCENTE = DOCENTE.replace("smd.docente&", "smd.docente2&").replace("cd_funcionario=63501", "cd_funcionario=63502");

	@BeforeAll
	static void insertRows() throws Exception {
		SMDTestData.insertRows();
		// This is the login OUTRO_DOCENTE uses; it is bound to teacher 63502, who gives none of
		// summary 63501's lessons.
		DIFTasksClient.insertUser(913901, "smd.docente2", "pw635", 7, "cd_funcionario", "63502");
		DIFTasksClient.insertUser(921010, "smd.h21.sas", "pw635", 5, "cd_funcionario", "63502");
		// Putting user 921010 in the social-services group lets the validation test show that this
		// group cannot change a summary's state.
		DIFTasksClient.difdb("insert into dif.usergroups values (921010, ?)", SigesNetGroupConstants.SAS_IDENTIFIER);
		// A summary without lessons, and another subject's lesson in room B at the time of the 4 March lesson
		SMDTestData.netpa("insert into csd.t_sumarios_aulas (cd_sumario, titulo, cd_estado) values (63502, 'Sem aulas', 1)");
		// The lesson shares campo_referencia 63501 and the 4 March date but belongs to subject
		// 63502, class T9 and room 63502, so moving the 63501 lesson to room 63502 clashes with
		// it.
		SMDTestData.netpa("insert into csh.t_aulas (tipo_horario, nr_detalhe, campo_referencia, cd_instituic, cd_lectivo, dt_ocupacao,"
				+ " nr_ocupacao, cd_discip, cd_turma, cd_docente, cd_sala, duracao_aula) values ('S', 1, 63501, 63501, '63501',"
				+ " date '2024-03-04', 2, 63502, 'T9', 63502, 63502, 60)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Shared rows go through SMDTestData; the two users added here are removed by their own
		// ids.
		SMDTestData.deleteRows();
		DIFTasksClient.deleteUser(913901);
		DIFTasksClient.deleteUser(921010);
	}

	@Test
	void theSummaryMustBeGivenAndExist() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Stage 4 without codSumario fails first; the second request passes a code no row has.
		Answer answer = client.get(DOCENTE + "&_SR_=129&_ST_=4");
		assertEquals(500, answer.status);
		assertEquals("O sumario nao foi indicado.", answer.text("/DIF/Error"));
		answer = client.get(DOCENTE + "&_SR_=129&_ST_=4&codSumario=63999");
		assertEquals("O sumario 63999 nao existe.", answer.text("/DIF/Error"));
	}

	@Test
	void aTeacherEditsAndLaunchesOnlyTheSummariesOfHisLessons() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Teacher 63502 asks to edit summary 63501, whose lessons belong to teacher 63501.
		Answer answer = client.get(OUTRO_DOCENTE + "&_SR_=129&_ST_=6&codSumario=63501");
		assertEquals(500, answer.status);
		assertEquals("O docente so pode editar os sumarios das aulas que lecciona.", answer.text("/DIF/Error"));
		// Service 140 stage 4 prepares a lesson for launching; the 11 March lesson is not this
		// teacher's.
		answer = client.get(OUTRO_DOCENTE + "&_SR_=140&_ST_=4&campoReferencia=63501&dtOcupacao=11-03-2024&nrDetalhe=1&nrOcupacao=1");
		assertEquals("O docente so pode lancar sumarios que leccione.", answer.text("/DIF/Error"));
	}

	@Test
	void aLessonWithALaunchedSummaryIsNotPreparedAgain() throws Exception {
		// The 4 March lesson already has a summary, so preparing it again yields only the generic
		// inconsistency error; trim drops the spacing around that text.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=140&_ST_=4&campoReferencia=63501&dtOcupacao=04-03-2024&nrDetalhe=1"
				+ "&nrOcupacao=1");
		assertEquals(500, answer.status);
		assertEquals("Dados inconsistentes. Por favor tente novamente.", answer.text("/DIF/Error").trim());
	}

	@Test
	void aSummaryWithoutTitleGoesBackToTheFormWithAWarning() throws Exception {
		// Every field but titulo is sent for the 18 March lesson.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=140&_ST_=5&campoReferencia=63501&dtOcupacao=18-03-2024&nrDetalhe=1"
				+ "&nrOcupacao=1&disTur_1=63501-T1-1-1&hrInicial=480&descricao=Texto&codTipoAula=T63&estado=1&numAula=3&totalAlunos=2");
		// The redirection is to the lesson's form (service 140, stage 4)
		assertEquals("140", answer.text("/DIF/@service"));
		assertEquals("4", answer.text("/DIF/@stage"));
		assertEquals("Preencha o título do sumário.", answer.text("/DIF/Alerts/Alert"));
	}

	@Test
	void anAbsenceWithoutItsLessonGoesToTheErrorStage() throws Exception {
		// Setting accao=F records an absence, and campoReferencia is left out, so the alert ends
		// by naming that parameter.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=140&_ST_=6&dtOcupacao=18-03-2024&nrDetalhe=1&nrOcupacao=1&accao=F"
				+ "&totalAlunos=2&numAula=3&horaInicio=08:00&horaFim=09:00&codTipoAula=T63");
		assertEquals("143", answer.text("/DIF/@service"));
		assertEquals("3", answer.text("/DIF/@stage"));
		assertTrue(answer.text("/DIF/Alerts/Alert").endsWith("(campoReferencia)"), answer.body);
	}

	@Test
	void validationIsOnlyForStaffAndTheSummariesManagers() throws Exception {
		// A teacher's login is refused service 142 outright.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=142&_ST_=4&anoLectivo=63501");
		assertEquals(500, answer.status);
		assertEquals("N\u00e3o tem direitos de acesso!", answer.text("/DIF/Error"));
		// Staff of social services (group 9) may not change a summary's state; the summaries manager (group 12) validates it
		String estado = "&_AP_=5&_OFORMAT_=XML&_SR_=142&_ST_=1&codSumario=63501&estado=2&nextStage=4";
		// This user logs in with credentials in the query itself instead of through DOCENTE.
		answer = new DIFTasksClient().get("_US_=smd.h21.sas&_PW_=pw635&cd_funcionario=63502" + estado);
		assertEquals("N&atilde;o tem direitos de modificar o estado do sum&aacute;rio", answer.text("/DIF/Error"));
		assertEquals("1", SMDTestData.value("select cd_estado from csd.t_sumarios_aulas where cd_sumario = 63501"));
		// The summaries manager's request goes on to stage 4, the one given as nextStage, and the
		// state becomes 2.
		answer = new DIFTasksClient().get(SMDTestData.SERVICOS + estado);
		assertEquals("4", answer.text("/DIF/@stage"), answer.body);
		assertEquals("2", SMDTestData.value("select cd_estado from csd.t_sumarios_aulas where cd_sumario = 63501"));
		// The state is restored to 1 for the other tests.
		SMDTestData.netpa("update csd.t_sumarios_aulas set cd_estado = 1 where cd_sumario = 63501");
	}

	@Test
	void stateChangeAndDeletionNeedTheNextStageAndASummaryWithLessons() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Without nextStage the change fails; only the end of the message is compared.
		Answer answer = client.get(DOCENTE + "&_SR_=129&_ST_=9&codSumario=63501&estado=2");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").endsWith("o foi possivel calcular a proxima stage."), answer.body);
		// Summary 63502 has no lessons, so even with nextStage the change is refused.
		answer = client.get(DOCENTE + "&_SR_=129&_ST_=9&codSumario=63502&estado=2&nextStage=1");
		assertEquals("N&atilde;o existe nenhuma aula associado ao sum&aacute;rio.", answer.text("/DIF/Error"));
		// Deleting (stage 8) without nextStage fails the same way, and the state stays 1.
		answer = client.get(DOCENTE + "&_SR_=129&_ST_=8&codSumario=63501");
		assertTrue(answer.text("/DIF/Error").endsWith("o foi possivel calcular a proxima stage."), answer.body);
		assertEquals("1", SMDTestData.value("select cd_estado from csd.t_sumarios_aulas where cd_sumario = 63501"));
	}

	@Test
	void aLessonIsNotMovedToAnOccupiedRoom() throws Exception {
		// The room parameter's name repeats disTur_1's value 63501-T1-1-1 with underscores, and it
		// asks for room 63502.
		Answer answer = new DIFTasksClient().get(DOCENTE + "&_SR_=129&_ST_=7&codSumario=63501&campoReferencia=63501&dtOcupacao=04-03-2024"
				+ "&disTur_1=63501-T1-1-1&hrInicial=480&hrFinal=09:00&titulo=Leis&descricao=Inercia&codTipoAula=T63&codEstado=1&numAula=1"
				+ "&CdSala_63501_T1_1_1=63502");
		// A room clash is a warning: status 200, stage 6, with the alert.
		assertEquals(200, answer.status, answer.body);
		assertEquals("6", answer.text("/DIF/@stage"));
		assertEquals("A sala 63502 est\u00e1 ocupada nesse dia e hora.", answer.text("/DIF/Alerts/Alert").trim());
		// The lesson keeps room 63501.
		assertEquals("63501", SMDTestData.value("select cd_sala from csh.t_aulas where cd_sumario = 63501"));
	}
}
