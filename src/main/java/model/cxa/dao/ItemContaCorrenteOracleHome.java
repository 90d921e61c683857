/*
 * Builds Oracle SQL for the items of a current account (CXA.T_ITEMSCC) out of shared string
 * fragments and runs it. Q_FIND selects one row per non-annulled item of an account, with debt,
 * delay, fines and formatted amounts derived in SQL. Finders append where-fragments whose
 * parameters follow the account number. list then wraps the query so an optional OrderByClause can
 * order it, and curListRowsData maps the rows. Counts and totals reuse the same fragments and base
 * filter through count, sumDivida and text. insertItemContaCorrente takes the next item number and
 * inserts an emolumento row from a document on the caller's connection.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.ItemContaCorrenteData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the current account item DAO, used through the single instance returned
 * by getHome. Every method opens its own connection and closes it before returning, except
 * insertItemContaCorrente, which works on the caller's connection.
 */
public class ItemContaCorrenteOracleHome extends ItemContaCorrenteHome {

	/**
	 * Created when the class loads, so getHome hands every caller the same object. The
	 * synchronized block in insertItemContaCorrente locks on this object.
	 */
	private static ItemContaCorrenteOracleHome instance = new ItemContaCorrenteOracleHome();

	/**
	 * NVL turns a null total or paid amount into 0, so the sums and comparisons built from these
	 * fragments never meet null.
	 */
	private static final String TOTAL = "NVL(I.VL_TOTAL, 0)";
	private static final String PAGO = "NVL(I.VL_PAGO, 0)";
	/**
	 * Outstanding amount of one item: a total of 100 with 30 paid gives 70. A null total with 30
	 * paid gives -30, which every "> 0" test below treats as not in debt.
	 */
	private static final String DIVIDA = "(NVL(I.VL_TOTAL, 0) - NVL(I.VL_PAGO, 0))";
	/**
	 * Dias de atraso de um item por pagar ja vencido; 0 nos outros.
	 */
	private static final String ATRASO = "case when NVL(I.VL_TOTAL, 0) > NVL(I.VL_PAGO, 0) and I.DT_VENCIMENTO < TRUNC(SYSDATE) "
			+ "then CAST(TRUNC(SYSDATE) - TRUNC(I.DT_VENCIMENTO) as INTEGER) else 0 end";
	/**
	 * Total das multas lancadas sobre o item.
	 */
	private static final String MULTA = "NVL((select SUM(M.VL_TOTAL) from CXA.T_MULTAS_ITEM MI, CXA.T_ITEMSCC M "
			+ "where MI.NR_CONTA = I.NR_CONTA and MI.ITEM_CONTA = I.ITEM_CONTA and M.NR_CONTA = MI.NR_CONTA "
			+ "and M.ITEM_CONTA = MI.ITEM_MULTA and NVL(M.CD_ANULADO, 'N') = 'N'), 0)";

