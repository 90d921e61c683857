/*
 * Calls DocenteTurmaOracleHome's query methods with fixed filter values and throws away the
 * results, so each test checks only that its call finishes without throwing; setup is left to
 * AbstractTest.
 */
package model.test.csd;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csd.dao.DocenteTurmaOracleHome;
import model.cse.dao.PeriodoData;
import model.test.AbstractTest;

/**
 * 
 *  Test case for the DocenteTurmaOracleHome class.
 * 
 * 
 */
public class DocenteTurmaOracleTest extends AbstractTest {

   
	/**
     * Basic Test Class constructor
     */
    public DocenteTurmaOracleTest() {

        super();
    }

    protected void setUp() throws Exception {

    	super.setUp();
    }
	

    public void testgetAllDocentes() throws SQLException{
    	
    	// Uses the same filter values as the count test below, plus a trailing null, so both
    	// queries search with the same criteria.
    	DocenteTurmaOracleHome.getHome().getAllDocentes("200809", "A", Integer.valueOf(1), Integer.valueOf(1), "Teste", null);
    	
    }
    public void testcountAllDocentes() throws SQLException{
    	
    	DocenteTurmaOracleHome.getHome().countAllDocentes("200809", "A", 1, 1, "Teste");
    	
    }
    
    public void testfindDocentesPeriodosLectivos() throws SQLException{
    	
		ArrayList<PeriodoData> periodos = new ArrayList<PeriodoData>();
		// Sets the duration code both directly and as its calculated value, so the single period
		// is fully populated before the lookup.
		PeriodoData periodo = new PeriodoData();
		periodo.setCdDuracao("A");
		periodo.setDtFim("2-2-2009");
		periodo.setDtInicio("2-2-2008");
		periodo.setCdDuracaoCalc("A");
		periodos.add(periodo);
    	DocenteTurmaOracleHome.getHome().findDocentesPeriodosLectivos(periodos, 1);
    	
    }

}
