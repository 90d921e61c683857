/*
 * Calls two enrolment queries on the shared InscricaoOracleHome instance with placeholder keys;
 * nothing is asserted, so each test passes unless its call throws.
 */
package model.test.cse;

import java.sql.SQLException;

import model.cse.dao.InscricaoOracleHome;
import model.test.AbstractTest;

public class InscricaoOracleTest extends AbstractTest
{
	
	@Override
	protected void setUp() throws Exception {
		
		super.setUp();
	}
	
	public void testfindInscricoesById() throws SQLException {
		InscricaoOracleHome.getHome().findInscricoesById("200809", 1L, 1, 1L);
	}
	
	public void testcountAllInscricoesAluno() throws SQLException {
		InscricaoOracleHome.getHome().countAllInscricoesAluno(1, 1L, 1);
	}
	
}
