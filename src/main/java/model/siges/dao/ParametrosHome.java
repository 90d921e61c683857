package model.siges.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * Abstract access to the parameters of each program (SIGES.T_PARAMETROS).
 */
public abstract class ParametrosHome extends DaoHome<ParametrosData> {

	/**
	 * The client's (the institution's) name set for a program, or null when none is set.
	 */
	public abstract String getNomeCliente(String programName) throws SQLException;
}
