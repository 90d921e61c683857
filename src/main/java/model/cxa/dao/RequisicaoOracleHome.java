/*
 * Reads and writes document requisitions. Every read uses Q_FROM, which joins each requisition to
 * its document, account, group, payment and delivery modes, situation and account item, and ends
 * in "where 1 = 1" so that filters can be appended as " and ..." text. Each filter's parameters
 * are bound in the same order as the filters are appended. The private list helper wraps the query
 * so an OrderByClause can reorder it. insertRequisicoes prices each requisition in the database,
 * adds an account item when the price is positive, then inserts the requisition, committing once
 * for the whole array.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.RequisicaoData;
import model.cxa.RequisicaoSearchFilter;
import model.cxa.SituacaoRequisicaoData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the document requisition DAO, used through the single instance returned
 * by getHome. Every method opens its own connection and closes it before returning; the inserts run
 * in one transaction.
 */
public class RequisicaoOracleHome extends RequisicaoHome {

	/**
	 * getHome returns this one instance, so the lock taken in insertRequisicoes is shared by every
	 * caller that uses getHome.
	 */
	private static RequisicaoOracleHome instance = new RequisicaoOracleHome();

	/**
	 * O funcionario atribuido, ou o que o documento ou o seu grupo manda notificar.
	 */
	private static final String FUNCIONARIO = "NVL(R.CD_FUNCIONARIO, NVL(D.CD_FUNCIONARIO_NOTIFICAR, G.CD_FUNCIONARIO_NOTIFICAR))";
	/**
	 * Gives 'S' only when the requisition has an item and the item's paid amount covers its total.
	 * With total 10 and paid 10 it gives 'S'; with paid null, or with no item (the left join gives
	 * nulls), it gives 'N'.
	 */
	private static final String PAGO = "case when I.ITEM_CONTA is not null and NVL(I.VL_TOTAL, 0) <= NVL(I.VL_PAGO, 0) then 'S' else 'N' end";

	/**
	 * The inner joins drop requisitions whose document or account row is absent. The left joins
	 * keep requisitions that have no group, modes, situation or item, and leave those columns
	 * null.
	 */
	private static final String Q_FROM = " from CXA.T_REQUISICOES R "
			+ "join CXA.T_DOCUMENTOS_CXA D on D.CD_DOCUMENTO = R.CD_DOCUMENTO "
			+ "join CXA.T_CONTASCORRENTES C on C.NR_CONTA = R.NR_CONTA "
			+ "left join CXA.T_GRUPOS_DOCUMENTOS G on G.CD_GRUPO_DOCUMENTO = D.CD_GRUPO "
			+ "left join CXA.T_MODOS_PAGAMENTO MP on MP.CD_MODO_PAGAMENTO = R.CD_MODO_PAGAMENTO "
			+ "left join CXA.T_MODOS_ENTREGA ME on ME.CD_MODO_ENTREGA = R.CD_MODO_ENTREGA "
			+ "left join CXA.T_SITUACOES_REQUISICAO S on S.CD_SITUACAO = R.CD_SITUACAO "
			+ "left join CXA.T_ITEMSCC I on I.NR_CONTA = R.NR_CONTA and I.ITEM_CONTA = R.ITEM_CONTA "
			+ "where 1 = 1";

