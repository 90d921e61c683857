/*
 * Calls two RequisicaoOracleHome finders with fixed ids; a test passes whenever its query runs
 * without throwing, since results are not checked.
 */
package model.test.cxa;

import java.sql.SQLException;

import model.test.AbstractTest;

public class RequisicaoOracleTest extends AbstractTest {
	
	public void testfindRequisicaoBySituacao() throws SQLException {
		// The third argument is null, so the finder must tolerate null there.
		model.cxa.dao.RequisicaoOracleHome.getHome().findRequisicaoBySituacao(1L,1,null);
	}

	public void testfindRequisicoesNotCanceladasByDocumento() throws SQLException {
		model.cxa.dao.RequisicaoOracleHome.getHome().findRequisicoesNotCanceladasByDocumento(1L,1);
	}

}
