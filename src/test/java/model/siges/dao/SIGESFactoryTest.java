/*
 * Reads siges institutions and departments in netpaDS through SIGESFactoryHome.getFactory(). Each
 * test starts from the ROWS fixtures, codes 54501 to 54503, inserted before and deleted after; the
 * table may hold other rows, so results are cut to the 54500 to 54999 block. It checks which
 * institutions the full list gives, that a single one is found by code whatever its flag, and that
 * the department search ignores case and accents.
 */
package model.siges.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.SigesNetDataUtil;

/**
 * Reads institutions and departments of siges in netpaDS through SIGESFactoryHome.getFactory():
 * the public ones only, and the department search that ignores case and accents.
 */
class SIGESFactoryTest {

	/**
	 * Institutions 54501, 54502 and 54503 have cd_publico 'S', null and 'N'; both departments are
	 * linked to institution 54501 and carry accented names.
	 */
	private static final String[] ROWS = {
		"insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr, cd_publico) values (54501, 'Escola de Tecnologia', 'ET', 'S')",
		"insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr, cd_publico) values (54502, 'Escola de Educação', 'EE', null)",
		"insert into siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr, cd_publico) values (54503, 'Serviços Internos', 'SI', 'N')",
		"insert into siges.t_tbdepart (cd_depart, ds_depart, cd_publico) values (54501, 'Departamento de Matemática', 'S')",
		"insert into siges.t_tbdepart (cd_depart, ds_depart, cd_publico) values (54502, 'Departamento de Física', 'S')",
		"insert into siges.t_assoc_depart_inst (cd_depart, cd_instituic) values (54501, 54501)",
		"insert into siges.t_assoc_depart_inst (cd_depart, cd_instituic) values (54502, 54501)" };

	@BeforeEach
	void insertRows() throws Exception {
		// Deletes first so rows left by an aborted run do not collide with the fixed codes.
		deleteRows();
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			for (String row : ROWS) {
				conn.prepareStatement(row).executeUpdate();
			}
		}
	}

	@AfterEach
	void deleteRows() throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			// Association rows go before the departments and institutions they link.
			conn.prepareStatement("delete from siges.t_assoc_depart_inst where cd_depart between 54500 and 54999").executeUpdate();
			conn.prepareStatement("delete from siges.t_tbdepart where cd_depart between 54500 and 54999").executeUpdate();
			conn.prepareStatement("delete from siges.t_tbinstituic where cd_instituic between 54500 and 54999").executeUpdate();
		}
	}

	@Test
	void listsPublicInstitutionsAndFindsDepartmentsIgnoringAccents() throws Exception {
		SIGESFactory fact = SIGESFactoryHome.getFactory();

		ArrayList<InstituicaoData> insts = fact.getAllInstituic();
		insts.removeIf(inst -> Integer.parseInt(inst.getCdInstituic()) < 54500 || Integer.parseInt(inst.getCdInstituic()) > 54999);
		// The list keeps 54501 ('S') and 54502 (null) but not 54503 ('N'), so a null flag counts
		// as public here.
		assertEquals(2, insts.size());
		assertEquals("Escola de Tecnologia", insts.get(0).getDsInstituic());
		assertEquals("EE", insts.get(1).getDsInstAbr());
		// Found by code even though its flag is 'N'.
		assertEquals("Serviços Internos", fact.getInstituicao(54503).getDsInstituic());

		// Upper-case "MATEMATICA" without an accent must match 'Departamento de Matemática', and
		// only that one.
		ArrayList<DepartamentoData> departs = fact.getDepartamentosByFilters(54501, "MATEMATICA", null);
		assertEquals(1, departs.size());
		assertEquals("Departamento de Matemática", departs.get(0).getCdDepartForm());
		assertEquals("Escola de Tecnologia", departs.get(0).getDsInstituicao());
		// Lower-case "departamento" matches both departments of institution 54501.
		assertEquals(2, fact.countDepartamentosByFilters(54501, "departamento"));
	}
}
