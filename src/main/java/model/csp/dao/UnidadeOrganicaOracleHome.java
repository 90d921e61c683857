package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

public class UnidadeOrganicaOracleHome extends UnidadeOrganicaHome {
	
	/** Home (singleton) */
	private static UnidadeOrganicaOracleHome instance = null;
	
	/**
	 * Opening of a wrapper around Q_FIND_BASE. The code that uses it must append the closing
	 * parenthesis.
	 */
	private static final String Q_COUNT = " select count(*) from ( ";
	/**
	 * There is no WHERE clause, so every row of csp.t_tbuni_org is read, both for the list and for
	 * the count.
	 */
	private static final String Q_FIND_BASE = " select cd_uni_org as " + FIELD_CD_UNID_ORG + ", " +
											  "ds_uni_org as " + FIELD_DS_UNID_ORG +
											  " from csp.t_tbuni_org ";
	
	/**
	 * This constructor is public, so instances can also be built apart from getHome.
	 */
	public UnidadeOrganicaOracleHome(){}
	
	/**
	 * Obtem a referência estática para a home.<br>
	 * Cria a home caso não exista.
	 * @return instância da home para ser utilizada
	 */
	public static synchronized UnidadeOrganicaOracleHome getHome(){
		
		// se a instância não existir
		if (instance == null) {
			
			// clausula de sincronização da classe por razões de multithreading
			synchronized (UnidadeOrganicaOracleHome.class) {
				// confirmar que a instancia não foi criada por outra thread
				if (instance == null) {
					
					// clausula de sincronização por razões de multithreading
					// não é necessário promover a bloqueios demasiadamente grandes
					synchronized (UnidadeOrganicaOracleHome.class) {
					    // atribuír a instância à home
						instance = new UnidadeOrganicaOracleHome();
					}
				}
			}
		}
		
		// instância afectada
        return instance;
	}
	
	/**
	 * Conta o número de unidades orgânicas existentes
	 * @return Número de unidades orgânicas
	 * @throws SQLException
	 */
	public long countAllUnidadeOrganica() throws SQLException {
		// procurar a lista de unidades orgânicas de forma a obter a contagem
		ArrayList<?> list = findAllUnidadeOrganica(null, true);
		
		// se a lista obtida possuir algum resultado
		if(list.size() > 0) {
			// o primeiro elemento contém o total
			return ((Long)list.get(0)).longValue();
			
		}else{
			// sem resultado de contagem
			return 0;
		}
	}
	
	/**
	 * Procura os registos de unidades orgânicas
	 * @param orderBy Cláusula de ordenação
	 * @return Lista de registos
	 * @throws SQLException
	 */
	public ArrayList<UnidadeOrganicaData> findAllUnidadeOrganica(OrderByClause orderBy) throws SQLException {
		// A null orderBy leaves the query without ORDER BY, so the row order is not fixed.
		return findAllUnidadeOrganica(orderBy, false);
	}
	
	/**
	 * Procura os registos de unidades orgânicas
	 * @param orderBy Cláusula de ordenação
	 * @param countOnly indicador de se a consulta deve ser para total ou nominal
	 * @return Lista de registos
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	private ArrayList findAllUnidadeOrganica(OrderByClause orderBy, boolean countOnly) throws SQLException{
		ArrayList res = null;

		// variáveis de utilização de BDs
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			// obter a ligação
			conn = SigesNetDataUtil.getSigesConnection();
			
			// preparar o query
			// tirar cópia da query base
			StringBuffer query = new StringBuffer(Q_FIND_BASE);
			
			// This text is used as is when not counting and orderBy is null.
			String queryAux = query.toString();
			
			// encaixar a query no caso de ser uma contagem
			if(countOnly){
				// Counting ignores orderBy. The query becomes " select count(*) from (  select
				// cd_uni_org as CdUnidOrg, ds_uni_org as DsUnidOrg from csp.t_tbuni_org )".
				queryAux = Q_COUNT + query.toString() + ")";
			}else if(orderBy != null){
				// query nominal
				// pedir à cláusula de ordenação para preparar a query
				queryAux = orderBy.prepareQuery(query.toString());
			}
			
			// preparar a query tal como foi obtida
			prepStat = conn.prepareStatement(queryAux);
			
			
			// execução
			ResultSet resSet = prepStat.executeQuery();
						
			// retirar os records da query
			if(countOnly){
				// count(*) returns exactly one row, so the list holds one Long, which
				// countAllUnidadeOrganica reads at index 0.
				if(resSet.next()){
					// inicializar a lista
					res = new ArrayList();
					
					// adicionar o resultado da contagem
					res.add(new Long(resSet.getLong(1)));
				}
			}else{ 
				// This raw list holds UnidadeOrganicaData, which the public overload returns as a
				// typed list.
				res = (ArrayList)curListRowsData(resSet, DATA_OBJECT_CLASS);
			}

			
			
		}finally{
			// fechar o statement
			try{
				// Closing the statement also closes its ResultSet. Close errors are swallowed so
				// they never hide the query's exception.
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

}// fim da classe
