/*
 * Loads the LND configuration from the lnd.t_config_lnd table of an Oracle database through a
 * lazily created instance. findConfiguracao opens a connection, runs one fixed select whose
 * columns are aliased with the names inherited from ConfiguracaoHome, and maps the first row to
 * ConfiguracaoData with curRowData. It then closes the statement and the connection.
 */
package model.lnd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.lnd.ConfiguracaoData;

/**
 * Classe de interacção c/ BD para operações c/ Configurações do LND em BD do tipo Oracle.
 * 
 */
public class ConfiguracaoOracleHome extends ConfiguracaoHome 
{
	/**
	 * The synchronized static method and the inner block both lock ConfiguracaoOracleHome.class,
	 * so at most one instance is created and every caller gets that one.
	 */
	public static synchronized ConfiguracaoOracleHome getHome()
	{
	    //Inicialização lazy do Singleton
	    if (instance == null) {
	        //Sincronização no objecto classe
	        synchronized ( ConfiguracaoOracleHome.class ) {
	            if (instance == null) {
	                //Primeiro acesso
	            	instance = new ConfiguracaoOracleHome();
	            }
	        }
	    }
	    return instance;
	}

	/**
	 * The last column passes STA_EPO_AVISO to the database function MANU_CSE.DEVOLVE_DS_STA_EPO
	 * and returns its result as the DsStaEpoAviso alias, next to the raw code.
	 */
	private final String Q_FIND_CONFIG  = 
		" select" +
		"   t.mostrar_tipo_aluno "+ FIELD_MOSTRARTIPOALUNO +","+
		  " t.imp_pauta_se_lancada "+ FIELD_IMPRIMIRPAUTA +","+
		  " t.alterar_datas "+ FIELD_ALTERARDATAS +","+
		  " t.nota_minima_impressao "+ FIELD_NOTAMINIMAIMP +","+
		  " t.doc_escolhe_nota_min_imp "+ FIELD_DOCESCOLHENOTAMINIMP +","+
		  " t.existe_nota_minima_impressao "+ FIELD_EXISTENOTAMINIMP +","+
		  " t.activar_seguranca_pautas "+ FIELD_ACTIVARSEGPAUTAS +","+
		  " STA_EPO_AVISO as "+ FIELD_STA_EPO_AVISO +","+
		  " MANU_CSE.DEVOLVE_DS_STA_EPO(STA_EPO_AVISO) as "+ FIELD_DS_STA_EPO_AVISO +
		" from lnd.t_config_lnd t ";
	
	/** (non-Javadoc)
	 * 
	 * @see model.lnd.dao.ConfiguracaoHome#findConfiguracao()
	 */
	@Override
	public ConfiguracaoData findConfiguracao()
	throws SQLException
	{
		ConfiguracaoData res = null;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			
			prepStat = conn.prepareStatement(Q_FIND_CONFIG);
			
			ResultSet resSet = prepStat.executeQuery();

			// Only the first row is read; with an empty table res stays null and null is returned.
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			} 
		} finally {
			// The statement is closed before the connection, and errors from closing are discarded
			// so they cannot replace an exception thrown by the query.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
		
		return res;
	}

	private static ConfiguracaoOracleHome instance = null;
}