	/**
	 * Finders append conditions to this query, so their parameters follow the account number and
	 * annulled items stay out. AnoCivil takes the year of DT_LIMITE_REF, falling back to
	 * DT_VENCIMENTO. ValorMontante divides the total by the quantity, with a null quantity
	 * counting as 1. Divida and Pago are complements, so an overpaid item has Divida 'N' and Pago
	 * 'S'. Atraso is 10 for an item due 10 days ago with 30 of 100 paid, and 0 for one due today.
	 */
	private static final String Q_FIND = "select I.NR_CONTA as CodConta, I.ITEM_CONTA as ItemConta, I.NR_ITEM as NumItem, "
			+ "I.CD_TIPO_ITEM as Tipo, I.DS_ITEM as Descricao, I.CD_LECT_ALU as AnoLectivo, "
			+ "TO_CHAR(NVL(I.DT_LIMITE_REF, I.DT_VENCIMENTO), 'yyyy') as AnoCivil, I.CD_PRODUTO as Produto, "
			+ "I.CD_MODALIDADE as Modalidade, I.NR_PRESTACAO as Prestacao, "
			+ "(select P.DS_PROPINA from CXA.T_TBPROPINAS P where I.CD_TIPO_ITEM = 'P' and P.CD_PROPINA = I.CD_PRODUTO) as DsPropina, "
			+ "TO_CHAR(I.DT_VENCIMENTO, 'dd-MM-yyyy') as DataVencimento, "
			+ "TO_CHAR(I.DT_VENCIMENTO, 'yyyy-MM-dd') as DataVencimentoFormato3, "
			+ "TO_CHAR(I.DT_INICIO_PAG, 'dd-MM-yyyy') as DataInicioPagamento, "
			+ "TO_CHAR(I.DT_LIMITE_REF, 'dd-MM-yyyy') as DataLimite, "
			+ "(select TO_CHAR(MAX(R.DT_RECEBIMENTO), 'dd-MM-yyyy') from CXA.T_RECEB_ITEMS RI, CXA.T_RECEBIMENTOS R "
			+ "where RI.NR_CONTA = I.NR_CONTA and RI.ITEM_CONTA = I.ITEM_CONTA and R.NR_CONTA = RI.NR_CONTA "
			+ "and R.NR_RECEBIMENTO = RI.NR_RECEBIMENTO and R.DT_ANULACAO is null) as DataUltimoRecebimento, "
			+ "I.QUANTIDADE as Quantidade, I.PCT_IVA as PctIva, I.PCT_DESCONTO as PctDesconto, I.PCT_ACRESCIMO as PctAcrescimo, "
			+ CXAOracleQueries.valor(TOTAL + " / NVL(I.QUANTIDADE, 1)") + " as ValorMontante, "
			+ CXAOracleQueries.descMoedaRef(TOTAL + " / NVL(I.QUANTIDADE, 1)") + " as DescValorMontante, "
			+ CXAOracleQueries.valor(TOTAL) + " as Total, " + CXAOracleQueries.descMoedaRef(TOTAL) + " as DescTotal, "
			+ CXAOracleQueries.valor(TOTAL) + " as TotalValor, "
			+ CXAOracleQueries.valor(PAGO) + " as TotalPago, " + CXAOracleQueries.descMoedaRef(PAGO) + " as DescTotalPago, "
			+ CXAOracleQueries.valor(DIVIDA) + " as TotalDivida, " + CXAOracleQueries.descMoedaRef(DIVIDA) + " as DescTotalDivida, "
			+ "case when " + DIVIDA + " > 0 then 'S' else 'N' end as Divida, "
			+ "case when " + DIVIDA + " > 0 then 'N' else 'S' end as Pago, "
			+ ATRASO + " as Atraso, " + CXAOracleQueries.descMoedaRef(MULTA) + " as Multa, "
			+ "I.NR_REF_MB as RefMB, I.NR_ENTIDADE as NrEntidade, " + CXAOracleQueries.valor("I.VL_REF_MB") + " as ValorRefMB, "
			+ CXAOracleQueries.valor("I.VL_REF_MB") + " as TotalDividaRefMB, "
			+ CXAOracleQueries.descMoedaRef("I.VL_REF_MB") + " as DescTotalDividaRefMB, "
			+ "NVL(I.CD_ANULADO, 'N') as Anulado, NVL(I.CD_FACTURADO, 'N') as Facturado, I.DS_OBSERVACOES as Observacoes "
			+ "from CXA.T_ITEMSCC I where I.NR_CONTA = ? and NVL(I.CD_ANULADO, 'N') = 'N'";

