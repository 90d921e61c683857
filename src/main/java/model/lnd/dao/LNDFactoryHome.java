package model.lnd.dao;

/**
 * Fábrica para a camada de interacção c/ BD de módulo académico LND.
 * 
 */
public class LNDFactoryHome 
{
	/**
	 * Devolve a instância (singleton) da fábrica.
	 *  
	 * @return a instância da fábrica.
	 */
	public static synchronized LNDFactory getFactory()
	{
	    //Inicialização lazy do Singleton
	    if (instance == null) {
	        //Sincronização no objecto classe
	        synchronized ( LNDFactory.class ) {
	            // Creates an LNDFactoryOracle on the first call and returns that same instance on
	            // every later call. No other implementation is chosen here.
	            if (instance == null) {
	                //Primeiro acesso
	            	instance = new LNDFactoryOracle();
	            }
	        }
	    }
	    return instance;
	}

	// Factory singleton
	private static LNDFactory instance = null;
}
