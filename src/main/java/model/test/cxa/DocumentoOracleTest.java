/*
 * Calls each DocumentoOracleHome finder once with fixed arguments, passing whenever no exception
 * escapes. Every call passes "1" as its final or a string argument, and two of them pass null in
 * place of a filter.
 */
package model.test.cxa;

import java.sql.SQLException;

import model.test.AbstractTest;

public class DocumentoOracleTest extends AbstractTest {
	
	public void testfindAllDocumentos() throws SQLException {
		// A null first argument is passed, so this finder must tolerate null there.
		model.cxa.dao.DocumentoOracleHome.getHome().findAllDocumentos(null,"1");
	}

	public void testfindDocumento() throws SQLException {
		model.cxa.dao.DocumentoOracleHome.getHome().findDocumento(1,1,"1");
	}

	public void testfindDocumentosByDescricao() throws SQLException {
		model.cxa.dao.DocumentoOracleHome.getHome().findDocumentosByDescricao("ABC", null,"1");
	}

	public void testfindAllDocumentosOrderByGrupo() throws SQLException {
		model.cxa.dao.DocumentoOracleHome.getHome().findAllDocumentosOrderByGrupo(1,"1");
	}

	public void testfindAllSebentasOrderByGrupo() throws SQLException {
		// Unlike the others, this call ends with the numbers 1L and 1 rather than the string "1".
		model.cxa.dao.DocumentoOracleHome.getHome().findAllSebentasOrderByGrupo(1,1L,1);
	}

}
