package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.REFMBAlunoData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes das referencias multibanco dos alunos.
 */
public abstract class REFMBAlunoHome extends DaoHome<REFMBAlunoData> {

	protected final Class<REFMBAlunoData> DATA_OBJECT_CLASS = REFMBAlunoData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected REFMBAlunoData curRowData(ResultSet resSet, Class<REFMBAlunoData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/**
	 * As referencias ainda validas (por pagar e dentro da data limite) das contas do aluno do curso,
	 * da que acaba primeiro para a ultima.
	 */
	public abstract ArrayList<REFMBAlunoData> getReferenciasValidasByAluno(String codAluno, String codCurso,
			OrderByClause orderBy) throws SQLException;
}
