package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.PrestacaoData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Classe abstrata para implementação do PrestacaoHome.
 *
 */
public abstract class PrestacaoHome extends DaoHome<PrestacaoData> {

	/**
	 * This is an instance field, not a static one, so each home object holds its own reference to
	 * the row type.
	 */
	protected final Class<PrestacaoData> DATA_OBJECT_CLASS = PrestacaoData.class;

	//Constantes
	public static final String FIELD_NUM_PRESTACAO = "NumPrestacao";
	public static final String FIELD_DATA_VENCIMENTO = "DataVencimento";
	public static final String FIELD_VALOR = "Valor";
	public static final String FIELD_VALOR_NUMERICO = "ValorNumerico";
	public static final String FIELD_DESC_VALOR = "DescValor";
	public static final String FIELD_MULTA_ACUMULA = "MultaAcumula";

	/**
	 * Consulta prestações de uma propina.
	 * @param aluno - Número do aluno dono da propina.
	 * @param cdLectivo - Código do lectivo da propina.
	 * @param cdPreco - Código do preço da propina.
	 * @param cdPropina - Código da propina.
	 * @param cdModalidade - Código da modalidade da propina.
	 * @param orderBy - Ordenação dos dados.
	 * @return Lista de prestações correspondentes.
	 * @throws SQLException
	 */
	public abstract ArrayList<PrestacaoData> getPrestacoes(String aluno,Integer cdLectivo,Integer cdPreco,Integer cdPropina,Integer cdModalidade,OrderByClause orderBy) throws SQLException;

	/**
	 * Conta as prestações de uma propina.
	 * @param aluno - Número do aluno dono da propina.
	 * @param cdLectivo - Código do lectivo da propina.
	 * @param cdPreco - Código do preço da propina.
	 * @param cdPropina - Código da propina.
	 * @param cdModalidade - Código da modalidade da propina.
	 * @return Número de prestações correspondentes.
	 * @throws SQLException
	 */
	public abstract long countPrestacoes(String aluno,Integer cdLectivo,Integer cdPreco,Integer cdPropina,Integer cdModalidade) throws SQLException;
}
