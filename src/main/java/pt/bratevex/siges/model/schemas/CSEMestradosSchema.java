/*
 * Gives out a data set for the master's entity, bound to one SIGES instance; each call builds a
 * new data set.
 */
package pt.bratevex.siges.model.schemas;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse_mestrados.Mestrados;

/**
 * O esquema CSE_MESTRADOS (mestrados): os data sets das suas entidades.
 */
public class CSEMestradosSchema {

	private final ISIGESInstance instance;

	public CSEMestradosSchema(ISIGESInstance instance) {
		this.instance = instance;
	}

	public HibernateDataSet<Mestrados> getMestradosDataSet() {
		// The data set receives a reference to the instance's getSession, not a session, so it
		// gets a session only when it calls that reference.
		return new HibernateDataSet<Mestrados>(Mestrados.class, instance::getSession);
	}
}
