package pt.bratevex.dif.dem.annotations.siges;

import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;

/**
 * Entrega a instancia do modelo SIGES (ligado no registo de IoC).
 */
public interface ISIGESInstanceInitializer {

	/**
	 * @param instanceId o identificador da instancia; null para a base de dados academica (netpaDS)
	 * @return a instancia do modelo SIGES
	 */
	public ISIGESInstance getSIGESInstance(String instanceId) throws SIGESException;
}