	/** Por pagar e vencido (ou sem data de vencimento). */
	private static final String Q_WHERE_DIVIDA = " and " + DIVIDA + " > 0 and (I.DT_VENCIMENTO is null or I.DT_VENCIMENTO < TRUNC(SYSDATE))";
	/**
	 * Propina items are those of type 'P'. The same test decides whether Q_FIND looks up
	 * DsPropina.
	 */
	private static final String Q_WHERE_PROPINA = " and I.CD_TIPO_ITEM = 'P'";
	/** Propina por pagar que vence entre hoje e daqui a ? dias. */
	private static final String Q_WHERE_VENCER = Q_WHERE_PROPINA + " and " + DIVIDA + " > 0 and I.DT_VENCIMENTO >= TRUNC(SYSDATE) "
			+ "and I.DT_VENCIMENTO < TRUNC(SYSDATE) + CAST(? as INTEGER) + 1";
	private static final String Q_WHERE_ITEM = " and I.ITEM_CONTA = ?";
	private static final String Q_WHERE_LECTIVO = " and I.CD_LECT_ALU = ?";
	private static final String Q_WHERE_PRODUTO = " and I.CD_PRODUTO = ?";
	/**
	 * The exists test returns each item once, even when the receipt lists it on several lines.
	 */
	private static final String Q_WHERE_RECEBIMENTO = " and exists (select 1 from CXA.T_RECEB_ITEMS RI where RI.NR_CONTA = I.NR_CONTA "
			+ "and RI.ITEM_CONTA = I.ITEM_CONTA and RI.NR_RECEBIMENTO = ?)";
	private static final String Q_WHERE_REF = " and I.NR_REF_MB = ?";
	/**
	 * whereRefMB uses this when no reference is given, so those searches still return only items
	 * that carry some reference.
	 */
	private static final String Q_WHERE_COM_REF = " and I.NR_REF_MB is not null";
	/**
	 * An item counts as valid only while it is still in debt and its limit date is today or later.
	 * A null DT_LIMITE_REF fails the comparison and drops the item.
	 */
	private static final String Q_WHERE_REF_VALIDA = " and " + DIVIDA + " > 0 and I.DT_LIMITE_REF >= TRUNC(SYSDATE)";
	/**
	 * Case-insensitive substring match: "abc" finds "xABCx". Any % or _ in the parameter acts as a
	 * LIKE wildcard.
	 */
	private static final String Q_WHERE_DESCRICAO = " and upper(I.DS_ITEM) like upper('%' || ? || '%')";
	private static final String Q_WHERE_TIPO = " and I.CD_TIPO_ITEM = ?";
	private static final String Q_WHERE_DATA_INICIO = " and I.DT_LIMITE_REF >= TO_DATE(?, 'dd-MM-yyyy')";
	/**
	 * Adding 1 to the end date keeps items whose limit falls at any time on the end day itself.
	 */
	private static final String Q_WHERE_DATA_FIM = " and I.DT_LIMITE_REF < TO_DATE(?, 'dd-MM-yyyy') + 1";

	/**
	 * ITEM_CONTA breaks ties between items due on the same day, so the order is stable.
	 */
	private static final String Q_ORDER_VENCIMENTO = " order by I.DT_VENCIMENTO, I.ITEM_CONTA";
	private static final String Q_ORDER_REF = " order by I.DT_LIMITE_REF, I.NR_REF_MB, I.ITEM_CONTA";

	/**
	 * String.replace only works while Q_FIND keeps the exact text "where I.NR_CONTA = ?".
	 * Otherwise the query stays unchanged, with one placeholder where the caller passes two.
	 * Parameters are course, then student.
	 */
	private static final String Q_FIND_BY_CURSO_ALUNO = Q_FIND.replace("where I.NR_CONTA = ?",
			"where I.NR_CONTA in (select C.NR_CONTA from CXA.T_CONTASCORRENTES C where C.CD_CURSO = ? and C.CD_ALUNO = ?)");
	/**
	 * Same replacement as above. The single parameter is the origin id, and the search is not
	 * limited to one account.
	 */
	private static final String Q_FIND_BY_ID_ORIGEM = Q_FIND.replace("where I.NR_CONTA = ?", "where I.ID_ORIGEM = ?");

	/**
	 * DT_LIMITE_REF is also selected raw, because Oracle requires the ORDER BY of a DISTINCT query
	 * to use selected expressions. This also keeps the rows of one reference with different limit
	 * dates apart.
	 */
	private static final String Q_FIND_DATA_LIMITE_REF = "select distinct I.NR_REF_MB as RefMB, TO_CHAR(I.DT_LIMITE_REF, 'dd-MM-yyyy') as DataLimite, "
			+ "I.DT_LIMITE_REF from CXA.T_ITEMSCC I where I.NR_CONTA = ? and NVL(I.CD_ANULADO, 'N') = 'N' and I.NR_REF_MB is not null "
			+ "order by I.DT_LIMITE_REF";

	/**
	 * DIVIDA starts with a parenthesis, so "SUM" + DIVIDA reads SUM((NVL(...) - NVL(...))). The
	 * query gives one row per academic year with overdue unpaid propinas, in year order.
	 */
	private static final String Q_FIND_PROPINAS_DIVIDA_ANO = "select I.CD_LECT_ALU as AnoLectivo, "
			+ CXAOracleQueries.valor("SUM" + DIVIDA) + " as TotalDivida, " + CXAOracleQueries.descMoedaRef("SUM" + DIVIDA)
			+ " as DescTotalDivida from CXA.T_ITEMSCC I where I.NR_CONTA = ? and NVL(I.CD_ANULADO, 'N') = 'N'" + Q_WHERE_PROPINA
			+ Q_WHERE_DIVIDA + " group by I.CD_LECT_ALU order by I.CD_LECT_ALU";

