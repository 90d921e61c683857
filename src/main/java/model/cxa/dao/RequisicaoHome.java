package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.RequisicaoData;
import model.cxa.RequisicaoSearchFilter;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes das requisicoes de documentos (CXA.T_REQUISICOES). O funcionario de uma requisicao
 * e o que lhe foi atribuido ou, sem ele, o que o documento (ou o seu grupo) manda notificar. Uma
 * conta nula nas pesquisas por situacao quer dizer todas as contas.
 */
public abstract class RequisicaoHome extends DaoHome<RequisicaoData> {

	protected final Class<RequisicaoData> DATA_OBJECT_CLASS = RequisicaoData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected RequisicaoData curRowData(ResultSet resSet, Class<RequisicaoData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	public abstract long countRequisicaoByConta(Long codConta) throws SQLException;

	public abstract long countRequisicaoBySituacao(Long codConta, Integer codSituacao) throws SQLException;

	/** Requisicoes do funcionario que nao estao concluidas nem canceladas. */
	public abstract long countRequisicaoNotConcluidoByFuncionario(Integer codFuncionario) throws SQLException;

	/** Como countRequisicaoBySituacao, so com modos de pagamento de pre-pagamento. */
	public abstract long countRequisicaoPrePagBySituacao(Long codConta, Integer codSituacao) throws SQLException;

	public abstract long countSearchRequisicoes(RequisicaoSearchFilter filtro) throws SQLException;

	/** Requisicoes de diplomas (documentos de tipo D) da conta que nao estao canceladas. */
	public abstract ArrayList<RequisicaoData> findDiplomasNotCancelados(Long codConta) throws SQLException;

	/** @return a requisicao; null se nao existir */
	public abstract RequisicaoData findRequisicao(Long numRequisicao) throws SQLException;

	public abstract ArrayList<RequisicaoData> findRequisicaoByConta(Long codConta, OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<RequisicaoData> findRequisicaoBySituacao(Long codConta, Integer codSituacao,
			OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<RequisicaoData> findRequisicaoPrePagBySituacao(Long codConta, Integer codSituacao,
			OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<RequisicaoData> findRequisicoesNotCanceladasByDocumento(Long codConta, Integer codDocumento)
			throws SQLException;

	public abstract ArrayList<RequisicaoData> findRequisicoesNotConcluidoByFuncionario(Integer codFuncionario,
			OrderByClause orderBy) throws SQLException;

	/**
	 * Grava uma requisicao enviada, com o seu valor, e lanca esse valor na conta.
	 * 
	 * @return {numero da requisicao, referencia multibanco (null: nenhuma gerada)}
	 */
	public abstract Long[] insertRequisicao(RequisicaoData requisicao) throws SQLException;

	/**
	 * Grava as requisicoes (cada uma fica com o seu numero em numRequisicao).
	 * 
	 * @return a referencia multibanco para as pagar; null se nenhuma foi gerada
	 */
	public abstract Long insertRequisicoes(RequisicaoData[] requisicoes) throws SQLException;

	public abstract ArrayList<RequisicaoData> searchRequisicoes(RequisicaoSearchFilter filtro, OrderByClause orderBy)
			throws SQLException;

	/** Muda a situacao da requisicao, com a data de hoje. */
	public abstract void updateSituacao(Long numRequisicao, Integer codSituacao) throws SQLException;
}
