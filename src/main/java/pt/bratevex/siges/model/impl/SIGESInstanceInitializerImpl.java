package pt.bratevex.siges.model.impl;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;

/**
 * Entrega as instancias do modelo SIGES sobre a base de dados academica.
 */
public class SIGESInstanceInitializerImpl implements ISIGESInstanceInitializer {

	public ISIGESInstance getSIGESInstance(String instanceId) throws SIGESException {
		return new SIGESDirectoryImpl(instanceId);
	}
}
