/*
 * Reads and opens student current accounts in CXA.T_CONTASCORRENTES and computes an account's
 * balance. Both finds go through first, which maps rows with the inherited curListRowsData (null
 * columns become empty text via curRowData) and keeps only the first row, so the query's ordering
 * decides which account a student lookup returns. Opening an account reads the next number from
 * the current maximum and inserts it while holding the instance's lock.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.ContaCorrenteData;

/**
 * Oracle implementation of the current account DAO, used through the single instance returned by
 * getHome. Every method opens its own connection and closes it before returning.
 */
public class ContaCorrenteOracleHome extends ContaCorrenteHome {

	/**
	 * Created when the class loads; getHome hands out this one object, so its monitor is the lock
	 * that createContaCorrenteforAluno takes.
	 */
	private static ContaCorrenteOracleHome instance = new ContaCorrenteOracleHome();

	/**
	 * The aliases are the names the row mapping pairs with set<alias> methods, as nullsToEmpty
	 * does. Both dates come back as day-month-year text separated by dashes.
	 */
	private static final String Q_FIND = "select NR_CONTA as CodConta, CD_CURSO as CodCurso, CD_ALUNO as CodAluno, "
			+ "CD_CANDIDATO as CodCandidato, CD_LECT_CANDIDATO as AnoLectivoCandidato, CD_FUNCIONARIO as CodFuncionario, "
			+ "CD_ENTIDADE as CodEntidade, TO_CHAR(DT_ABERTURA, 'dd-MM-yyyy') as DataAbertura, "
			+ "TO_CHAR(DT_FECHO, 'dd-MM-yyyy') as DataFecho, CD_ESTADO as Estado, CC_TYPE as TipoConta "
			+ "from CXA.T_CONTASCORRENTES";
	private static final String Q_FIND_BY_CONTA = Q_FIND + " where NR_CONTA = ?";
	/**
	 * A conta aberta vem primeiro; entre varias, a mais recente.
	 */
	private static final String Q_FIND_BY_ALUNO = Q_FIND + " where CD_CURSO = ? and CD_ALUNO = ? "
			+ "order by case when CD_ESTADO = 'A' then 0 else 1 end, NR_CONTA desc";
	/**
	 * NVL gives 1 for an empty table; otherwise the number is the maximum plus one, so a highest
	 * NR_CONTA of 41 gives 42.
	 */
	private static final String Q_FIND_NEXT_COD = "select NVL(MAX(NR_CONTA) + 1, 1) from CXA.T_CONTASCORRENTES";
	/**
	 * The opening date is today truncated to midnight, and CD_ESTADO 'A' is the state that
	 * Q_FIND_BY_ALUNO ranks first.
	 */
	private static final String Q_INSERT = "insert into CXA.T_CONTASCORRENTES (NR_CONTA, CD_CURSO, CD_ALUNO, DT_ABERTURA, "
			+ "CD_ESTADO, CC_TYPE) values (?, ?, ?, TRUNC(SYSDATE), 'A', 'A')";
	/**
	 * Parametros: a conta duas vezes.
	 */
	private static final String SALDO = "(NVL((select SUM(R.VL_RECEBIDO) from CXA.T_RECEBIMENTOS R where R.NR_CONTA = ? "
			+ "and R.DT_ANULACAO is null), 0) - NVL((select SUM(I.VL_TOTAL) from CXA.T_ITEMSCC I where I.NR_CONTA = ? "
			+ "and NVL(I.CD_ANULADO, 'N') = 'N'), 0))";
	/**
	 * SALDO is computed once in the inline view, so both columns describe the same number. For
	 * example, 150 received minus 40 in items gives 110 and "110.00" followed by the reference
	 * currency's symbol.
	 */
	private static final String Q_SALDO = "select SALDO, " + CXAOracleQueries.descMoedaRef("SALDO") + " from (select "
			+ SALDO + " as SALDO from DUAL)";

	public static ContaCorrenteOracleHome getHome() {
		return instance;
	}

	/**
	 * Binds params in order and returns the first mapped row, or null when the query returns no
	 * rows.
	 */
	private ContaCorrenteData first(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, query, params);
			ArrayList<ContaCorrenteData> res = curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
			return res.isEmpty() ? null : res.get(0);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	public Long createContaCorrenteforAluno(Integer codCurso, Long codAluno) throws SQLException {
		// Reading the maximum and inserting share one lock, so two callers in this JVM cannot both
		// read the same maximum before either inserts.
		synchronized (this) {
			// count returns the single max-plus-one value from Q_FIND_NEXT_COD.
			Long codConta = Long.valueOf(CXAOracleQueries.count(Q_FIND_NEXT_COD));
			CXAOracleQueries.update(Q_INSERT, codConta, codCurso, codAluno);
			return codConta;
		}
	}

	public ContaCorrenteData findContaCorrente(Integer codCurso, Long codAluno) throws SQLException {
		return first(Q_FIND_BY_ALUNO, codCurso, codAluno);
	}

	public ContaCorrenteData findContaCorrente(Long codConta) throws SQLException {
		return first(Q_FIND_BY_CONTA, codConta);
	}

	public Object[] getSaldoConta(Long codConta) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// The account number is passed twice, once for the receipts subquery and once for the
			// items subquery.
			prepStat = CXAOracleQueries.prepare(conn, Q_SALDO, codConta, codConta);
			ResultSet resSet = prepStat.executeQuery();
			// Selecting from DUAL yields exactly one row. With no receipts and no items, both NVLs
			// give 0, so the result is 0.0 and "0.00" followed by the symbol.
			resSet.next();
			return new Object[] { Double.valueOf(resSet.getDouble(1)), resSet.getString(2) };
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}
}
