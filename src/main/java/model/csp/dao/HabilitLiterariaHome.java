/*
 * Declares how HabilitLiterariaData rows for one funcionario code are counted and listed. It also
 * defines the result-field names that HabilitLiterariaOracleHome uses as SQL column aliases.
 */
package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class HabilitLiterariaHome extends DaoHome<HabilitLiterariaData> {

	// utiliza-se na classe oracle usando informacao de campos!!
	public final String FIELD_CD_FUNCIONARIO = "CodFunc";
	/**
	 * These are instance fields, not static, so the subclass query strings that concatenate them
	 * must also be instance fields. FIELD_CD_FUNCIONARIO is not among the aliases that query
	 * selects.
	 */
	public final String FIELD_ACTUAL = "Actual";
	public final String FIELD_CD_GRAU = "CodGrau";
	public final String FIELD_CD_GRAU_FMT = "CodGrauFmt";
	public final String FIELD_CD_CURSO = "CodCurso";
	public final String FIELD_CD_CURSO_FMT = "CodCursoFmt";
	public final String FIELD_UNIVERSIDADE = "Universidade";
	public final String FIELD_CD_PAIS = "CodPais";
	public final String FIELD_CD_PAIS_FMT = "CodPaisFmt";
	public final String FIELD_DATA_OBTENCAO = "DataObtencao";
	public final String FIELD_CD_CLASSIF = "CodClassificacao";
	public final String FIELD_CD_CLASSIF_FMT = "CodClassificacaoFmt";
	public final String FIELD_DATA_EQUIVALENCIA = "DtEquivalencia";
	public final String FIELD_TIPO = "Tipo";
	public final String FIELD_TIPO_FMT = "TipoFmt";
	
	protected final Class<HabilitLiterariaData> DATA_OBJECT_CLASS = HabilitLiterariaData.class;
	
	public abstract long countHabilitacoesLiterariasFunc(Integer codFunc) throws SQLException;
	
	public abstract ArrayList<HabilitLiterariaData> findHabilitacoesLiterariasFunc(Integer codFunc) throws SQLException;
	
}