	/**
	 * ValorOrder is a numeric sort key: the requisition's own value, or the document's value when
	 * that is null. NomeFuncionario repeats the FUNCIONARIO expression to look up the name of that
	 * employee.
	 */
	private static final String Q_FIND = "select R.NR_REQUISICAO as NumRequisicao, "
			+ "TO_CHAR(R.DT_ACTUALIZACAO, 'dd-MM-yyyy') as DataActualizacao, R.NR_CONTA as CodConta, C.CD_CURSO as CodCurso, "
			+ "R.ITEM_CONTA as ItemConta, I.DS_ITEM as DescricaoItem, R.CD_DOCUMENTO as CodDocumento, "
			+ "D.DESCRICAO as DescricaoDocumento, R.CD_MODO_PAGAMENTO as CodModoPagamento, MP.DESCRICAO as ModoPagamento, "
			+ "R.CD_MODO_ENTREGA as CodModoEntrega, ME.DESCRICAO as ModoEntrega, R.CD_SITUACAO as CodSituacao, "
			+ "S.DESCRICAO as Situacao, " + CXAOracleQueries.valor("R.VL_VALOR") + " as Valor, "
			+ CXAOracleQueries.descMoedaRef("R.VL_VALOR") + " as DescValor, " + CXAOracleQueries.valor("D.VALOR")
			+ " as ValorDocumento, " + CXAOracleQueries.descMoedaRef("D.VALOR") + " as DescValorDocumento, "
			+ "NVL(R.VL_VALOR, D.VALOR) as ValorOrder, " + PAGO + " as Pago, " + FUNCIONARIO + " as CodFuncionario, "
			+ "(select IND.NM_COMPLETO from SIGES.T_INDIVIDUO IND, CSP.T_FUNCIONARIOS F where IND.ID_INDIVIDUO = F.ID_INDIVIDUO "
			+ "and F.CD_FUNCIONARIO = " + FUNCIONARIO + ") as NomeFuncionario, I.NR_REF_MB as RefMB, "
			+ "NVL(S.PERMITE_CANCELAR, 'N') as Cancelavel, R.QUANTIDADE as Quantidade" + Q_FROM;
	/**
	 * Uses the same joins as Q_FIND, so a count with a given condition matches the number of rows
	 * the equivalent list returns.
	 */
	private static final String Q_COUNT = "select count(*)" + Q_FROM;

	private static final String Q_WHERE_NUM = " and R.NR_REQUISICAO = ?";
	private static final String Q_WHERE_CONTA = " and R.NR_CONTA = ?";
	private static final String Q_WHERE_SITUACAO = " and R.CD_SITUACAO = ?";
	private static final String Q_WHERE_PRE_PAGAMENTO = " and MP.PRE_PAGAMENTO = 'S'";
	private static final String Q_WHERE_DOCUMENTO = " and R.CD_DOCUMENTO = ?";
	private static final String Q_WHERE_DIPLOMA = " and D.CD_TIPO_DOCUMENTO = 'D'";
	/**
	 * The situation constants are concatenated into the SQL as literals, not bound as parameters,
	 * so they take no place in the parameter lists.
	 */
	private static final String Q_WHERE_NAO_CANCELADA = " and R.CD_SITUACAO <> " + SituacaoRequisicaoData.CANCELADO;
	/**
	 * Compares the computed employee, so it matches requisitions assigned to that employee as well
	 * as those whose document or group notifies them.
	 */
	private static final String Q_WHERE_FUNCIONARIO = " and " + FUNCIONARIO + " = ?";
	private static final String Q_WHERE_NAO_CONCLUIDA = " and R.CD_SITUACAO not in (" + SituacaoRequisicaoData.CONCLUIDO + ", "
			+ SituacaoRequisicaoData.CANCELADO + ")";
	private static final String Q_WHERE_ALUNO = " and C.CD_ALUNO = ?";
	private static final String Q_WHERE_CURSO = " and C.CD_CURSO = ?";
	private static final String Q_WHERE_EMOLUMENTO = " and D.CD_EMOLUMENTO = ?";
	private static final String Q_WHERE_DATA_INFERIOR = " and R.DT_ACTUALIZACAO >= TO_DATE(?, 'dd-MM-yyyy')";
	/**
	 * Adding one day makes the upper date inclusive: rows updated at any time on that day fall
	 * before the following midnight.
	 */
	private static final String Q_WHERE_DATA_SUPERIOR = " and R.DT_ACTUALIZACAO < TO_DATE(?, 'dd-MM-yyyy') + 1";
	/**
	 * A case-insensitive substring match. The bound text goes inside the LIKE pattern, so any % or
	 * _ it contains also acts as a wildcard.
	 */
	private static final String Q_WHERE_DESCRICAO = " and upper(D.DESCRICAO) like upper('%' || ? || '%')";
	private static final String Q_WHERE_GRUPO = " and D.CD_GRUPO = ?";
	private static final String Q_WHERE_MODO_ENTREGA = " and R.CD_MODO_ENTREGA = ?";
	private static final String Q_WHERE_MODO_PAGAMENTO = " and R.CD_MODO_PAGAMENTO = ?";
	private static final String Q_WHERE_REF_MB = " and I.NR_REF_MB = ?";

