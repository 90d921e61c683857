/*
 * Declares the column-alias names and the single lookup that a concrete DAO home must provide to
 * load the LND configuration as a ConfiguracaoData object. ConfiguracaoOracleHome builds its
 * select with these aliases, so each result column carries the name of one of these constants.
 */
package model.lnd.dao;

import java.sql.SQLException;

import model.dao.DaoHome;
import model.lnd.ConfiguracaoData;

/**
 * Classe base para Homes a serem implementadas das Configurações do LND.
 * 
 */
public abstract class ConfiguracaoHome extends DaoHome<ConfiguracaoData> 
{
	/**
	 * Each FIELD_ value is the alias a column gets in the subclass query, so renaming one changes
	 * the name under which that column is returned.
	 */
	public static final String FIELD_MOSTRARTIPOALUNO = "MostrarTipoAluno";
	public static final String FIELD_IMPRIMIRPAUTA = "ImprimirPautaSeLancada";
	public static final String FIELD_ALTERARDATAS = "AlterarDatas";
	public static final String FIELD_NOTAMINIMAIMP = "NotaMinimaImpressao";
	public static final String FIELD_DOCESCOLHENOTAMINIMP = "DocEscolheNotaMinImp";
	public static final String FIELD_EXISTENOTAMINIMP = "ExisteNotaMinImpressao";
	public static final String FIELD_ACTIVARSEGPAUTAS = "ActivarSegurancaPautas";
	public static final String FIELD_STA_EPO_AVISO = "StaEpoAviso";
	public static final String FIELD_DS_STA_EPO_AVISO = "DsStaEpoAviso";

	protected final Class<ConfiguracaoData> DATA_OBJECT_CLASS = ConfiguracaoData.class;
	
	public abstract ConfiguracaoData findConfiguracao()
	throws SQLException;

}
