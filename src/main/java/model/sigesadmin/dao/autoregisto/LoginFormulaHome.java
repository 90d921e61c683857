/*
 * Declares the login formula operations that a database-specific home implements, on top of the
 * generic DaoHome row reading.
 */
package model.sigesadmin.dao.autoregisto;

import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class LoginFormulaHome extends DaoHome<LoginFormulaData> {
	/**
	 * These names are the column aliases the PostgreSQL finder selects under, so renaming one
	 * changes the labels the result rows are read by.
	 */
	public static final String FIELD_GROUP_ID = "GroupID";
	public static final String FIELD_FORMULA = "Formula";
	public static final String FIELD_CHECKEMAIL = "Checkemail";
	public static final String FIELD_EMAILSIGES = "Emailsiges";
	public static final String FIELD_NEWUSERS = "Newusers";

	protected static final Class<LoginFormulaData> DATA_OBJECT_CLASS = LoginFormulaData.class;

	public abstract void insertLoginFormula(LoginFormulaData lformula) throws java.sql.SQLException;

	public abstract ArrayList<LoginFormulaData> findAllLoginFormulas() throws java.sql.SQLException;

	public abstract LoginFormulaData findLoginFormulaById(int id) throws java.sql.SQLException;

	public abstract void updateLoginFormula(LoginFormulaData lformula) throws java.sql.SQLException;

}
