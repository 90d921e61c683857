package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.SebentaData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes das sebentas (CXA.T_SEBENTAS): o documento de tipo S de um curso, plano, ramo e/ou
 * disciplina, identificado pelo codigo do documento.
 */
public abstract class SebentaHome extends DaoHome<SebentaData> {

	protected final Class<SebentaData> DATA_OBJECT_CLASS = SebentaData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected SebentaData curRowData(ResultSet resSet, Class<SebentaData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	public abstract long countAllSebentas() throws SQLException;

	public abstract void deleteSebenta(Integer codDocumento) throws SQLException;

	/**
	 * @return as sebentas com as descricoes do documento, curso, plano, ramo e disciplina
	 */
	public abstract ArrayList<SebentaData> findAllSebentasDescricoes(OrderByClause orderBy) throws SQLException;

	/**
	 * @return a sebenta do documento, com as descricoes; null se nao existir
	 */
	public abstract SebentaData findSebenta(Integer codDocumento) throws SQLException;

	public abstract void insertSebenta(SebentaData sebenta) throws SQLException;

	public abstract void updateSebenta(SebentaData sebenta) throws SQLException;
}
