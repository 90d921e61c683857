package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.cxa.MovimentoData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Classe que representa um objecto de pesquisa de extractos de conta corrente.
 * Esta classe é abstracta, e as operações de pesquisa são implementadas nas subclasses : dependendo do fornecedor da BD.
 *
 */
public abstract class ExtractoHome extends DaoHome<MovimentoData>{

	
	public static final String FIELD_CONTA="Conta"; //TODO colocar estes nomes em minusculas.
	public static final String FIELD_DESCRICAO="Descricao";
	public static final String FIELD_DATA="DataEfectiva";
	public static final String FIELD_CREDITO="Credito";
	public static final String FIELD_DEBITO="Debito";
	public static final String FIELD_ITEM="Item";
	public static final String FIELD_TIPO="Tipo";
	public static final String FIELD_VALOR="Valor";
	public static final String FIELD_CHEQUE="Cheque";
	public static final String FIELD_CD_ANULADO="CdAnulado";

	protected final Class<MovimentoData> DATA_OBJECT_CLASS = MovimentoData.class;

	/**
	 * 
	 * @param codConta
	 * @param descricao descrição de filtro. nulo = qualquer
	 * @param dataMin data mínima do movimento (inclusivé)
	 * @param dataMax data máxima do movimento (inclusivé)
	 * @param vl_max valor do movimento
	 * @param orderBy clausula de order by para a query
	 * @return lista de MovimentoData
	 * @throws SQLException
	 */
	public abstract ArrayList<MovimentoData> getMovimentos(Long codConta, String descricao, Date dataMin, Date dataMax, Double vl_max, String nrCheque, OrderByClause orderBy) throws SQLException;

	public abstract long countMovimentos(Long codConta, String descricao, Date dataMin, Date dataMax, Double vl_max, String nrCheque) throws SQLException;
	
}
