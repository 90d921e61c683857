/*
 * Tests rule groups built over a SIGESDirectoryImpl instance. Setup writes two individuals, one
 * with a nationality and one without, plus a timetable grid for three institutions in year 5400;
 * each test then asks CSERules or CSHRules for a result. Two more tests go through the IoC
 * registry: the rules manager refuses a rule group given too few context values, and the
 * configurations service returns a default until a value is written. deleteRows closes the current
 * session and removes every row, including the written configuration, so a rerun starts from the
 * defaults.
 */
package pt.bratevex.siges.model.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.SIGESFactory;
import pt.bratevex.siges.model.SIGESInstanceTest;
import pt.bratevex.siges.model.impl.SIGESDirectoryImpl;
import pt.bratevex.siges.model.rules.csh.config.CSHSumariosConfiguration;
import pt.bratevex.utils.config.IConfigurations;

/**
 * The rule groups over the academic data (foreign nationality, institutions sharing a timetable
 * grid), the rules manager's context check and the configurations with their defaults.
 */
class RulesTest {

	/**
	 * Built directly with a null argument rather than through the registry; every rule group in
	 * the tests takes it as its context.
	 */
	private static final ISIGESInstance SIGES = new SIGESDirectoryImpl(null);

	@BeforeAll
	static void insertRows() throws Exception {
		// Clears leftovers first, so the inserts do not clash with rows from a stopped run.
		deleteRows();
		SIGESInstanceTest.sql("insert into siges.t_tbnaciona (cd_naciona, ds_pais) values (54021, 'Franca')");
		SIGESInstanceTest.sql("insert into siges.t_individuo (id_individuo, nm_completo, cd_naciona) values (54021, 'Estrangeiro', 54021)");
		SIGESInstanceTest.sql("insert into siges.t_individuo (id_individuo, nm_completo) values (54022, 'Sem nacionalidade')");
		// Institutions 54001 and 54002 have the same grid in year 5400; 54003 has one more slot
		int ref = 54001;
		for (int instituicao : new int[] { 54001, 54002, 54003 }) {
			// 54001 and 54002 get only the slot at 480, while 54003 gets 480 and 540, so its grid
			// differs from the other two.
			for (int hora : instituicao == 54003 ? new int[] { 480, 540 } : new int[] { 480 }) {
				SIGESInstanceTest.sql("insert into csh.t_configuracao_horario (campo_referencia, cd_instituic, cd_lectivo, dia_semana, hora_inicio, duracao)"
						+ " values (" + ref++ + ", " + instituicao + ", '5400', 2, " + hora + ", 60)");
			}
		}
	}

	@AfterAll
	static void deleteRows() throws Exception {
		SIGESFactory.closeCurrentSession();
		SIGESInstanceTest.sql("delete from csh.t_configuracao_horario where cd_lectivo = '5400'");
		SIGESInstanceTest.sql("delete from siges.t_individuo where id_individuo in (54021, 54022)");
		SIGESInstanceTest.sql("delete from siges.t_tbnaciona where cd_naciona = 54021");
		// Removes the configuration written by the last test, so a rerun reads the default again.
		DIFTasksClient.difdb("delete from dif.configuration where configid = 'CSH' and sectionid = 'Config/Sumarios'");
	}

	@Test
	void nationalityIsForeignOnlyWhenKnownAndNotPortuguese() throws Exception {
		// 54021 has nationality 54021 and counts as foreign; 54022 has none, so the next line
		// expects false.
		assertTrue(CSERules.getInstance(SIGES).isNacionalidadeEstrangeira(54021L));
		assertFalse(CSERules.getInstance(SIGES).isNacionalidadeEstrangeira(54022L));
	}

	@Test
	void institutionsWithTheSameTimetableGrid() throws Exception {
		// Institution 54002 shares its grid with 54001, so both are returned joined by a comma;
		// 54003 matches only itself.
		assertEquals("54001,54002", CSHRules.getInstance(SIGES).getInstituicoesConfigBaseSeparatedByComma(null, 54002, "5400"));
		assertEquals("54003", CSHRules.getInstance(SIGES).getInstituicoesConfigBaseSeparatedByComma(null, 54003, "5400"));
	}

	@Test
	void ruleGroupNeedsItsContext() {
		IRulesManager rules = DIFIoCRegistry.getRegistry().getImplementation(IRulesManager.class);
		// Passes an empty context array; CSERules needs one value, so the manager throws instead
		// of building the group.
		MissingContextException e = assertThrows(MissingContextException.class, () -> rules.getRuleGroupInstance(CSERules.class, new Object[0]));
		assertEquals("CSERules precisa de 1 parametros de contexto e recebeu 0", e.getMessage());
	}

	@Test
	void configurationHasItsDefaultUntilAValueIsSaved() throws Exception {
		IConfigurations configurations = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
		assertEquals("total", configurations.readConfiguration(CSHSumariosConfiguration.class).getModoMarcacaoFaltas());
		Properties values = new Properties();
		values.setProperty("modoMarcacaoFaltas", "aluno");
		// Written under configid CSH and section Config/Sumarios, the same keys deleteRows
		// removes.
		configurations.writeConfiguration("CSH", "Config/Sumarios", values);
		CSHSumariosConfiguration configuration = configurations.readConfiguration(CSHSumariosConfiguration.class);
		assertEquals("aluno", configuration.getModoMarcacaoFaltas());
		// Only modoMarcacaoFaltas was written, so podeAltearOcupacaoSala keeps its default false.
		assertFalse(configuration.getPodeAltearOcupacaoSala());
	}
}
