package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Oracle implementation. Each call opens its own connection through SigesNetDataUtil and closes it
 * in finally before returning or rethrowing.
 */
public class HabilitProfisOracleHome extends HabilitProfisHome {
	
	/** Home (singleton) */
	private static HabilitProfisOracleHome instance = null;
	/**
	 * count(*) always returns one row, holding 0 for an employee with no records.
	 */
	private final String Q_COUNT_HABILIT_PROFIS = " select count(*) from csp.t_habilit_profis p where p.cd_funcionario = ? ";
	/**
	 * The *Fmt columns are descriptions from csp.p_manu_csp lookups, and dates arrive as
	 * DD-MM-YYYY text. There is no ORDER BY, so row order is not fixed.
	 */
	private final String Q_FIND_HABILIT_PROFIS =  " select p.cd_profissao as " + FIELD_CD_PROFISSAO + ", " +
												  "        csp.p_manu_csp.devolve_ds_tbprofissao(p.cd_profissao) as " + FIELD_CD_PROFISSAO_FMT + ", " +
												  "        p.nm_empresa as " + FIELD_EMPRESA + ", " +
												  "        p.cd_pais as " + FIELD_CD_PAIS + ", " +
												  "        csp.p_manu_csp.devolve_ds_tbpais(p.cd_pais) as " + FIELD_CD_PAIS_FMT + ", " +
												  "        p.cd_rel_juridica as " + FIELD_REL_JURIDICA + ", " +
												  "        csp.p_manu_csp.devolve_ds_tbrel_juridica(p.cd_rel_juridica) as " + FIELD_REL_JURIDICA_FMT + "," +
												  "        to_char(p.dt_inicio,'DD-MM-YYYY') as " + FIELD_DATA_INICIO + ", " +
												  "        to_char(p.dt_fim,'DD-MM-YYYY') as " + FIELD_DATA_FIM + " " +
												  " from csp.t_habilit_profis p where p.cd_funcionario = ?   ";

												  
	
	/**
	 * This constructor is public, so instances can also be built apart from getHome.
	 */
	public HabilitProfisOracleHome() { }
	
	
	/**
	 * Obtem a referência estática para a home.<br>
	 * Cria a home caso não exista.
	 * @return instância da home para ser utilizada
	 */
	public static synchronized HabilitProfisOracleHome getHome() {
			// se a instância não existir
			if (instance == null) {
				
				// clausula de sincronização da classe por razões de multithreading
				synchronized (HabilitProfisOracleHome.class) {
					// confirmar que a instancia não foi criada por outra thread
					if (instance == null) {
						
						// clausula de sincronização por razões de multithreading
						// não é necessário promover a bloqueios demasiadamente grandes
						synchronized (HabilitProfisOracleHome.class) {
						    // atribuír a instância à home
							instance = new HabilitProfisOracleHome();
						}
					}
				}
			}
			
			// instância afectada
	        return instance;
	} // fim de getHome()

	
	@Override
	public long countHabilitProfisFunc(Integer codFunc) throws SQLException {
		long res = 0;

		// variáveis de utilização de BDs
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			// obter a ligação
			conn = SigesNetDataUtil.getSigesConnection();
			
			// preparar a instrução SQL
			String queryAux = Q_COUNT_HABILIT_PROFIS;											
						
			// preparar a query
			prepStat = conn.prepareStatement(queryAux);
			// A null codFunc throws NullPointerException on unboxing here, after the connection is
			// open. The finally block still closes it.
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
				// they never hide the query's exception or the computed result.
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
	public ArrayList<HabilitProfisData> findHabilitProfisFunc(Integer codFunc) throws SQLException {
		ArrayList<HabilitProfisData> res = null;

		// variáveis de utilização de BDs
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			// obter a ligação
			conn = SigesNetDataUtil.getSigesConnection();
			
			// preparar a query
			prepStat = conn.prepareStatement(Q_FIND_HABILIT_PROFIS);
			// Same rule as the count: unboxing a null codFunc throws before the query runs.
			prepStat.setInt(1, codFunc);
			
			// execução
			ResultSet resSet = prepStat.executeQuery();
						
			// retirar os records da query
			res = (ArrayList<HabilitProfisData>)curListRowsData(resSet, DATA_OBJECT_CLASS);
						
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
