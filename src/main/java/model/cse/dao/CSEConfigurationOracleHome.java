/*
 * Loads the single CSE configuration row from CSE.T_CONFIG_CSE and keeps it in memory for five
 * minutes, shared by every caller of one lazily created instance. Each lookup first calls the
 * synchronized refresh, which queries again only when nothing is cached or the cache has expired,
 * and then returns the cached object.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

public class CSEConfigurationOracleHome extends CSEConfigurationHome {
	
	/**
	 * 5 * 60000 = 300000 ms.
	 */
	private static final Long CACHE_EXPIRATION_TIME = 5*60000L;	// 5 min
	
	private static CSEConfigurationOracleHome instance = null;

	// ---------------------------------------------------------------- //
	private static final String QUERY_CSE_CONFIG = 
		" SELECT " +
		"\tVAGAS_EXCLUSIVAS AS " + FIELD_VAGAS_EXCLUSIVAS + ", " +
		"\tACTIVAR_TIPALU_DISCIP_ATR AS " + FIELD_ACTIVAR_TIPALU_DISCIP_ATR + ", " +
		"\tTIPALU_DISCIP_ATRASADA AS " + FIELD_TIPALU_DISCIP_ATRASADA + ", " +
		"\tMAXIMO_INSCRITOS AS " + FIELD_MAXIMO_INSCRITOS + ", " +
		"   PROC_PRESC_SIT_ALU AS " + FIELD_PROC_PRESC_SIT_ALU + ", " +
		"MOSTRA_NOTA_NAO_VALD_LIST AS " + FIELD_MOSTRA_NOTA_NAO_VALD_LIST + ", " +
		"vald_corresp AS " + FIELD_VALD_CORRESP + ", " +
		"MODO_ESC_TUNICA AS " + FIELD_TURMA_UNICA_PERIODO + ", " +
		"ESC_ORD_TUNICAS AS " + FIELD_ESC_ORD_TUNICAS + ", " +
		"ESC_ORD_TUNICAS_PER AS " + FIELD_ESC_ORD_TUNICAS_PER + 
		" FROM CSE.T_CONFIG_CSE ";
	
	public static synchronized CSEConfigurationOracleHome getHome() {
		if (instance == null)
			synchronized(CSEConfigurationOracleHome.class) {
				if (instance == null)
					synchronized(CSEConfigurationOracleHome.class) {
						instance = new CSEConfigurationOracleHome();
					}
			}
		return instance;
	}
	
	// ---------------------------------------------------------------- //
	private CSEConfigurationData cseConfigurationData = null;
	/**
	 * Time in ms of the last load; it and the cached data change only together, after a query
	 * completes.
	 */
	private Long cseConfigurationDataTimeStamp = null;
	// ---------------------------------------------------------------- //

	@Override
	public CSEConfigurationData findCSEConfigurations() throws SQLException {
		// Returns the cached object itself, so every caller shares it and a change made through a
		// setter is seen by all until the next reload.
		refreshCSEConfigurations();
		return cseConfigurationData;
	}
	
	@Override
	public CSEConfigurationData findMostraNotaNaoValidada() throws SQLException {
		return findCSEConfigurations();
	}

	private synchronized void refreshCSEConfigurations() throws SQLException {
		Long currentTimeStamp = System.currentTimeMillis();
		// If data was loaded at 1000000 ms, the cache is still used at 1300000, since 1300000 is
		// not below it, and is reloaded at 1300001. If the table is empty, res stays null, so
		// every call queries again.
		if ( this.cseConfigurationData == null ||
			 ( this.cseConfigurationDataTimeStamp != null && 
			   this.cseConfigurationDataTimeStamp + CACHE_EXPIRATION_TIME < currentTimeStamp ) ) {
			synchronized( this ) {
				CSEConfigurationData res = null;
				String query = QUERY_CSE_CONFIG;
				Connection conn = null;
				PreparedStatement prepQry = null;
				try {
					conn = SigesNetDataUtil.getSigesConnection();
					prepQry = conn.prepareStatement(query);
					ResultSet resSet = prepQry.executeQuery();
					// Only the first row is used; any further rows are ignored.
					if (resSet.next()) {
						res = curRowData( resSet, DATA_OBJECT_CLASS );
					}
				} finally {
					try {
						if ( prepQry != null )
							prepQry.close();
					} catch ( Throwable t ) { }
					try {
						if ( conn != null )
							conn.close();
					} catch ( Throwable t ) { }
				}
				// Reached only when the query succeeded; on an exception the previous data and
				// timestamp stay in place.
				this.cseConfigurationData = res;
				this.cseConfigurationDataTimeStamp = currentTimeStamp;
			}
		}
	}
}