	/**
	 * Read by sumDivida as outstanding sum, largest delay in days and item count. Without a group
	 * by it returns one row even when nothing matches: NVL makes the sum and the maximum 0, and
	 * the count is 0.
	 */
	private static final String Q_SUM_DIVIDA = "select NVL(SUM" + DIVIDA + ", 0), NVL(MAX(" + ATRASO + "), 0), count(*) "
			+ "from CXA.T_ITEMSCC I where I.NR_CONTA = ? and NVL(I.CD_ANULADO, 'N') = 'N'";

	/**
	 * Smallest number of days until a propina in the Q_WHERE_VENCER window falls due. The result
	 * is 0 both when none match and when the earliest is due today. Parameters are the account,
	 * then dias.
	 */
	private static final String Q_DIAS_VENCER = "select NVL(MIN(CAST(TRUNC(I.DT_VENCIMENTO) - TRUNC(SYSDATE) as NUMBER)), 0) "
			+ "from CXA.T_ITEMSCC I where I.NR_CONTA = ? and NVL(I.CD_ANULADO, 'N') = 'N'" + Q_WHERE_VENCER;

	/**
	 * Multas por pagar: itens de tipo M.
	 */
	private static final String Q_MULTAS_DIVIDA = "select " + CXAOracleQueries.valor("NVL(SUM" + DIVIDA + ", 0)")
			+ " from CXA.T_ITEMSCC I where I.NR_CONTA = ? and NVL(I.CD_ANULADO, 'N') = 'N' and I.CD_TIPO_ITEM = 'M' and "
			+ DIVIDA + " > 0";

	/**
	 * As multas que as regras ja em vigor (CXA.T_MULTAS, DT_DATA passada) dao as propinas em divida
	 * da conta que ainda nao tem multa lancada.
	 */
	private static final String Q_PREVISAO_MULTAS = "select " + CXAOracleQueries.valor("NVL(SUM(MUL.VL_MULTA), 0)")
			+ " from CXA.T_ITEMSCC I, CXA.T_MULTAS MUL where I.NR_CONTA = ? and NVL(I.CD_ANULADO, 'N') = 'N'" + Q_WHERE_PROPINA
			+ Q_WHERE_DIVIDA + " and MUL.CD_LECTIVO = I.CD_LECT_ALU and MUL.CD_PRECO = I.CD_PRECO and MUL.CD_PROPINA = I.CD_PRODUTO "
			+ "and MUL.CD_MODALIDADE = I.CD_MODALIDADE and MUL.NR_ITEM = I.NR_ITEM and MUL.NR_PRESTACAO = I.NR_PRESTACAO "
			+ "and MUL.DT_DATA <= SYSDATE and not exists (select 1 from CXA.T_MULTAS_ITEM MI where MI.NR_CONTA = I.NR_CONTA "
			+ "and MI.ITEM_CONTA = I.ITEM_CONTA)";

	/**
	 * Next item number is the account's largest ITEM_CONTA plus one: items 1, 2 and 5 give 6, and
	 * an account without items gives 1.
	 */
	private static final String Q_NEXT_ITEM = "select NVL(MAX(ITEM_CONTA) + 1, 1) from CXA.T_ITEMSCC where NR_CONTA = ?";
	/**
	 * Parametros: conta, item, quantidade, total e documento (o emolumento e a descricao sao os do
	 * documento).
	 */
	private static final String Q_INSERT_EMOLUMENTO = "insert into CXA.T_ITEMSCC (NR_CONTA, ITEM_CONTA, CD_TIPO_ITEM, DS_ITEM, "
			+ "CD_PRODUTO, QUANTIDADE, VL_TOTAL, VL_PAGO, DT_VENCIMENTO, CD_ANULADO) "
			+ "select ?, ?, 'E', DOC.DESCRICAO, DOC.CD_EMOLUMENTO, ?, ?, 0, TRUNC(SYSDATE), 'N' from CXA.T_DOCUMENTOS_CXA DOC "
			+ "where DOC.CD_DOCUMENTO = ?";

	public static ItemContaCorrenteOracleHome getHome() {
		return instance;
	}

