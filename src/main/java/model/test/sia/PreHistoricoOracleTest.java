/*
 * Calls obtainAnosInterrupcao once with "200809", 1 and 1L, passing if no exception escapes.
 */
package model.test.sia;

import java.sql.SQLException;

import model.test.AbstractTest;

public class PreHistoricoOracleTest extends AbstractTest {

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    public void testobtainAnosInterrupcao() throws SQLException {
        model.sia.dao.PreHistoricoOracleHome.getHome().obtainAnosInterrupcao("200809", 1, 1L);
    }

}
