/*
 * Exercises the SIGES data model against the database. Setup writes a nationality, an individual,
 * a student and two school years of history with plain SQL, then gets an ISIGESInstance from the
 * registry's initializer. The tests query through the instance's data sets and DAO, insert inside
 * a transaction and run a raw SQL data set. After each test the current session is closed, and
 * deleteRows clears the rows before and after the run. The public sql helper is reused by other
 * test classes for their own rows.
 */
package pt.bratevex.siges.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.SigesNetDataUtil;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.siges.model.data.csd.ConfigCsd;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.cse.Histalun;
import pt.bratevex.siges.model.data.cxa.ItemsccNotifica;
import pt.bratevex.siges.model.data.siges.Individuo;
import pt.bratevex.utils.common.DateUtils;

/**
 * The SIGES model over netpaDS: the instance the IoC registry hands out, its entity queries (joins,
 * filters through relations and collections, order), an insert and a given SQL.
 */
public class SIGESInstanceTest {

	/**
	 * Ordered with dependants first: periods before years, history before students, students
	 * before individuals, individuals before nationalities. deleteRows runs them in this order.
	 */
	private static final String[] DELETES = { "delete from cse.t_hist_periodos where cd_aluno = 54001",
			"delete from cse.t_tbperiodolectivo where cd_lectivo in ('540001', '540002')", "delete from cse.t_histalun where cd_aluno = 54001",
			"delete from cse.t_tblectivo where cd_lectivo in ('540001', '540002')", "delete from cse.t_alunos where cd_curso = 54001",
			"delete from siges.t_individuo where id_individuo = 54001", "delete from siges.t_tbnaciona where cd_naciona = 54001",
			"delete from cxa.t_itemscc_notifica where nr_conta = 54001" };

	/**
	 * Shared by all tests and set once in insertRows, after the rows exist.
	 */
	private static ISIGESInstance siges;

