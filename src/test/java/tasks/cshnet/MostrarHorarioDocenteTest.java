package tasks.cshnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.dao.DataUtil;

/**
 * The teacher's timetable (service HORDOC of cshnet): the week (stage 1, MostrarHorarioDocenteSemanal)
 * and the reference timetable of a period (stage 3, MostrarHorarioDocenteReferencia), each after the
 * timetable's menu (MenuHorario, its links in the navbar configuration), for a teacher logged in
 * (group 7).
 */
class MostrarHorarioDocenteTest {

	private static final String HORDOC = "_AP_=11&_MD_=1&_SR_=HORDOC&_US_=csh.docente&_PW_=pw57";

	private static final String DOCENTE = "&cd_funcionario=57001&cdInstituic=57001&cdLectivo=57001";

	@BeforeAll
	static void insertRows() throws Exception {
		CSHTestData.insertTimetable();
		DIFTasksClient.insertUser(907001, "csh.docente", "pw57", 7, "cd_funcionario", "57001");
		DIFTasksClient.insertUser(907902, "csh.semdocente2", "pw57", 7);
		// The timetable's menu (HORARIO) in the service, with one link
		deleteMenu();
		repository("insert into navbar.serviceconfigs values (1751, 11, 1, 'HORDOC', 'HORARIO', 1, null)");
		repository("insert into navbar.quicklinks (serviceconfigid, quicklinkid, type, public) values (1751, 1, 'LINK', 'S')");
		repository("insert into navbar.quicklinksorder values (1751, 1751, 1, 1)");
		repository("insert into navbar.quicklinkattributes values (1751, 1, 'URL', 'http://localhost/horario-csh')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteUser(907001);
		DIFTasksClient.deleteUser(907902);
		CSHTestData.deleteRows();
		deleteMenu();
	}

	private static void deleteMenu() throws Exception {
		for (String table : new String[] { "quicklinkattributes", "quicklinksorder", "quicklinks", "serviceconfigs" }) {
			repository("delete from navbar." + table + " where serviceconfigid = 1751");
		}
	}

	private static void repository(String sql) throws Exception {
		try (Connection conn = DataUtil.getRepositoryConnection()) {
			conn.prepareStatement(sql).executeUpdate();
		}
	}

	@Test
	void weekShowsTheTeachersLessonsInTheirCellsWithTheLinkToTheSummary() throws Exception {
		Answer answer = new DIFTasksClient().get(HORDOC + "&_ST_=1" + DOCENTE);
		assertEquals(200, answer.status, answer.body);
		// The week of the last lessons: from Monday 4 to Sunday 10 March 2024
		assertEquals("04/03/2024", answer.text("//Output/dtInicial"));
		assertEquals("10/03/2024", answer.text("//Output/dtFinal"));
		assertEquals("2", answer.text("//Output/totalAulas"));
		assertEquals("M. Docente", answer.text("//Output/nomeDocente"));
		assertEquals("Seg 4-3", answer.text("//HorarioDocente/Header/Col[@id='2']/@label"));
		// Monday 8:00 spans two cells of an hour, in the colour of its kind of lesson
		String monday = "//HorarioDocente/Row[@id='480']/Cell[@col='2']";
		assertEquals("2", answer.text(monday + "/@merge"));
		assertEquals("#FF0000", answer.text(monday + "/@color"));
		assertEquals("Matematica CSH<br />Sala CSH Norte - T1", answer.text(monday + "/Text"));
		assertTrue(answer.text(monday + "/Details/Detail[@link='lancSum']").contains("campoReferencia=57001"));
		// The cell under it is covered; Tuesday 9:00 has no room
		assertEquals("0", answer.text("count(//HorarioDocente/Row[@id='540']/Cell[@col='2'])"));
		assertEquals("Matematica CSH<br />(sem sala) - TP1", answer.text("//HorarioDocente/Row[@id='540']/Cell[@col='3']/Text"));
		assertEquals("http://localhost/horario-csh", answer.text("//Output/Menu[@id='HORARIO']/Item/@url"));
	}

	@Test
	void weekFromTheMenuWithoutASchoolShowsTheTimetableOfTheTeachersSchool() throws Exception {
		// The CSH configuration does not tie the timetables to a school: the teacher's one is offered
		Answer answer = new DIFTasksClient().get(HORDOC + "&_ST_=1");
		assertEquals("57001", answer.text("//Output/instituicao"), answer.body);
		assertEquals("S", answer.text("//Output/temHorario"));
	}

	@Test
	void referenceTimetableShowsTheLessonsOfThePeriod() throws Exception {
		Answer answer = new DIFTasksClient().get(HORDOC + "&_ST_=3" + DOCENTE);
		assertEquals(200, answer.status, answer.body);
		assertEquals("R", answer.text("//Output/tipoHorario"));
		assertEquals("1", answer.text("//Output/totalAulas"));
		String monday = "//HorarioDocente/Row[@id='480']/Cell[@col='2']";
		assertEquals("Teorica CSH", answer.text(monday + "/Details/Detail[@key='TIPO_OCU']"));
		assertEquals("1.o semestre CSH", answer.text(monday + "/Details/Detail[@key='10']"));
		assertEquals("0", answer.text("count(//HorarioDocente/Row/Cell[@col='3' and not(@empty)])"));
	}

	@Test
	void withoutTheTeachersCodeTheTimetableCannotRun() throws Exception {
		// With no teacher there are no school years to offer: the task's init fails before its validator
		Answer answer = new DIFTasksClient().get(HORDOC.replace("csh.docente", "csh.semdocente2") + "&_ST_=1&cdInstituic=57001");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("MostrarHorarioDocenteSemanal nao pode correr"), answer.body);
	}
}
