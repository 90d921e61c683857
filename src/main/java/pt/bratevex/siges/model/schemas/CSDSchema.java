package pt.bratevex.siges.model.schemas;

import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.dao.csd.ConfigCsdDAO;

/**
 * O esquema CSD (sumarios): os DAOs das suas entidades.
 */
public class CSDSchema {

	private final ISIGESInstance instance;

	public CSDSchema(ISIGESInstance instance) {
		this.instance = instance;
	}

	public ConfigCsdDAO getConfigCsdDAO() {
		return new ConfigCsdDAO(instance);
	}
}