	/**
	 * Parameters are bound in the order given, so callers pass the account number before the
	 * values of the appended fragments.
	 */
	private ArrayList<ItemContaCorrenteData> list(String query, String defaultOrder, OrderByClause orderBy,
			Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// Wrapping the ordered query as a subquery hands OrderByClause.prepareQuery a complete
			// select to work on. Without an orderBy, the default order inside the subquery
			// applies.
			String ordered = "select * from (" + query + defaultOrder + ")";
			prepStat = CXAOracleQueries.prepare(conn, orderBy != null ? orderBy.prepareQuery(ordered) : ordered, params);
			// The rows must be fully mapped here, before the finally closes the statement and the
			// connection.
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	/**
	 * Uses the same base filter as Q_FIND, so a count with a given fragment matches the length of
	 * the list the finder returns with that fragment.
	 */
	private static long count(String where, Object... params) throws SQLException {
		return CXAOracleQueries.count("select count(*) from CXA.T_ITEMSCC I where I.NR_CONTA = ? and NVL(I.CD_ANULADO, 'N') = 'N'"
				+ where, params);
	}

	/**
	 * @return {soma em divida (Double), maior atraso (Long)} dos itens com o filtro dado
	 */
	private static Object[] sumDivida(String where, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, Q_SUM_DIVIDA + where, params);
			ResultSet resSet = prepStat.executeQuery();
			// An aggregate without group by always returns exactly one row, so the result of
			// next() needs no check.
			resSet.next();
			// The third element is the item count. getValorPropinasVencer uses it, while the other
			// callers keep only the first two elements.
			return new Object[] { Double.valueOf(resSet.getDouble(1)), Long.valueOf(resSet.getLong(2)), Long.valueOf(resSet.getLong(3)) };
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	/**
	 * Returns the first column of the first row, or null when there are no rows. The aggregate
	 * queries passed here always return one row.
	 */
	private static String text(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, query, params);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getString(1) : null;
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	/**
	 * Filtros opcionais das pesquisas por referencia: junta a condicao e o parametro de cada valor
	 * nao nulo.
	 */
	private static String whereRefMB(ArrayList<Object> params, Long refMB, String codLectivo, String descricao,
			String tipoItem, String dataInicio, String dataFim) {
		// Conditions and parameters are appended in the same order, after the account number the
		// caller already put in params. With only codLectivo set, this gives " and I.NR_REF_MB is
		// not null and I.CD_LECT_ALU = ?" and params [conta, codLectivo].
		StringBuilder where = new StringBuilder();
		if (refMB != null) {
			where.append(Q_WHERE_REF);
			params.add(refMB);
		} else {
			where.append(Q_WHERE_COM_REF);
		}
		if (codLectivo != null) {
			where.append(Q_WHERE_LECTIVO);
			params.add(codLectivo);
		}
		if (descricao != null) {
			where.append(Q_WHERE_DESCRICAO);
			params.add(descricao);
		}
		if (tipoItem != null) {
			where.append(Q_WHERE_TIPO);
			params.add(tipoItem);
		}
		if (dataInicio != null) {
			where.append(Q_WHERE_DATA_INICIO);
			params.add(dataInicio);
		}
		if (dataFim != null) {
			where.append(Q_WHERE_DATA_FIM);
			params.add(dataFim);
		}
		return where.toString();
	}

	public long countItemsByRecebimento(Long codConta, Long numRecebimento) throws SQLException {
		return count(Q_WHERE_RECEBIMENTO, codConta, numRecebimento);
	}

	public long countItemsByRefMB(Long codConta, Long refMB) throws SQLException {
		return count(Q_WHERE_REF, codConta, refMB);
	}

	public long countItemsByRefMB(Long codConta, Long refMB, String codLectivo, String descricao, String tipoItem)
			throws SQLException {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(codConta);
		// This count takes no date range, so whereRefMB receives null for both dates.
		String where = whereRefMB(params, refMB, codLectivo, descricao, tipoItem, null, null);
		return count(where, params.toArray());
	}

	public long countItemsDivida(Long codConta) throws SQLException {
		return count(Q_WHERE_DIVIDA, codConta);
	}

	public long countPropinasByContaAnoLectivo(Long codConta, String anoLectivo) throws SQLException {
		return count(Q_WHERE_PROPINA + Q_WHERE_LECTIVO, codConta, anoLectivo);
	}

	public long countPropinasByPropina(Long codConta, Integer codPropina) throws SQLException {
		return count(Q_WHERE_PROPINA + Q_WHERE_PRODUTO, codConta, codPropina);
	}

	public long countPropinasDivida(Long codConta) throws SQLException {
		return count(Q_WHERE_PROPINA + Q_WHERE_DIVIDA, codConta);
	}

	/**
	 * Counts the same items findPropinasVencer lists.
	 */
	public long countPropinasVencer(Long codConta, Integer dias) throws SQLException {
		return count(Q_WHERE_VENCER, codConta, dias);
	}

	/**
	 * One row per distinct reference and limit date, earliest limit first.
	 */
	public ArrayList<ItemContaCorrenteData> findDataLimiteOfRefMBByConta(Long codConta) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, Q_FIND_DATA_LIMITE_REF, codConta);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	/**
	 * The single number from Q_DIAS_VENCER is read through CXAOracleQueries.count and narrowed to
	 * int.
	 */
	public int getDiasPropinasVencer(Long codConta, Integer dias) throws SQLException {
		return (int) CXAOracleQueries.count(Q_DIAS_VENCER, codConta, dias);
	}

