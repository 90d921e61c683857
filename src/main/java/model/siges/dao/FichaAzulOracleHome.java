/*
 * Asks the database function SIGES.F_DEVOLVE_ESTADO_FICHA_AZUL for the state of a student's ficha
 * azul, given a lectivo, a course code and a student code. getHome returns one shared instance.
 * findDevolveEstadoFichaAzul opens a Siges connection, binds the PL/SQL block, executes it and
 * reads the function's VARCHAR result back as a String.
 */
package model.siges.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 *@description Acesso a dados para a ficha azul
 *@project SIGESN
 **/

public class FichaAzulOracleHome extends FichaAzulHome {

    /********************************************************************************
     *@description Metodo responsavel por buscar o estado da ficha azul
     *@pre siges.F_DEVOLVE_ESTADO_FICHA_AZUL
     **********************************************************************************/

    private static final String CALL_DEVOLVE_ESTADO_FICHA_AZUL =
        "BEGIN  :RES:=SIGES.F_DEVOLVE_ESTADO_FICHA_AZUL(?,?,?);  END;";


	/**
	 * Null until the first getHome call, then reused for every later call.
	 */
	private static FichaAzulOracleHome instance = null;

	/***********************************************************************************
	 * Retrieves the FichaAzulOracleHome instance.                
	 * 
	 ***********************************************************************************/
	public static synchronized FichaAzulOracleHome getHome() {
		if (instance == null) {
			synchronized (FichaAzulOracleHome.class) {
				if (instance == null) {
					synchronized (FichaAzulOracleHome.class) {
						instance = new FichaAzulOracleHome();
					}
				}
			}
		}
		return instance;
	}

	@Override
	public String findDevolveEstadoFichaAzul(String parmLectivo, Long parmCdCurso, Long parmCdAluno)
		throws SQLException {

		String res = null;
		Connection conn = null;
		CallableStatement callStatment= null;
		try {
           
            String query = CALL_DEVOLVE_ESTADO_FICHA_AZUL;
			conn =SigesNetDataUtil.getSigesConnection();
			// Binding is positional: index 1 is the :RES output placeholder, and indexes 2 to 4
			// are the three question marks in order. The argument order must therefore match the
			// function's parameters.
			int pos=1;
			callStatment = conn.prepareCall(query);
			callStatment.registerOutParameter(pos++, java.sql.Types.VARCHAR);
			callStatment.setString(pos++, parmLectivo);
			// setLong takes a primitive long, so a null course or student code throws
			// NullPointerException before the call is executed.
			callStatment.setLong(pos++, parmCdCurso);
			callStatment.setLong(pos++, parmCdAluno);
			callStatment.execute();
			// Reads the function's return value from the output parameter registered at index 1.
			res = callStatment.getString(1);

		}
		finally {
			// Close failures are printed and otherwise ignored, so they do not mask the call's
			// result or its own exception.
			try {
				if (callStatment != null)
					callStatment.close();
			} catch (Throwable t) {t.printStackTrace();}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {t.printStackTrace();}
        }
		return res;
	
	}
	
}
