package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.SituacaoRequisicaoData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes das situacoes das requisicoes (CXA.T_SITUACOES_REQUISICAO).
 */
public abstract class SituacaoRequisicaoHome extends DaoHome<SituacaoRequisicaoData> {

	protected final Class<SituacaoRequisicaoData> DATA_OBJECT_CLASS = SituacaoRequisicaoData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected SituacaoRequisicaoData curRowData(ResultSet resSet, Class<SituacaoRequisicaoData> dataClass)
			throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	public abstract long countAllSituacoesRequisicao() throws SQLException;

	public abstract void deleteSituacaoRequisicao(Integer codSituacao) throws SQLException;

	public abstract ArrayList<SituacaoRequisicaoData> findAllSituacoesRequisicao(OrderByClause orderBy) throws SQLException;

	/**
	 * @return a situacao; null se nao existir
	 */
	public abstract SituacaoRequisicaoData findSituacaoRequisicao(Integer codSituacao) throws SQLException;

	/**
	 * @return o codigo da nova situacao (o maior mais um)
	 */
	public abstract Integer insertSituacaoRequisicao(SituacaoRequisicaoData situacao) throws SQLException;

	public abstract void updateSituacaoRequisicao(SituacaoRequisicaoData situacao) throws SQLException;
}