	public ItemContaCorrenteData findItemByIdOrigem(Long idOrigem) throws SQLException {
		// When several items share the origin, the one due earliest comes first and is returned.
		ArrayList<ItemContaCorrenteData> res = list(Q_FIND_BY_ID_ORIGEM, Q_ORDER_VENCIMENTO, null, idOrigem);
		return res.isEmpty() ? null : res.get(0);
	}

	public ArrayList<ItemContaCorrenteData> findItemsByCursoAluno(Integer codCurso, Long codAluno) throws SQLException {
		// Returns the items of every account belonging to that course and student.
		return list(Q_FIND_BY_CURSO_ALUNO, Q_ORDER_VENCIMENTO, null, codCurso, codAluno);
	}

	public Object[] getValorEmolumentosDivida(Long codConta) throws SQLException {
		// Emolumentos are type 'E', the type insertItemContaCorrente writes. Only overdue unpaid
		// ones count, and the item count is dropped.
		Object[] res = sumDivida(" and I.CD_TIPO_ITEM = 'E'" + Q_WHERE_DIVIDA, codConta);
		return new Object[] { res[0], res[1] };
	}

	public String getValorMultasDivida(Long codConta) throws SQLException {
		// Only the debt filter applies here, not the due-date one. The result is formatted text, 0
		// when there are no unpaid fines.
		return text(Q_MULTAS_DIVIDA, codConta);
	}

	public String findValorPrevisaoMultas(Long codConta) throws SQLException {
		return text(Q_PREVISAO_MULTAS, codConta);
	}

	public Object[] getValorPropinasDivida(Long codConta) throws SQLException {
		// Keeps the outstanding sum and the largest delay of overdue unpaid propinas, and drops
		// the count.
		Object[] res = sumDivida(Q_WHERE_PROPINA + Q_WHERE_DIVIDA, codConta);
		return new Object[] { res[0], res[1] };
	}

	/**
	 * O plano de pagamentos (planoPgAtivos) nao muda o total: as prestacoes de um plano sao itens
	 * da conta como as outras.
	 */
	public Object[] getValorPropinasVencer(Long codConta, Integer dias, Boolean planoPgAtivos) throws SQLException {
		Object[] res = sumDivida(Q_WHERE_VENCER, codConta, dias);
		// Keeps the sum and the count, not the delay, which is always 0 for items that are not yet
		// due.
		return new Object[] { res[0], res[2] };
	}

	/**
	 * Runs on the caller's connection and never commits or closes it, so the caller controls the
	 * transaction.
	 */
	@Deprecated
	public Long insertItemContaCorrente(ItemContaCorrenteData itemConta, Integer codDocumento, Integer codCurso,
			Connection conn) throws SQLException {
		Long codConta = Long.valueOf(itemConta.getCodConta());
		PreparedStatement prepStat = null;
		try {
			// Locking the shared instance stops two calls in this JVM from reading the same next
			// number between the select and the insert.
			synchronized (this) {
				prepStat = CXAOracleQueries.prepare(conn, Q_NEXT_ITEM, codConta);
				ResultSet resSet = prepStat.executeQuery();
				resSet.next();
				Long numItem = Long.valueOf(resSet.getLong(1));
				// The first statement is closed before prepStat is reused, because the finally
				// only closes the last one.
				prepStat.close();
				// Quantity and total come from itemConta, while the description and emolumento
				// code come from the document row. If no document matches codDocumento, the select
				// inserts nothing and numItem is still returned.
				prepStat = CXAOracleQueries.prepare(conn, Q_INSERT_EMOLUMENTO, codConta, numItem,
						CXAOracleQueries.toInteger(itemConta.getQuantidade()), CXAOracleQueries.toDouble(itemConta.getTotal()),
						codDocumento);
				prepStat.executeUpdate();
				return numItem;
			}
		} finally {
			// Passing null leaves the caller's connection open.
			CXAOracleQueries.close(prepStat, null);
		}
	}

