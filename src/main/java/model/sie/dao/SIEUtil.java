package model.sie.dao;

import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;

/**
 * Utilitarios dos dados do SIE.
 */
public class SIEUtil {

	/**
	 * @return a mensagem de erro que a base de dados deu ao utilizador, tirada da mensagem da excepcao
	 */
	public String getErrorMessage(String message) {
		return SIGESStoredProcedures.getErrorMessageFromSQL(message);
	}
}
