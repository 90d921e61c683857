package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.EmolumentoData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes dos emolumentos (CXA.T_TBEMOLUME) e do seu valor em cada tabela de precos
 * (CXA.T_EMOLUMES).
 */
public abstract class EmolumentoHome extends DaoHome<EmolumentoData> {

	protected final Class<EmolumentoData> DATA_OBJECT_CLASS = EmolumentoData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected EmolumentoData curRowData(ResultSet resSet, Class<EmolumentoData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	public abstract long countAllEmolumentos() throws SQLException;

	/**
	 * @return o numero de tabelas de precos com valor para o emolumento
	 */
	public abstract long countEmolumentoByTabelaPreco(long codEmolumento) throws SQLException;

	public abstract long countEmolumentosByDescricao(String descricao) throws SQLException;

	public abstract ArrayList<EmolumentoData> findAllEmolumentos(OrderByClause orderBy) throws SQLException;

	/**
	 * @return o emolumento; null se nao existir
	 */
	public abstract EmolumentoData findEmolumento(Long codEmolumento) throws SQLException;

	public abstract ArrayList<EmolumentoData> findEmolumentosByDescricao(String descricao, OrderByClause orderBy)
			throws SQLException;

	/**
	 * @return o emolumento com o seu valor na tabela de precos do curso do aluno; null se o curso
	 *         nao tiver valor para ele
	 */
	public abstract EmolumentoData findValorEmolumento(Integer codCurso, Long codAluno, String codLectivo,
			Integer codEmolumento) throws SQLException;
}
