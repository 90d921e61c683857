package tasks.cshnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The choice of school, school year and period of a timetable (service PERSHOR of cshnet): the
 * choices offered for a teacher (stage 1, PersonalizacaoHorario) and the saving of a choice, which
 * goes back to the timetable it came from (stage 2, GravarPersonalizacaoHorario).
 */
class PersonalizacaoHorarioTest {

	private static final String PERSHOR = "_AP_=11&_MD_=1&_SR_=PERSHOR&_US_=csh.docente2&_PW_=pw57";

	/** The teacher's reference timetable of the school year 57001. */
	private static final String HORDOC = "_AP_=11&_MD_=1&_SR_=HORDOC&_ST_=3&_US_=csh.docente2&_PW_=pw57&cd_funcionario=57001"
			+ "&cdLectivo=57001";

	@BeforeAll
	static void insertRows() throws Exception {
		CSHTestData.insertTimetable();
		DIFTasksClient.insertUser(907002, "csh.docente2", "pw57", 7, "cd_funcionario", "57001");
		DIFTasksClient.insertUser(907903, "csh.semdocente3", "pw57", 7);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteUser(907002);
		DIFTasksClient.deleteUser(907903);
		CSHTestData.deleteRows();
	}

	@Test
	void offersTheTeachersSchoolsYearsAndPeriods() throws Exception {
		Answer answer = new DIFTasksClient().get(PERSHOR + "&_ST_=1&cd_funcionario=57001&cdInstituic=57001&tipoHorario=R");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Escola CSH", answer.text("//Output/Instituicoes/@D"));
		assertEquals("57001", answer.text("//Output/AnosLectivos/@V"));
		assertEquals("2", answer.text("//Output/totalPeriodoHorario"));
		assertEquals("1.o semestre CSH - 19-02-2024 | 30-06-2024", answer.text("//Output/PeriodoHorario/Option[@value='P1']"));
		// No period asked for: the first one
		assertEquals("P1", answer.text("//Output/periodoHorario"));
	}

	@Test
	void savedChoiceIsShownByTheTimetableItCameFromAndByTheNextRequest() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// The teacher is on the reference timetable: the first period
		Answer answer = client.get(HORDOC + "&cdInstituic=57001");
		assertEquals("1.o semestre CSH", answer.text("//HorarioDocente/Row[@id='480']/Cell[@col='2']/Details/Detail[@key='10']"), answer.body);
		// Chooses the second period: back to the timetable, which shows it
		answer = client.get(PERSHOR + "&_ST_=2&cd_funcionario=57001&cdInstituic=57001&cdLectivo=57001&periodoHorario=P2"
				+ "&SR_ORG=HORDOC&ST_ORG=3");
		assertEquals("HORDOC", answer.text("/DIF/@service"), answer.body);
		assertEquals("3", answer.text("/DIF/@stage"));
		assertEquals("2.o semestre CSH", answer.text("//HorarioDocente/Row[@id='600']/Cell[@col='3']/Details/Detail[@key='10']"));
		// The school and the period chosen stay in the session: the next timetable keeps the school (a
		// timetable without a period in the request shows the first one) and the choice offers the period
		answer = client.get(HORDOC);
		assertEquals("57001", answer.text("//Output/instituicao"), answer.body);
		assertEquals("P1", answer.text("//Output/periodoHorario"));
		answer = client.get(PERSHOR + "&_ST_=1&cd_funcionario=57001&tipoHorario=R");
		assertEquals("P2", answer.text("//Output/periodoHorario"), answer.body);
	}

	@Test
	void aChoiceWithoutSchoolOrOriginIsRefusedAndNoTimetableTypeCannotRun() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(PERSHOR + "&_ST_=2&cdLectivo=57001&SR_ORG=HORDOC&ST_ORG=3");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").startsWith("Tem de indicar o codigo da institui"), answer.body);
		answer = client.get(PERSHOR + "&_ST_=2&cdInstituic=57001&cdLectivo=57001&ST_ORG=3");
		assertTrue(answer.text("/DIF/Error").startsWith("Tem de indicar o servi"), answer.body);
		// Neither a teacher, a student, a subject nor a class: PersonalizacaoHorario's init refuses
		answer = client.get(PERSHOR.replace("csh.docente2", "csh.semdocente3") + "&_ST_=1&cdInstituic=57001");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("PersonalizacaoHorario nao pode correr"), answer.body);
	}
}
