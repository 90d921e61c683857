/*
 * Declares the lookup contract for ModalidadeData records that a concrete data-access subclass
 * must supply: fetching one record by code or by the five item keys, and counting or listing valid
 * records for a codAmbitoInsc, anoLectivo and year range. The FIELD_ constants give fixed string
 * names for record fields.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ModalidadeData;
import model.dao.DaoHome;

public abstract class ModalidadeHome extends DaoHome<ModalidadeData> {
	public static final String FIELD_COD_MODALIDADE = "CodModalidade";
	public static final String FIELD_DESCRICAO = "Descricao";
	public static final String FIELD_PROTEGIDA = "Protegida";
	public static final String FIELD_ANO_LECTIVO = "AnoLectivo";
	public static final String FIELD_PRECO = "Preco";
	public static final String FIELD_ITEM = "Item";
	public static final String FIELD_VALOR_GLOBAL = "ValorGlobal";
	public static final String FIELD_LIMITA_GLOBAL = "LimitaGlobal";
	public static final String FIELD_TIPO_ALUNO = "TipoAluno";
	public static final String FIELD_DESC_TIPO_ALUNO = "DescTipoAluno";
	public static final String FIELD_ANO_MIN = "AnoMin";
	public static final String FIELD_ANO_MAX = "AnoMax";
	public static final String FIELD_USA_ITEMS = "UsaItems";
	public static final String FIELD_CD_AMBITO_INSC = "AmbitoInsc";
	public static final String FIELD_AGRUPAR = "Agrupar";

	public static final String FIELD_MULTA_PERCENTAGEM = "MultaPercent";
	public static final String FIELD_PRESTACOES = "Prestacoes";
	public static final String FIELD_COD_PROPINA = "CodPropina";

	/**
	 * An instance field rather than static, so each subclass instance carries ModalidadeData.class
	 * for row mapping, the way ItemOracleHome passes its DATA_OBJECT_CLASS to curListRowsData.
	 */
	protected final Class<ModalidadeData> DATA_OBJECT_CLASS = ModalidadeData.class;

	public abstract ModalidadeData getByCod(Integer codModalidade) throws SQLException;
	/**
	 * Keyed by the same anoLectivo, codPreco, codPropina, codModalidade and numItem tuple that
	 * ItemOracleHome binds into its item queries.
	 */
	public abstract ModalidadeData getModalidade(String anoLectivo, Integer codPreco, Integer codPropina,Integer codModalidade, Integer numItem) throws SQLException;

	/**
	 * Takes no tipoAluno, unlike getModalidadesValidas, so that argument cannot narrow this count.
	 */
	public abstract long countModalidadesValidas(Long codAmbitoInsc, String anoLectivo,
			Integer anoMin, Integer anoMax) throws SQLException;

	public abstract ArrayList<ModalidadeData> getModalidadesValidas(Long codAmbitoInsc, String anoLectivo,
			Integer anoMin, Integer anoMax,
			Integer tipoAluno) throws SQLException;
}
