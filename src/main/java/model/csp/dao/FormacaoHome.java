package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Acesso as accoes de formacao de um funcionario. Cada FIELD_ e o alias de uma coluna e o nome de
 * uma propriedade de FormacaoData.
 */
public abstract class FormacaoHome extends DaoHome<FormacaoData> {

	public static final String FIELD_CD_FUNCIONARIO = "CodFunc";
	public static final String FIELD_DS_FORMACAO = "DsFormacao";
	public static final String FIELD_ENTIDADE = "Entidade";
	public static final String FIELD_DATA_INICIO = "DtInicio";
	public static final String FIELD_DATA_FIM = "DtFim";

	protected static final Class<FormacaoData> DATA_OBJECT_CLASS = FormacaoData.class;

	public abstract ArrayList<FormacaoData> findFormacaoFunc(Integer codFunc) throws SQLException;

	/**
	 * Mesma condicao que findFormacaoFunc, para o total bater com a lista.
	 */
	public abstract long countFormacaoFunc(Integer codFunc) throws SQLException;
}
