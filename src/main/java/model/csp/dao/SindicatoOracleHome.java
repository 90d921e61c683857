package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Oracle implementation. Descriptions come from csp.p_manu_csp lookups, except the discount
 * description, which comes from cvp.p_manu_cvp. Dates arrive as DD-MM-YYYY text, and without ORDER
 * BY the row order is not fixed. Each call opens and closes its own connection.
 */
public class SindicatoOracleHome extends SindicatoHome {
	
	/** Home (singleton) */
	private static SindicatoOracleHome instance = null;
	
	
	//consulta para contar os registos de sindicatos
	private final String Q_COUNT_SINDICATOS = " select count(*) from csp.t_sindicatos s where s.cd_funcionario = ? ";
	
	//consulta para obter os registos de sindicatos
	private final String Q_FIND_SINDICATOS = " select s.cd_sindicato as " + FIELD_CD_SINDICATO + ", " +
												  "        csp.p_manu_csp.devolve_ds_tbsindicato(s.cd_sindicato) as " 
																						+ FIELD_CD_SINDICATO_FMT + ", " +
												  "        s.nr_socio as " + FIELD_NR_SOCIO + ", " +
												  "        s.nr_percent as " + FIELD_PERCENTAGEM + ", " +
												  "        s.cd_desconto as " + FIELD_CD_DESCONTO + ", " +
												  "        cvp.p_manu_cvp.devolve_ds_tbdesconto(s.cd_desconto) as " 
																						+ FIELD_CD_DESCONTO_FMT + ", " +
												  "        s.cd_pagamento as " + FIELD_MODO_PAGAMENTO + ", " +
												  "        csp.p_manu_csp.tipo_desc_sindicato(s.cd_pagamento) as " 
																						+ FIELD_MODO_PAGAMENTO_FMT + "," +
												  "        to_char(s.dt_inicio,'DD-MM-YYYY') as " + FIELD_DATA_INICIO+ ", " +
												  "        to_char(s.dt_fim,'DD-MM-YYYY') as " + FIELD_DATA_FIM+ " " +
												  " from csp.t_sindicatos s where s.cd_funcionario = ? ";



	/**
	 * This constructor is public, so instances can also be built apart from getHome.
	 */
	public SindicatoOracleHome() { }

	
	/**
	 * Obtem a referência estática para a home.<br>
	 * Cria a home caso não exista.
	 * @return instância da home para ser utilizada
	 */
	public static synchronized SindicatoOracleHome getHome() {
		// se a instância não existir
		if (instance == null) {
			
			// clausula de sincronização da classe por razões de multithreading
			synchronized (SindicatoOracleHome.class) {
				// confirmar que a instancia não foi criada por outra thread
				if (instance == null) {
					
					// clausula de sincronização por razões de multithreading
					// não é necessário promover a bloqueios demasiadamente grandes
					synchronized (SindicatoOracleHome.class) {
					    // atribuír a instância à home
						instance = new SindicatoOracleHome();
					}
				}
			}
		}
		
		// instância afectada
        return instance;
	}
	
	
	@Override
	public long countSindicatosFunc(Integer codFunc) throws SQLException {
		// count(*) always returns one row, so this stays 0 only when it yields 0.
		long res = 0;

		// variáveis de utilização de BDs
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			// obter a ligação
			conn = SigesNetDataUtil.getSigesConnection();
			
			// preparar a instrução SQL
			String queryAux = Q_COUNT_SINDICATOS;											
						
			// preparar a query
			prepStat = conn.prepareStatement(queryAux);
			// A null codFunc throws NullPointerException on unboxing. The connection opened above
			// is still closed in finally.
			prepStat.setInt(1, codFunc);
			
			// execução
			ResultSet resSet = prepStat.executeQuery();
						
			if(resSet.next()){
				res = resSet.getLong(1);
			}
			
		}finally{
			// fechar o statement
			try{
				// Closing the statement also closes its ResultSet. Close errors are swallowed so
				// they never replace the query's exception or the result.
				if(prepStat != null)
					prepStat.close();
			}catch(Throwable t){
				
			}
			// fechar a ligação
			try {
				if(conn != null)
					conn.close();
			} catch (Throwable t){
				
			}
		}
		
		// devolver o resultado
		return res;
	}


	@Override
	public ArrayList<SindicatoData> findSindicatosFunc(Integer codFunc)throws SQLException {
		ArrayList<SindicatoData> res = null;

		// variáveis de utilização de BDs
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			// obter a ligação
			conn = SigesNetDataUtil.getSigesConnection();
			
			// preparar a query
			prepStat = conn.prepareStatement(Q_FIND_SINDICATOS);
			// The same unboxing rule applies: a null codFunc throws before execution.
			prepStat.setInt(1, codFunc);
			
			// execução
			ResultSet resSet = prepStat.executeQuery();
						
			// retirar os records da query
			res = (ArrayList<SindicatoData>)curListRowsData(resSet, DATA_OBJECT_CLASS);
						
		}finally{
			// fechar o statement
			try{
				if(prepStat != null)
					prepStat.close();
			}catch(Throwable t){
				
			}
			// fechar a ligação
			try {
				if(conn != null)
					conn.close();
			} catch (Throwable t){
				
			}
		}
		
		// devolver o resultado
		return res;
	}

	
	

}
