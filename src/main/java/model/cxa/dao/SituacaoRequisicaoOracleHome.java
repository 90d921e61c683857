/*
 * Reads and writes the rows of CXA.T_SITUACOES_REQUISICAO in Oracle by passing fixed SQL texts and
 * ordered parameters to CXAOracleQueries. Reads go through the private list helper, whose mapper
 * ends in the curRowData override of SituacaoRequisicaoHome, so null columns come back as empty
 * text. The caller does not supply new codes: insertSituacaoRequisicao derives each one from the
 * table's current maximum while holding this instance's lock.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.SituacaoRequisicaoData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the requisition situation DAO, used through the single instance returned
 * by getHome. Every method opens its own connection and closes it before returning.
 */
public class SituacaoRequisicaoOracleHome extends SituacaoRequisicaoHome {

	private static SituacaoRequisicaoOracleHome instance = new SituacaoRequisicaoOracleHome();

	/**
	 * Each alias matches a String setter of SituacaoRequisicaoData, ignoring case, which is how
	 * DaoHome fills the object; for example NotificarSaida goes to setNotificarSaida.
	 */
	private static final String Q_FIND_ALL = "select CD_SITUACAO as CodSituacao, DESCRICAO as Descricao, RESUMO as Resumo, "
			+ "SIGLA as Sigla, PERMITE_CANCELAR as PermiteCancelar, NOTIFICAR_ENTRADA as NotificarEntrada, "
			+ "USERNAME_NOTIFICAR_ENTRADA as UsernameNotificarEntrada, NOTIFICACAO_ENTRADA as NotificacaoEntrada, "
			+ "NOTIFICAR_SAIDA as NotificarSaida, USERNAME_NOTIFICAR_SAIDA as UsernameNotificarSaida, "
			+ "NOTIFICACAO_SAIDA as NotificacaoSaida from CXA.T_SITUACOES_REQUISICAO";
	/**
	 * Adds its own where clause because Q_FIND_ALL has none.
	 */
	private static final String Q_FIND_BY_COD = Q_FIND_ALL + " where CD_SITUACAO = ?";
	private static final String Q_ORDER = " order by CD_SITUACAO";
	private static final String Q_COUNT_ALL = "select count(*) from CXA.T_SITUACOES_REQUISICAO";
	private static final String Q_DELETE = "delete from CXA.T_SITUACOES_REQUISICAO where CD_SITUACAO = ?";
	/**
	 * Yields one more than the largest code, or 1 on an empty table because MAX is then null; with
	 * codes 1, 2 and 7 it gives 8, so gaps are not reused.
	 */
	private static final String Q_FIND_NEXT_COD = "select NVL(MAX(CD_SITUACAO)+1, 1) from CXA.T_SITUACOES_REQUISICAO";
	private static final String Q_INSERT = "insert into CXA.T_SITUACOES_REQUISICAO (CD_SITUACAO, DESCRICAO, RESUMO, SIGLA, "
			+ "PERMITE_CANCELAR, NOTIFICAR_ENTRADA, USERNAME_NOTIFICAR_ENTRADA, NOTIFICACAO_ENTRADA, NOTIFICAR_SAIDA, "
			+ "USERNAME_NOTIFICAR_SAIDA, NOTIFICACAO_SAIDA) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String Q_UPDATE = "update CXA.T_SITUACOES_REQUISICAO set DESCRICAO = ?, RESUMO = ?, SIGLA = ?, "
			+ "PERMITE_CANCELAR = ?, NOTIFICAR_ENTRADA = ?, USERNAME_NOTIFICAR_ENTRADA = ?, NOTIFICACAO_ENTRADA = ?, "
			+ "NOTIFICAR_SAIDA = ?, USERNAME_NOTIFICAR_SAIDA = ?, NOTIFICACAO_SAIDA = ? where CD_SITUACAO = ?";

	public static SituacaoRequisicaoOracleHome getHome() {
		return instance;
	}

	private ArrayList<SituacaoRequisicaoData> list(String query, OrderByClause orderBy, Object... params)
			throws SQLException {
		return CXAOracleQueries.list(query, Q_ORDER, orderBy, resSet -> curListRowsData(resSet, DATA_OBJECT_CLASS), params);
	}

	public long countAllSituacoesRequisicao() throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_ALL);
	}

	public void deleteSituacaoRequisicao(Integer codSituacao) throws SQLException {
		CXAOracleQueries.update(Q_DELETE, codSituacao);
	}

	public ArrayList<SituacaoRequisicaoData> findAllSituacoesRequisicao(OrderByClause orderBy) throws SQLException {
		return list(Q_FIND_ALL, orderBy);
	}

	public SituacaoRequisicaoData findSituacaoRequisicao(Integer codSituacao) throws SQLException {
		// Looks up by code with no orderBy and returns the first row, or null when none matches.
		ArrayList<SituacaoRequisicaoData> res = list(Q_FIND_BY_COD, null, codSituacao);
		return res.isEmpty() ? null : res.get(0);
	}

	public Integer insertSituacaoRequisicao(SituacaoRequisicaoData situacao) throws SQLException {
		// Reading the next code and inserting happen under this instance's lock, so two concurrent
		// inserts through the shared instance do not both read the same maximum.
		synchronized (this) {
			// count is used here to read the single value of Q_FIND_NEXT_COD, the next code, which
			// is then narrowed to int.
			Integer codSituacao = Integer.valueOf((int) CXAOracleQueries.count(Q_FIND_NEXT_COD));
			// The description is bound as given, while every other field passes through
			// CXAOracleQueries.toText.
			CXAOracleQueries.update(Q_INSERT, codSituacao, situacao.getDescricao(), CXAOracleQueries.toText(situacao.getResumo()),
					CXAOracleQueries.toText(situacao.getSigla()), CXAOracleQueries.toText(situacao.getPermiteCancelar()),
					CXAOracleQueries.toText(situacao.getNotificarEntrada()),
					CXAOracleQueries.toText(situacao.getUsernameNotificarEntrada()),
					CXAOracleQueries.toText(situacao.getNotificacaoEntrada()), CXAOracleQueries.toText(situacao.getNotificarSaida()),
					CXAOracleQueries.toText(situacao.getUsernameNotificarSaida()),
					CXAOracleQueries.toText(situacao.getNotificacaoSaida()));
			return codSituacao;
		}
	}

	public void updateSituacaoRequisicao(SituacaoRequisicaoData situacao) throws SQLException {
		// The code goes last because it fills the where placeholder after the ten set columns; a
		// code with no row changes nothing.
		CXAOracleQueries.update(Q_UPDATE, situacao.getDescricao(), CXAOracleQueries.toText(situacao.getResumo()),
				CXAOracleQueries.toText(situacao.getSigla()), CXAOracleQueries.toText(situacao.getPermiteCancelar()),
				CXAOracleQueries.toText(situacao.getNotificarEntrada()),
				CXAOracleQueries.toText(situacao.getUsernameNotificarEntrada()),
				CXAOracleQueries.toText(situacao.getNotificacaoEntrada()), CXAOracleQueries.toText(situacao.getNotificarSaida()),
				CXAOracleQueries.toText(situacao.getUsernameNotificarSaida()),
				CXAOracleQueries.toText(situacao.getNotificacaoSaida()), Integer.valueOf(situacao.getCodSituacao()));
	}
}
