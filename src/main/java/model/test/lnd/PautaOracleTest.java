/*
 * Calls three PautaOracleHome finders with fixed string arguments. A test passes whenever its
 * query completes without throwing, because nothing is asserted on the result.
 */
package model.test.lnd;

import java.sql.SQLException;

import model.test.AbstractTest;

public class PautaOracleTest extends AbstractTest {
	
	public void testfindPautaByDocenteDiscip() throws SQLException {
		model.lnd.dao.PautaOracleHome.getHome().findPautaByDocenteDiscip("1","2009809","A","1","1");
	}

	public void testfindPautaByID() throws SQLException {
		model.lnd.dao.PautaOracleHome.getHome().findPautaByID("1");
	}

	public void testfindPautaByDocenteDiscipTurma() throws SQLException {
		// Takes two more strings than findPautaByDocenteDiscip, including "TTT".
		model.lnd.dao.PautaOracleHome.getHome().findPautaByDocenteDiscipTurma("1","200809","A","1","TTT","1","1");
	}

}
