/*
 * Declares the bank lookup and the property names that its queries alias columns to;
 * DATA_OBJECT_CLASS names the class each row becomes.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Abstract access to the banks (SIGES.T_TBENTBANC).
 */
public abstract class EntidadeBancoHome extends DaoHome<EntidadeBancoData> {

	public static final String FIELD_COD_BANCO = "CodBanco";
	public static final String FIELD_NOME = "Nome";
	public static final String FIELD_NOME_ABREV = "NomeAbrev";

	protected final Class<EntidadeBancoData> DATA_OBJECT_CLASS = EntidadeBancoData.class;

	/**
	 * Every bank, by name.
	 */
	public abstract ArrayList<EntidadeBancoData> findAll() throws SQLException;
}
