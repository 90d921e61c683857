package pt.bratevex.siges.model.dao.csd;

import java.util.List;

import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csd.ConfigCsd;

/**
 * Acesso a configuracao dos sumarios (CSD.T_CONFIG_CSD) na sessao da instancia SIGES.
 */
public class ConfigCsdDAO {

	private final ISIGESInstance instance;

	public ConfigCsdDAO(ISIGESInstance instance) {
		this.instance = instance;
	}

	/**
	 * @return a sessao Hibernate em que o DAO le
	 */
	public Session getSession() {
		return instance.getSession();
	}

	/**
	 * @return as linhas da configuracao
	 */
	public List<ConfigCsd> findAll() throws DataSetException {
		return new HibernateDataSet<ConfigCsd>(ConfigCsd.class, instance::getSession).query().asList();
	}
}
