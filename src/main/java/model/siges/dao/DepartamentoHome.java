/*
 * Declares the department lookup contract over DaoHome<DepartamentoData>, leaving the SQL to
 * subclasses. The FIELD_ constants name properties of DepartamentoData, and DATA_OBJECT_CLASS
 * gives subclasses the target type to pass to the row mappers, as CursosProvenienciaOracleHome
 * does with its own constant.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class DepartamentoHome extends DaoHome<DepartamentoData>
{

	public static final String FIELD_CD_DEPART = "CdDepart";

	public static final String FIELD_CD_DEPART_FORM = "CdDepartForm";

	public static final String FIELD_HOMEPAGE = "Homepage";

	public static final String FIELD_CD_INST = "CdInstituicao";

	public static final String FIELD_DS_INST = "DsInstituicao";

	protected static final Class<DepartamentoData> DATA_OBJECT_CLASS = DepartamentoData.class;

	public abstract ArrayList<DepartamentoData> findAll() throws SQLException;

	public abstract DepartamentoData findById(Integer codeDepart) throws SQLException;

	public abstract ArrayList<DepartamentoData> findByInstituic(Integer codeInstituicao) throws SQLException;

	public abstract ArrayList<DepartamentoData> findDepartByFilters(Integer codeInstituicao, String dsDepart, OrderByClause orderBy) throws SQLException;

	/**
	 * Takes the same institution and description filters as findDepartByFilters but no ordering,
	 * since it returns only a count.
	 */
	public abstract long countDepartByFilters(Integer codeInstituicao, String dsDepart) throws SQLException;

}