	/**
	 * Executes one insert, update or delete on the SIGES connection and closes it; RulesTest,
	 * NetpaUserPreferencesTest and the stage tests call it for their own rows.
	 */
	public static void sql(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.executeUpdate();
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		// Runs the deletes first, so a run that stopped before cleanup leaves nothing that would
		// clash with these inserts.
		deleteRows();
		sql("insert into siges.t_tbnaciona (cd_naciona, ds_pais, iso) values (54001, 'Espanha', 'ES')");
		sql("insert into siges.t_individuo (id_individuo, nm_completo, cd_naciona, protegido) values (54001, 'Ana Teste', 54001, 'N')");
		sql("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, protegido) values (54001, 54001, 54001, 'S')");
		// Two years: the old one ended, the current one ends in the future
		for (String lectivo : new String[] { "540001", "540002" }) {
			sql("insert into cse.t_tblectivo (cd_lectivo) values ('" + lectivo + "')");
			// Year 540001 ends in 2000 and 540002 in 2999, so only 540002 passes the
			// later-than-today filter in queryFiltersByDateAndSorts.
			sql("insert into cse.t_tbperiodolectivo (cd_lectivo, cd_duracao, dt_fim) values ('" + lectivo + "', 'A', "
					+ (lectivo.equals("540001") ? "date '2000-07-31'" : "date '2999-07-31'") + ")");
			// substring(5) keeps the last digit of the year code, so cd_a_s_cur is 1 for 540001
			// and 2 for 540002; the date test reads 2 back.
			sql("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_act_cse, cd_a_s_cur) values ('" + lectivo + "', 54001, 54001, 'S', "
					+ lectivo.substring(5) + ")");
			sql("insert into cse.t_hist_periodos (cd_lectivo, cd_curso, cd_aluno, cd_duracao) values ('" + lectivo + "', 54001, 54001, 'A')");
		}
		// Taken from the registry's ISIGESInstanceInitializer with a null argument, only after the
		// rows are in place.
		siges = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);
	}

	@AfterEach
	void closeSession() {
		// Closes the factory's current session after every test, so the next test reads through a
		// new one.
		SIGESFactory.closeCurrentSession();
	}

	@AfterAll
	static void deleteRows() throws Exception {
		for (String delete : DELETES) {
			sql(delete);
		}
	}

	@Test
	void entityQueryJoinsAndFiltersThroughRelations() throws Exception {
		// The join on individuo loads the student together with his individual; both key parts are
		// compared as strings.
		Alunos aluno = siges.getCSE().getAlunosDataSet().query().addJoin(Alunos.FK().individuo(), JoinType.NORMAL)
				.equals(Alunos.FK().id().CODECURSO(), "54001").equals(Alunos.FK().id().CODEALUNO(), "54001").singleValue();
		assertEquals("Ana Teste", aluno.getIndividuo().getNameCompleto());
		// Reaches the nationality through the individual's relation; ES is the iso written in
		// setup.
		assertEquals("ES", aluno.getIndividuo().getTableNacionaByCdNaciona().getIso());

		// Through a collection: the individual of a student
		Individuo individuo = siges.getSIGES().getIndividuoDataSet().query().equals(Individuo.FK().alunoses().id().CODECURSO(), "54001")
				.equals(Individuo.FK().alunoses().id().CODEALUNO(), "54001").singleValue();
		// That filter ran through the alunoses collection, so the student's key alone located
		// individual 54001.
		assertEquals(Long.valueOf(54001), individuo.getIdIndividuo());
		// No student 54002 exists, so singleValue yields null instead of a row.
		assertNull(siges.getSIGES().getIndividuoDataSet().query().equals(Individuo.FK().alunoses().id().CODEALUNO(), "54002").singleValue());
	}

	@Test
	void queryFiltersByDateAndSorts() throws Exception {
		// Joins the year's periods and the student, keeps rows of student 54001 whose codeActCse
		// is S (given as a property name string), and sorts by year code descending.
		List<Histalun> historicos = siges.getCSE().getHistalunDataSet().query()
				.addJoin(Histalun.FK().histPeriodoses().tablePeriodolectivo(), JoinType.NORMAL).addJoin(Histalun.FK().alunos(), JoinType.NORMAL)
				.equals(Histalun.FK().id().CODEALUNO(), "54001").equals("codeActCse", "S").sortBy(Histalun.FK().id().CODELECTIVO(), SortMode.DESCENDING)
				.asList();
		// Both years have codeActCse S, so two rows return, and descending order puts 540002
		// first.
		assertEquals(2, historicos.size());
		assertEquals("540002", historicos.get(0).getId().getCodeLectivo());
		// graterThan compares each period's end date with today formatted by DateUtils; only
		// 540002 ends after today, so singleValue finds one row.
		Histalun actual = siges.getCSE().getHistalunDataSet().query().equals(Histalun.FK().id().CODEALUNO(), "54001")
				.graterThan(Histalun.FK().histPeriodoses().tablePeriodolectivo().DATEFIM(), DateUtils.simpleDateToString(new Date())).singleValue();
		assertEquals(Long.valueOf(2), actual.getCodeASCur());
		// in takes a comma-separated list; 549999 has no row, so only 540001 is counted.
		assertEquals(1, siges.getCSE().getHistalunDataSet().query().in("id.codeLectivo", "540001,549999").count());
	}

	@Test
	void daoReadsTheConfigurationInItsSession() throws Exception {
		// The row is added inside the test and removed in finally even when an assertion fails;
		// the test expects it to be the only configuration row.
		sql("insert into csd.t_config_csd (obriga_presencas, dias_lancamento_sum) values ('S', 54)");
		try {
			List<ConfigCsd> config = siges.getCSD().getConfigCsdDAO().findAll();
			assertEquals(1, config.size());
			assertEquals("S", config.get(0).getId().getObrigaPresencas());
			assertEquals(Long.valueOf(54), config.get(0).getId().getDiasLancamentoSum());
			// A column left out of the insert comes back as null.
			assertNull(config.get(0).getId().getDiasLancamentoSumIni());
		} finally {
			sql("delete from csd.t_config_csd where dias_lancamento_sum = 54");
		}
	}

	@Test
	void insertIsSavedWithTheTransaction() throws Exception {
		// The insert is committed before the count, so the SQL data set below sees the saved row.
		siges.getSession().beginTransaction();
		siges.getCXA().getItemsccNotificaDataSet().insert(new ItemsccNotifica(54001L, 1L, new Date(), "A", "Aviso"));
		siges.getSession().getTransaction().commit();
		// The aliases TOTAL and Texto are read below as Total and TEXTO, so the test expects
		// attribute names to match regardless of case.
		SQLDataSet ds = new SQLDataSet(siges.getSession(), "select count(*) as TOTAL, max(ds_notificacao) as Texto from cxa.t_itemscc_notifica where nr_conta = 54001",
				SQLDialect.ORACLE);
		GenericBeanAttributes row = ds.query().singleValue();
		assertEquals("1", row.getAttributeAsString("Total"));
		assertEquals("Aviso", row.getAttributeAsString("TEXTO"));
	}
}
