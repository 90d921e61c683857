/*
 * Gives out Hibernate data sets for three entities of the SIGES schema over one instance. Each
 * call creates a new data set, which fetches its session through the instance's getSession
 * reference.
 */
package pt.bratevex.siges.model.schemas;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.siges.Individuo;
import pt.bratevex.siges.model.data.siges.Pedido;
import pt.bratevex.siges.model.data.siges.TableTiposId;

/**
 * O esquema SIGES (individuos e tabelas comuns): os data sets das suas entidades.
 */
public class SIGESSchema {

	private final ISIGESInstance instance;

	public SIGESSchema(ISIGESInstance instance) {
		this.instance = instance;
	}

	public HibernateDataSet<Individuo> getIndividuoDataSet() {
		return new HibernateDataSet<Individuo>(Individuo.class, instance::getSession);
	}

	public HibernateDataSet<Pedido> getPedidoDataSet() {
		return new HibernateDataSet<Pedido>(Pedido.class, instance::getSession);
	}

	public HibernateDataSet<TableTiposId> getTableTiposIdDataSet() {
		return new HibernateDataSet<TableTiposId>(TableTiposId.class, instance::getSession);
	}
}