	/** Por omissao, as mais recentes primeiro. */
	private static final String Q_ORDER = " order by R.DT_ACTUALIZACAO desc, R.NR_REQUISICAO desc";

	/**
	 * The highest number plus one, or 1 when the table is empty. It is read inside the insert
	 * transaction.
	 */
	private static final String Q_NEXT_REQUISICAO = "select NVL(MAX(NR_REQUISICAO) + 1, 1) from CXA.T_REQUISICOES";
	/**
	 * Items are numbered per account: an account whose highest item is 4 gets 5, and an account
	 * with no items gets 1.
	 */
	private static final String Q_NEXT_ITEM = "select NVL(MAX(ITEM_CONTA) + 1, 1) from CXA.T_ITEMSCC where NR_CONTA = ?";
	/**
	 * Valor da requisicao: o do documento (ou o do seu emolumento na tabela de precos do curso)
	 * vezes a quantidade, com o acrescimo e o desconto (%) do modo de entrega e do modo de
	 * pagamento, um a seguir ao outro. Parametros: curso, quantidade, modo de entrega (2), modo de
	 * pagamento (2), documento.
	 */
	private static final String Q_VALOR = "select ROUND(NVL(D.VALOR, (select E.VL_VALOR from CXA.T_EMOLUMES E, CSE.T_CURSOS CU "
			+ "where E.CD_EMOLUME = D.CD_EMOLUMENTO and E.CD_PRECO = CU.CD_TAB_PRE and CU.CD_CURSO = ?)) * ? "
			+ "* (1 + NVL((select ACRESCIMO from CXA.T_MODOS_ENTREGA where CD_MODO_ENTREGA = ?), 0) / 100) "
			+ "* (1 - NVL((select DESCONTO from CXA.T_MODOS_ENTREGA where CD_MODO_ENTREGA = ?), 0) / 100) "
			+ "* (1 + NVL((select ACRESCIMO from CXA.T_MODOS_PAGAMENTO where CD_MODO_PAGAMENTO = ?), 0) / 100) "
			+ "* (1 - NVL((select DESCONTO from CXA.T_MODOS_PAGAMENTO where CD_MODO_PAGAMENTO = ?), 0) / 100), 2), "
			+ "D.DESCRICAO, D.CD_EMOLUMENTO from CXA.T_DOCUMENTOS_CXA D where D.CD_DOCUMENTO = ?";
	/**
	 * The new item is an 'E' item for the document's emolument, with nothing paid yet and due
	 * today.
	 */
	private static final String Q_INSERT_ITEM = "insert into CXA.T_ITEMSCC (NR_CONTA, ITEM_CONTA, CD_TIPO_ITEM, DS_ITEM, CD_PRODUTO, "
			+ "QUANTIDADE, VL_TOTAL, VL_PAGO, DT_VENCIMENTO, CD_ANULADO) values (?, ?, 'E', ?, ?, ?, ?, 0, TRUNC(SYSDATE), 'N')";
	/**
	 * DT_ACTUALIZACAO is stored as the day with no time on insert, while Q_UPDATE_SITUACAO stores
	 * the full SYSDATE.
	 */
	private static final String Q_INSERT = "insert into CXA.T_REQUISICOES (NR_REQUISICAO, NR_CONTA, CD_DOCUMENTO, QUANTIDADE, "
			+ "CD_MODO_ENTREGA, CD_MODO_PAGAMENTO, CD_SITUACAO, DT_ACTUALIZACAO, ITEM_CONTA, VL_VALOR) "
			+ "values (?, ?, ?, ?, ?, ?, ?, TRUNC(SYSDATE), ?, ?)";
	private static final String Q_UPDATE_SITUACAO = "update CXA.T_REQUISICOES set CD_SITUACAO = ?, DT_ACTUALIZACAO = SYSDATE "
			+ "where NR_REQUISICAO = ?";

	public static RequisicaoOracleHome getHome() {
		return instance;
	}

