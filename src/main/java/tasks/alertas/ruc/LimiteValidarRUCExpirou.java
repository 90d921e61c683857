/*
 * Supplies the RUC alert for an expired validation limit. The days setting, body and subject come
 * from the NetpaAlertaLimiteValidarRUCExpirouConfiguration singleton, and the query is generated
 * for action VALIDAR with negative set to 'S'; AbstractAlertasRUC does the rest.
 */
package tasks.alertas.ruc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.ruc.NetpaAlertaLimiteValidarRUCExpirouConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class LimiteValidarRUCExpirou extends AbstractAlertasRUC {

	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaLimiteValidarRUCExpirouConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaLimiteValidarRUCExpirouConfiguration.getInstance().getMailBody();
	}

	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// true sends 'S'; AproxDataLimiteValidarRUC uses the same action with false.
		return getQuery("VALIDAR", true);
	}
	
	public String getSubject() throws ConfigurationException {	
		return NetpaAlertaLimiteValidarRUCExpirouConfiguration.getInstance().getMailSubject();
	}
}
