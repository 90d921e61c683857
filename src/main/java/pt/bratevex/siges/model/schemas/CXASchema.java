package pt.bratevex.siges.model.schemas;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cxa.ItemsccNotifica;

/**
 * O esquema CXA (contas correntes): os data sets das suas entidades.
 */
public class CXASchema {

	private final ISIGESInstance instance;

	public CXASchema(ISIGESInstance instance) {
		this.instance = instance;
	}

	public HibernateDataSet<ItemsccNotifica> getItemsccNotificaDataSet() {
		return new HibernateDataSet<ItemsccNotifica>(ItemsccNotifica.class, instance::getSession);
	}
}
