/*
 * Declares the CdLocal and CdPais property names and the abstract findByAluno lookup that
 * LocalExameOracleHome implements.
 */
package model.cse.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

public abstract class LocalExameHome extends DaoHome<LocalExameData> {

	public static final String FIELD_CD_LOCAL = "CdLocal";
	public static final String FIELD_CD_PAIS = "CdPais";
	protected final Class<LocalExameData> DATA_OBJECT_CLASS = LocalExameData.class;

	public abstract LocalExameData findByAluno(String cd_lectivo, Integer cd_curso, Long cd_aluno) throws SQLException;

}
