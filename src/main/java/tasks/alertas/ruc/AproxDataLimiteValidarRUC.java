/*
 * Supplies the RUC alert for approaching validation limits. The days setting, body and subject
 * come from the NetpaAlertaAproxDataLimiteValidarRUCConfiguration singleton, and the query is
 * generated for action VALIDAR with negative set to 'N'; AbstractAlertasRUC does the rest.
 */
package tasks.alertas.ruc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.ruc.NetpaAlertaAproxDataLimiteValidarRUCConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class AproxDataLimiteValidarRUC extends AbstractAlertasRUC {

	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteValidarRUCConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteValidarRUCConfiguration.getInstance().getMailBody();
	}

	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// false sends 'N'; LimiteValidarRUCExpirou uses the same action with true.
		return getQuery("VALIDAR", false);
	}
	
	public String getSubject() throws ConfigurationException {	
		return NetpaAlertaAproxDataLimiteValidarRUCConfiguration.getInstance().getMailSubject();
	}
}
