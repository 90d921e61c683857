/*
 * Checks CarreiraOracleHome's findAllCarreira and countAllCarreira on csp.t_tbcarreira in netpaDS.
 * Each test starts from three rows, codes 9001 to 9003, inserted before it and deleted after it.
 * Other rows may already be in the table, so the ordering test keeps only these codes, while the
 * paging test compares against the full unpaged read.
 */
package model.csp.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.SigesNetDataUtil;
import util.sql.OrderByClause;
import util.sql.OracleOrderByClause;

/**
 * Reads csp.t_tbcarreira in netpaDS through its OracleHome, ordered and paged by an
 * OrderByClause.
 */
class CarreiraOracleHomeTest {

	@BeforeEach
	void insertRows() throws Exception {
		// Deletes first so rows left by an aborted run do not collide with the fixed codes.
		deleteRows();
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = conn.prepareStatement("insert into csp.t_tbcarreira values (?, ?, ?, ?)")) {
			// Values follow the table's column order and read back as code, description, nivel and
			// indice100: row 9001 gives "9001", "Assistente", "1", "100".
			Object[][] rows = { { 9001, "Assistente", "1", 100 }, { 9002, "Tecnico", "2", 200 }, { 9003, "Professor", "3", 300 } };
			for (Object[] row : rows) {
				for (int i = 0; i < row.length; i++) {
					ps.setObject(i + 1, row[i]);
				}
				ps.executeUpdate();
			}
		}
	}

	@AfterEach
	void deleteRows() throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			conn.prepareStatement("delete from csp.t_tbcarreira where cd_carreira between 9001 and 9003").executeUpdate();
		}
	}

	private static ArrayList<CarreiraData> mine(ArrayList<CarreiraData> rows) {
		// Drops rows outside 9001 to 9003; a code that is not numeric would make parseInt throw.
		rows.removeIf(row -> Integer.parseInt(row.getCdCarreira()) < 9001 || Integer.parseInt(row.getCdCarreira()) > 9003);
		return rows;
	}

	@Test
	void findAllOrdersByTheClauseAndFillsEveryColumn() throws Exception {
		OrderByClause orderBy = new OracleOrderByClause(1);
		// Descending by description gives Tecnico, Professor, Assistente, so the last of the three
		// is 9001.
		orderBy.addProperty(CarreiraHome.FIELD_DS_CARREIRA, "desc");
		ArrayList<CarreiraData> rows = mine(CarreiraOracleHome.getHome().findAllCarreira(orderBy));

		assertEquals(3, rows.size());
		assertEquals("Tecnico", rows.get(0).getDsCarreira());
		assertEquals("Professor", rows.get(1).getDsCarreira());
		assertEquals("9001", rows.get(2).getCdCarreira());
		assertEquals("1", rows.get(2).getCdNivel());
		assertEquals("100", rows.get(2).getCdIndice100());
	}

	@Test
	void pagedClauseReturnsOnlyTheRequestedPage() throws Exception {
		OrderByClause orderBy = new OracleOrderByClause(2);
		orderBy.addProperty(CarreiraHome.FIELD_CD_CARREIRA, "asc", 1);
		orderBy.setRowsPerPage("1");
		// With one row per page and "2", the expected result is the second row in ascending code
		// order.
		orderBy.setNumPages("2");
		// A null clause reads every row unpaged, the reference for the page and the count.
		ArrayList<CarreiraData> all = CarreiraOracleHome.getHome().findAllCarreira(null);
		ArrayList<CarreiraData> page = CarreiraOracleHome.getHome().findAllCarreira(orderBy);

		assertEquals(1, page.size());
		// Sorts by code to find the second row; the subtraction cannot overflow for codes this
		// small.
		all.sort((a, b) -> Integer.parseInt(a.getCdCarreira()) - Integer.parseInt(b.getCdCarreira()));
		assertEquals(all.get(1).getCdCarreira(), page.get(0).getCdCarreira());
		assertEquals(all.size(), CarreiraOracleHome.getHome().countAllCarreira());
		// With one row per page the total pages equal the row count, e.g. 5 rows give 5 pages.
		assertEquals(all.size(), orderBy.getPagerQuery().getTotalPages(all.size()));
	}
}