	public ItemContaCorrenteData findItem(Long codConta, Long itemConta) throws SQLException {
		// No default order is given; the first matching row, if any, is returned.
		ArrayList<ItemContaCorrenteData> res = list(Q_FIND + Q_WHERE_ITEM, "", null, codConta, itemConta);
		return res.isEmpty() ? null : res.get(0);
	}

	public ArrayList<ItemContaCorrenteData> findItemsByRecebimento(Long codConta, Long numRecebimento,
			OrderByClause orderBy) throws SQLException {
		return list(Q_FIND + Q_WHERE_RECEBIMENTO, Q_ORDER_VENCIMENTO, orderBy, codConta, numRecebimento);
	}

	public ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long codConta, Long refMB, OrderByClause orderBy,
			boolean validOnly) throws SQLException {
		// Q_WHERE_REF_VALIDA needs no extra parameter, so the same two values serve both forms.
		return list(Q_FIND + Q_WHERE_REF + (validOnly ? Q_WHERE_REF_VALIDA : ""), Q_ORDER_REF, orderBy, codConta, refMB);
	}

	public ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long codConta, Long refMB, String codLectivo,
			String descricao, String tipoItem, String dataInicio, String dataFim, OrderByClause orderBy) throws SQLException {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(codConta);
		String where = whereRefMB(params, refMB, codLectivo, descricao, tipoItem, dataInicio, dataFim);
		// params already holds the account number followed by the optional filter values, in
		// placeholder order.
		return list(Q_FIND + where, Q_ORDER_REF, orderBy, params.toArray());
	}

	public ArrayList<ItemContaCorrenteData> findItemsDivida(Long codConta, OrderByClause orderBy) throws SQLException {
		return list(Q_FIND + Q_WHERE_DIVIDA, Q_ORDER_VENCIMENTO, orderBy, codConta);
	}

	public ArrayList<ItemContaCorrenteData> findPropinasByContaAnoLectivo(Long codConta, String anoLectivo,
			OrderByClause orderBy) throws SQLException {
		return list(Q_FIND + Q_WHERE_PROPINA + Q_WHERE_LECTIVO, Q_ORDER_VENCIMENTO, orderBy, codConta, anoLectivo);
	}

	public ArrayList<ItemContaCorrenteData> findPropinasByPropina(Long codConta, Integer codPropina,
			OrderByClause orderBy) throws SQLException {
		return list(Q_FIND + Q_WHERE_PROPINA + Q_WHERE_PRODUTO, Q_ORDER_VENCIMENTO, orderBy, codConta, codPropina);
	}

	public ArrayList<ItemContaCorrenteData> findPropinasDivida(Long codConta, String anoLectivo, OrderByClause orderBy)
			throws SQLException {
		// Without a year, overdue propinas of every academic year are returned.
		if (anoLectivo == null) {
			return list(Q_FIND + Q_WHERE_PROPINA + Q_WHERE_DIVIDA, Q_ORDER_VENCIMENTO, orderBy, codConta);
		}
		return list(Q_FIND + Q_WHERE_PROPINA + Q_WHERE_DIVIDA + Q_WHERE_LECTIVO, Q_ORDER_VENCIMENTO, orderBy, codConta,
				anoLectivo);
	}

	/**
	 * Runs its own statement instead of list, because the aggregate query already has its group by
	 * and order.
	 */
	public ArrayList<ItemContaCorrenteData> findPropinasDividaGroupByAno(Long codConta) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, Q_FIND_PROPINAS_DIVIDA_ANO, codConta);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	public ArrayList<ItemContaCorrenteData> findPropinasVencer(Long codConta, Integer dias, OrderByClause orderBy)
			throws SQLException {
		return list(Q_FIND + Q_WHERE_VENCER, Q_ORDER_VENCIMENTO, orderBy, codConta, dias);
	}
}
