/*
 * Supplies the RUC alert for an expired edit limit. The days setting, body and subject come from
 * the NetpaAlertaLimiteEdicaoRUCExpirouConfiguration singleton, and the query is generated for
 * action CRIAR with negative set to 'S'; AbstractAlertasRUC does the rest.
 */
package tasks.alertas.ruc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.ruc.NetpaAlertaLimiteEdicaoRUCExpirouConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class LimiteEdicaoRUCExpirou extends AbstractAlertasRUC {

	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaLimiteEdicaoRUCExpirouConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaLimiteEdicaoRUCExpirouConfiguration.getInstance().getMailBody();
	}

	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// true sends 'S'; AproxDataLimiteEdicaoRUC uses the same action with false.
		return getQuery("CRIAR", true);
	}
	
	public String getSubject() throws ConfigurationException {	
		return NetpaAlertaLimiteEdicaoRUCExpirouConfiguration.getInstance().getMailSubject();
	}
}
