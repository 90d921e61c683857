/*
 * Declares how GrupoFuncionarioData rows are listed and counted. The two field constants become
 * column aliases in GrupoFuncionarioOracleHome's query.
 */
package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class GrupoFuncionarioHome extends DaoHome<GrupoFuncionarioData> {

	public static final String FIELD_CD_GRUPO = "CdGrupo";

	public static final String FIELD_DS_GRUPO = "DsGrupo";

	protected static final Class<GrupoFuncionarioData> DATA_OBJECT_CLASS = GrupoFuncionarioData.class;

	public abstract ArrayList<?> findAllGruposFunc(OrderByClause orderBy) throws SQLException;

	public abstract long countAllGruposFunc() throws SQLException;
}
