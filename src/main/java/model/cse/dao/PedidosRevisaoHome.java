package model.cse.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.ArrayList;

import util.sql.OrderByClause;

import model.dao.DaoHome;

/**
 * Pedidos de revisao de nota (WEB_CSE.T_PEDIDOS_REVISAO).
 */
public abstract class PedidosRevisaoHome extends DaoHome<PedidosRevisaoData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<PedidosRevisaoData> DATA_OBJECT_CLASS = PedidosRevisaoData.class;

	/**
	 * Os pedidos com os filtros nao nulos: numero, data do pedido entre dtInicio e dtFim, curso, tipo, estado, concluidos ate dtConclusao, aluno e ano lectivo.
	 */
	public abstract ArrayList<PedidosRevisaoData> findAllPedidosRevisao(Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso, Integer cdTipo, Integer cdEstado, Timestamp dtConclusao, Long cdAluno, String cdLectivo, OrderByClause orderBy) throws SQLException;

	/**
	 * Como o anterior, com a nota alterada (a nota revista difere da original) ou nao, se indicado.
	 */
	public abstract ArrayList<PedidosRevisaoData> findAllPedidosRevisao(Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso, Integer cdTipo, Integer cdEstado, Timestamp dtConclusao, Long cdAluno, String cdLectivo, Boolean notaAlterada, OrderByClause orderBy) throws SQLException;

	/**
	 * O numero de pedidos com os filtros, e do docente se indicado.
	 */
	public abstract long countPedidosRevisao(Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso, Integer cdTipo, Integer cdEstado, Timestamp dtConclusao, Long cdAluno, String cdLectivo, Boolean notaAlterada, Long cdDocente) throws SQLException;

	/**
	 * Um novo pedido (numerado pela sequencia), com a data de hoje.
	 */
	public abstract void insertPedidoRevisao(String cdLectivo, Long cdAluno, Integer cdCurso, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip, Float nrNota, Date dtNota, String justificacao, Integer cdEstado, Integer cdTipo, Long cdDocente, String parecer) throws SQLException;

	/**
	 * Muda o estado, a justificacao, a data de conclusao, a nota revista, o parecer e o docente do pedido (os valores nulos ficam como estao).
	 */
	public abstract void updatePedidoRevisao(Integer nrPedido, String cdLectivo, Integer cdEstado, String justificacao, Date dtConclusao, Float nrNotaRev, String parecer, Long cdDocente) throws SQLException;

	/**
	 * Passa ao estado novoEstado os pedidos no estado estado feitos antes de dtLimite.
	 */
	public abstract void updateExpiredRequests(Integer estado, Integer novoEstado, Date dtLimite) throws SQLException;

	/**
	 * Passa a nota revista do pedido para a avaliacao do aluno e marca o pedido como exportado, numa transaccao.
	 */
	public abstract void exportaNota(Integer nrPedido, String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Long cdDiscip, String cdDuracao, Float nrNota) throws SQLException;

}
