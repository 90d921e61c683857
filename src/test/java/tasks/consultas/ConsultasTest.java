/*
 * Fills the academic, timetable and account tables with one student (64051) and two users mapped
 * to it, then calls each query stage of the service and checks the text of the Resposta element.
 * The current year 6451 has a period of sysdate ± 100 days, so the queries that look for the
 * current year find it on any day. deleteNetpaRows runs before the inserts and again after all
 * tests, removing rows in the reverse order of the inserts.
 */
package tasks.consultas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.message.MsgTestData;

/**
 * The queries a student asks by message (tasks.consultas), each answered once through its stage of
 * the service EXCON (the student's cd_aluno and cd_curso, the message's text in conteudo): the
 * student's data, grades, timetable of a day, Multibanco reference and balance; a student with an
 * empty course code is refused.
 */
class ConsultasTest {

	/**
	 * The stage number is appended after _ST_=, and some tests add conteudo, the message text.
	 */
	private static final String EXCON = "_AP_=15&_SR_=EXCON&_US_=msg.consulta&_PW_=pw&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		DIFTasksClient.insertUser(914051, "msg.consulta", "pw", 3, "cd_aluno", "64051", "cd_curso", "64051");
		// The same student with an empty cd_curso, used only by studentWithoutCourseIsRefused.
		DIFTasksClient.insertUser(914052, "msg.semcurso", "pw", 3, "cd_aluno", "64051", "cd_curso", "");
		deleteNetpaRows();
		MsgTestData.netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (64051, 'Rui T64 Costa')");
		MsgTestData.netpa("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (64051, 'Curso T64', 64051)");
		MsgTestData.netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, username_netpa) values (64051, 64051, 64051, 'rui.t64')");
		MsgTestData.netpa("insert into cse.t_tblectivo (cd_lectivo, cd_actual) values ('6451', 'S')");
		// A period from 100 days back to 100 days ahead keeps today inside the current year.
		MsgTestData.netpa("insert into cse.t_tbperiodolectivo values ('6451', 'A', sysdate - 100, sysdate + 100)");
		MsgTestData.netpa("insert into cxa.t_contascorrentes (nr_conta, cd_curso, cd_aluno, cd_estado) values (64051, 64051, 64051, 'A')");
		MsgTestData.netpa("insert into cxa.t_itemscc (nr_conta, item_conta, ds_item, vl_total, vl_pago, nr_entidade, nr_ref_mb, vl_ref_mb,"
				+ " dt_limite_ref) values (64051, 1, 'Propina T64', 100, 0, '64051', 123456789, 100, date '2030-06-15')");
		// 30 received against the 100 owed on item 1, so the balance test expects -70.00.
		MsgTestData.netpa("insert into cxa.t_recebimentos (nr_conta, nr_recebimento, vl_recebido) values (64051, 1, 30)");
		MsgTestData.netpa("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (64052, 'Matematica T64')");
		// Class T1 ties this enrolment to the lesson inserted below; grade 15 is what the grades
		// query answers.
		MsgTestData.netpa("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, nr_nota_fim, cd_turma_t) values ('6451', 64051, 64051, 64052, 15, 'T1')");
		// a lesson of the subject's class on this week's Monday at 10:00
		MsgTestData.netpa("insert into csh.t_configuracao_horario (campo_referencia, cd_instituic, cd_lectivo, dia_semana, hora_inicio)"
				+ " values (64051, 64051, '6451', 2, 600)");
		// The lesson's date is this week's Monday, and its 90 minutes give the '(90 min)' in the
		// timetable answer.
		MsgTestData.netpa("insert into csh.t_aulas (tipo_horario, campo_referencia, cd_instituic, cd_lectivo, dt_ocupacao, nr_ocupacao, cd_discip,"
				+ " cd_turma, duracao_aula) values ('S', 64051, 64051, '6451', ?, 1, 64052, 'T1', 90)", new java.sql.Date(monday().getTimeInMillis()));
	}

	/** @return this week's Monday */
	private static Calendar monday() {
		// Keeps the current time and week and moves the day to Calendar.MONDAY (2). Which Monday
		// that is depends on the default locale's first day of the week, and the test works it out
		// again the same way.
		Calendar monday = Calendar.getInstance();
		monday.set(Calendar.DAY_OF_WEEK, 2);
		return monday;
	}

	/**
	 * Dependent rows go first: lessons before their configuration, enrolments before subjects, and
	 * students before courses.
	 */
	private static void deleteNetpaRows() throws Exception {
		MsgTestData.netpa("delete from csh.t_aulas where campo_referencia = 64051");
		MsgTestData.netpa("delete from csh.t_configuracao_horario where campo_referencia = 64051");
		MsgTestData.netpa("delete from cse.t_inscri where cd_curso = 64051");
		MsgTestData.netpa("delete from cse.t_tbdiscip where cd_discip = 64052");
		MsgTestData.netpa("delete from cxa.t_recebimentos where nr_conta = 64051");
		MsgTestData.netpa("delete from cxa.t_itemscc where nr_conta = 64051");
		MsgTestData.netpa("delete from cxa.t_contascorrentes where nr_conta = 64051");
		MsgTestData.netpa("delete from cse.t_tbperiodolectivo where cd_lectivo = '6451'");
		MsgTestData.netpa("delete from cse.t_tblectivo where cd_lectivo = '6451'");
		MsgTestData.netpa("delete from cse.t_alunos where cd_curso = 64051");
		MsgTestData.netpa("delete from cse.t_cursos where cd_curso = 64051");
		MsgTestData.netpa("delete from siges.t_individuo where id_individuo = 64051");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		deleteNetpaRows();
		DIFTasksClient.deleteUser(914051);
		DIFTasksClient.deleteUser(914052);
	}

	@Test
	void mostraDadosAlunoAnswersTheStudentsData() throws Exception {
		Answer answer = new DIFTasksClient().get(EXCON + "1");
		assertEquals(200, answer.status, answer.body);
		assertEquals(" Aluno: 64051\n Nome: Rui T64 Costa\n Curso: Curso T64 (64051) \n Login: rui.t64", answer.text("//Resposta"));
	}

	@Test
	void mostraNotasAlunoAnswersTheGradeOfTheSubjectCodeSent() throws Exception {
		Answer answer = new DIFTasksClient().get(EXCON + "2&conteudo=64052");
		assertEquals(200, answer.status, answer.body);
		assertEquals("\nMatematica T64 Nota:15", answer.text("//Resposta"));
	}

	@Test
	void mostraNotasAlunoExplainsItselfWithTheCodeSent() throws Exception {
		// %3F is an encoded '?', which makes the query answer with its help text instead of a
		// grade.
		Answer answer = new DIFTasksClient().get(EXCON + "2&conteudo=%3F");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Esta consulta devolve a nota da disciplina cujo nome contem as palavras chave que indicar. Ex.: NOTAS mat",
				answer.text("//Resposta"));
	}

	@Test
	void mostraHorarioDiaAnswersTheDayOfTheWeekAsked() throws Exception {
		// Day 2 matches dia_semana 2 of the schedule configuration and the Monday lesson.
		Answer answer = new DIFTasksClient().get(EXCON + "3&conteudo=2");
		assertEquals(200, answer.status, answer.body);
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(monday().getTime()) + "\n10:00 (90 min)\nMatematica T64\nsem sala",
				answer.text("//Resposta"));
	}

	@Test
	void mostraRefMBAlunoAnswersTheValidReference() throws Exception {
		// Only the start and the end are checked, so the amount's format between them is left
		// open.
		Answer answer = new DIFTasksClient().get(EXCON + "4");
		assertEquals(200, answer.status, answer.body);
		String text = answer.text("//Resposta");
		assertTrue(text.startsWith("Aluno:64051\nEntidade: 64051\nReferencia: 123456789\nMontante: "), text);
		assertTrue(text.endsWith("\nA pagamento de 2030-06-01\na 2030-06-08"), text);
	}

	@Test
	void mostraSaldoAlunoAnswersTheBalance() throws Exception {
		Answer answer = new DIFTasksClient().get(EXCON + "5");
		assertEquals(200, answer.status, answer.body);
		assertTrue(answer.text("//Resposta").startsWith(" Aluno:64051\n Saldo:-70.00"), answer.body);
	}

	@Test
	void studentWithoutCourseIsRefused() throws Exception {
		// Logs in as msg.semcurso, whose empty course code makes the service answer with a 500
		// error.
		Answer answer = new DIFTasksClient().get("_AP_=15&_SR_=EXCON&_US_=msg.semcurso&_PW_=pw&_ST_=5");
		assertEquals(500, answer.status);
		assertEquals("Missing mandatory attribute.", answer.text("/DIF/Error"));
	}
}
