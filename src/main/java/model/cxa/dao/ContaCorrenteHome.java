package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import model.cxa.ContaCorrenteData;
import model.dao.DaoHome;

/**
 * Base das homes das contas correntes (CXA.T_CONTASCORRENTES).
 */
public abstract class ContaCorrenteHome extends DaoHome<ContaCorrenteData> {

	protected final Class<ContaCorrenteData> DATA_OBJECT_CLASS = ContaCorrenteData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected ContaCorrenteData curRowData(ResultSet resSet, Class<ContaCorrenteData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/**
	 * Abre uma conta corrente (de aluno, aberta hoje) para o aluno do curso.
	 * 
	 * @return o numero da nova conta
	 */
	public abstract Long createContaCorrenteforAluno(Integer codCurso, Long codAluno) throws SQLException;

	/**
	 * @return a conta do aluno do curso (a aberta, se tiver varias); null se nao tiver
	 */
	public abstract ContaCorrenteData findContaCorrente(Integer codCurso, Long codAluno) throws SQLException;

	/**
	 * @return a conta; null se nao existir
	 */
	public abstract ContaCorrenteData findContaCorrente(Long codConta) throws SQLException;

	/**
	 * Saldo da conta: os recebimentos nao anulados menos os itens nao anulados.
	 * 
	 * @return {saldo (Double), saldo descrito na moeda de referencia (String)}
	 */
	public abstract Object[] getSaldoConta(Long codConta) throws SQLException;
}