	/**
	 * Wrapping Q_FIND, the condition and the default order in an outer select gives
	 * orderBy.prepareQuery a query whose columns are the aliases of Q_FIND.
	 */
	private ArrayList<RequisicaoData> list(String where, OrderByClause orderBy, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			String ordered = "select * from (" + Q_FIND + where + Q_ORDER + ")";
			prepStat = CXAOracleQueries.prepare(conn, orderBy != null ? orderBy.prepareQuery(ordered) : ordered, params);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	/**
	 * Condicao e parametros de uma pesquisa por situacao; sem conta, de todas as contas.
	 */
	private static Object[] bySituacao(Long codConta, Integer codSituacao, String where) {
		// A null account adds no account condition, so only the situation is bound and the search
		// covers every account.
		if (codConta == null) {
			return new Object[] { Q_WHERE_SITUACAO + where, new Object[] { codSituacao } };
		}
		// Returns the condition text and the parameter array as a pair; callers cast each element
		// back to its type.
		return new Object[] { Q_WHERE_CONTA + Q_WHERE_SITUACAO + where, new Object[] { codConta, codSituacao } };
	}

	/**
	 * Condicao da pesquisa de requisicoes: um filtro por cada campo nao vazio, com o seu parametro.
	 */
	private static String whereFiltro(RequisicaoSearchFilter filtro, ArrayList<Object> params) {
		StringBuilder where = new StringBuilder();
		// Each pair holds a filter field and its condition. Conditions are appended in this order,
		// which keeps them aligned with the parameters added to params.
		String[][] filtros = { { filtro.getCodAluno(), Q_WHERE_ALUNO }, { filtro.getCodCurso(), Q_WHERE_CURSO },
				{ filtro.getCodEmolumento(), Q_WHERE_EMOLUMENTO }, { filtro.getCodFuncionario(), Q_WHERE_FUNCIONARIO },
				{ filtro.getCodSituacao(), Q_WHERE_SITUACAO }, { filtro.getDataInferior(), Q_WHERE_DATA_INFERIOR },
				{ filtro.getDataSuperior(), Q_WHERE_DATA_SUPERIOR }, { filtro.getDescricao(), Q_WHERE_DESCRICAO },
				{ filtro.getGrupoDocumento(), Q_WHERE_GRUPO }, { filtro.getModoEntrega(), Q_WHERE_MODO_ENTREGA },
				{ filtro.getModoPagamento(), Q_WHERE_MODO_PAGAMENTO }, { filtro.getRefMB(), Q_WHERE_REF_MB } };
		for (String[] f : filtros) {
			// Null or blank fields are skipped, and values are trimmed before binding. For
			// example, codAluno " 123 " appends Q_WHERE_ALUNO and binds "123", while an empty
			// codCurso adds nothing.
			if (f[0] != null && f[0].trim().length() > 0) {
				where.append(f[1]);
				params.add(f[0].trim());
			}
		}
		return where.toString();
	}

	public long countRequisicaoByConta(Long codConta) throws SQLException {
		return CXAOracleQueries.count(Q_COUNT + Q_WHERE_CONTA, codConta);
	}

	public long countRequisicaoBySituacao(Long codConta, Integer codSituacao) throws SQLException {
		Object[] q = bySituacao(codConta, codSituacao, "");
		// The cast passes q[1] as the varargs array itself. Without it, the array would be wrapped
		// as one single parameter.
		return CXAOracleQueries.count(Q_COUNT + q[0], (Object[]) q[1]);
	}

	public long countRequisicaoNotConcluidoByFuncionario(Integer codFuncionario) throws SQLException {
		return CXAOracleQueries.count(Q_COUNT + Q_WHERE_FUNCIONARIO + Q_WHERE_NAO_CONCLUIDA, codFuncionario);
	}

	public long countRequisicaoPrePagBySituacao(Long codConta, Integer codSituacao) throws SQLException {
		Object[] q = bySituacao(codConta, codSituacao, Q_WHERE_PRE_PAGAMENTO);
		return CXAOracleQueries.count(Q_COUNT + q[0], (Object[]) q[1]);
	}

	public long countSearchRequisicoes(RequisicaoSearchFilter filtro) throws SQLException {
		ArrayList<Object> params = new ArrayList<Object>();
		String where = whereFiltro(filtro, params);
		// With an empty filter, no condition is added and every requisition is counted.
		return CXAOracleQueries.count(Q_COUNT + where, params.toArray());
	}

	public ArrayList<RequisicaoData> findDiplomasNotCancelados(Long codConta) throws SQLException {
		// Diplomas are documents of type 'D'. Cancelled requisitions are excluded by the literal
		// situation condition, so only codConta is bound.
		return list(Q_WHERE_CONTA + Q_WHERE_DIPLOMA + Q_WHERE_NAO_CANCELADA, null, codConta);
	}

	public RequisicaoData findRequisicao(Long numRequisicao) throws SQLException {
		ArrayList<RequisicaoData> res = list(Q_WHERE_NUM, null, numRequisicao);
		// The number is the key, so the first row is returned, or null when no requisition
		// matched.
		return res.isEmpty() ? null : res.get(0);
	}

	public ArrayList<RequisicaoData> findRequisicaoByConta(Long codConta, OrderByClause orderBy) throws SQLException {
		return list(Q_WHERE_CONTA, orderBy, codConta);
	}

	public ArrayList<RequisicaoData> findRequisicaoBySituacao(Long codConta, Integer codSituacao, OrderByClause orderBy)
			throws SQLException {
		Object[] q = bySituacao(codConta, codSituacao, "");
		// Same pair as in countRequisicaoBySituacao, so the list and the count apply the same
		// condition.
		return list((String) q[0], orderBy, (Object[]) q[1]);
	}

	public ArrayList<RequisicaoData> findRequisicaoPrePagBySituacao(Long codConta, Integer codSituacao,
			OrderByClause orderBy) throws SQLException {
		Object[] q = bySituacao(codConta, codSituacao, Q_WHERE_PRE_PAGAMENTO);
		return list((String) q[0], orderBy, (Object[]) q[1]);
	}

	public ArrayList<RequisicaoData> findRequisicoesNotCanceladasByDocumento(Long codConta, Integer codDocumento)
			throws SQLException {
		return list(Q_WHERE_CONTA + Q_WHERE_DOCUMENTO + Q_WHERE_NAO_CANCELADA, null, codConta, codDocumento);
	}

	public ArrayList<RequisicaoData> findRequisicoesNotConcluidoByFuncionario(Integer codFuncionario,
			OrderByClause orderBy) throws SQLException {
		return list(Q_WHERE_FUNCIONARIO + Q_WHERE_NAO_CONCLUIDA, orderBy, codFuncionario);
	}

	public Long[] insertRequisicao(RequisicaoData requisicao) throws SQLException {
		// Delegates to the batch insert with one element. The number is read back from the data
		// object, which insertRequisicoes fills in; the second element is null because no
		// multibanco reference is generated.
		insertRequisicoes(new RequisicaoData[] { requisicao });
		return new Long[] { Long.valueOf(requisicao.getNumRequisicao()), null };
	}

	/**
	 * Cada requisicao fica enviada, com o seu valor; um valor acima de zero e lancado na conta como
	 * emolumento (o item da requisicao). Nao gera referencias multibanco: devolve null.
	 */
	public Long insertRequisicoes(RequisicaoData[] requisicoes) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		// Holds the singleton's lock for the whole batch, so the next-number reads and the inserts
		// are not interleaved with another insert made through this instance.
		synchronized (this) {
			try {
				conn = SigesNetDataUtil.getSigesConnection();
				// With autocommit off, the whole array is one transaction: a failure on any
				// requisition rolls back the items and requisitions already written in this call.
				conn.setAutoCommit(false);
				for (RequisicaoData requisicao : requisicoes) {
					Long codConta = Long.valueOf(requisicao.getCodConta());
					Integer quantidade = Integer.valueOf(requisicao.getQuantidade());
					// The mode codes are each bound twice below, because Q_VALOR reads the
					// surcharge and the discount in separate subqueries.
					Integer modoEntrega = CXAOracleQueries.toInteger(requisicao.getCodModoEntrega());
					Integer modoPagamento = CXAOracleQueries.toInteger(requisicao.getCodModoPagamento());
					Integer codDocumento = Integer.valueOf(requisicao.getCodDocumento());

					// The bind order is course, quantity, delivery mode twice, payment mode twice,
					// then document. Example: document value 10, quantity 2, delivery surcharge 50
					// and payment discount 10 give 10 × 2 × 1.5 × 0.9 = 27.00.
					prepStat = CXAOracleQueries.prepare(conn, Q_VALOR, CXAOracleQueries.toInteger(requisicao.getCodCurso()),
							quantidade, modoEntrega, modoEntrega, modoPagamento, modoPagamento, codDocumento);
					ResultSet resSet = prepStat.executeQuery();
					// An unknown document throws, and the catch below rolls back everything done
					// earlier in the batch.
					if (!resSet.next()) {
						throw new SQLException("Documento desconhecido: " + codDocumento);
					}
					// getDouble returns 0 for SQL NULL, so getObject is checked first. That keeps
					// "no price" (no document value and no emolument price) as null rather than 0.
					Double valor = resSet.getObject(1) == null ? null : Double.valueOf(resSet.getDouble(1));
					String descricao = resSet.getString(2);
					Object emolumento = resSet.getObject(3);
					prepStat.close();

					Long itemConta = null;
					// Only a positive value creates an account item. With zero or null, itemConta
					// stays null and the requisition is stored with no item.
					if (valor != null && valor.doubleValue() > 0) {
						prepStat = CXAOracleQueries.prepare(conn, Q_NEXT_ITEM, codConta);
						resSet = prepStat.executeQuery();
						// The aggregate query always returns exactly one row, so next() is not
						// checked.
						resSet.next();
						itemConta = Long.valueOf(resSet.getLong(1));
						prepStat.close();
						prepStat = CXAOracleQueries.prepare(conn, Q_INSERT_ITEM, codConta, itemConta, descricao, emolumento,
								quantidade, valor);
						prepStat.executeUpdate();
						prepStat.close();
					}

					prepStat = CXAOracleQueries.prepare(conn, Q_NEXT_REQUISICAO);
					resSet = prepStat.executeQuery();
					resSet.next();
					Long numRequisicao = Long.valueOf(resSet.getLong(1));
					prepStat.close();
					prepStat = CXAOracleQueries.prepare(conn, Q_INSERT, numRequisicao, codConta, codDocumento, quantidade,
							modoEntrega, modoPagamento, SituacaoRequisicaoData.ENVIADO, itemConta, valor);
					prepStat.executeUpdate();
					prepStat.close();
					// Set to null so the close in finally does not act again on a statement
					// already closed here.
					prepStat = null;

					// Writes the results back into the caller's object: the new number, the item
					// ("" when none) and the ENVIADO situation.
					requisicao.setNumRequisicao(numRequisicao.toString());
					requisicao.setItemConta(itemConta == null ? "" : itemConta.toString());
					requisicao.setCodSituacao(SituacaoRequisicaoData.ENVIADO.toString());
				}
				conn.commit();
				return null;
			} catch (RuntimeException e) {
				if (conn != null) {
					conn.rollback();
				}
				throw e;
			} catch (SQLException e) {
				if (conn != null) {
					conn.rollback();
				}
				throw e;
			} finally {
				if (conn != null) {
					try {
						// Autocommit is restored before the connection is closed, and any error
						// here is ignored so that the close still runs.
						conn.setAutoCommit(true);
					} catch (Throwable t) {
					}
				}
				CXAOracleQueries.close(prepStat, conn);
			}
		}
	}

	public ArrayList<RequisicaoData> searchRequisicoes(RequisicaoSearchFilter filtro, OrderByClause orderBy)
			throws SQLException {
		ArrayList<Object> params = new ArrayList<Object>();
		String where = whereFiltro(filtro, params);
		// Builds its condition with the same whereFiltro as countSearchRequisicoes, so the count
		// and the list cover the same rows.
		return list(where, orderBy, params.toArray());
	}

	public void updateSituacao(Long numRequisicao, Integer codSituacao) throws SQLException {
		// The new situation is bound first and the number second, matching the placeholders of
		// Q_UPDATE_SITUACAO.
		CXAOracleQueries.update(Q_UPDATE_SITUACAO, codSituacao, numRequisicao);
	}
}
