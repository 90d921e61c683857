/*
 * Supplies the RUC alert for approaching edit limits. The days setting, body and subject come from
 * the NetpaAlertaAproxDataLimiteEdicaoRUCConfiguration singleton, and the query is generated for
 * action CRIAR with negative set to 'N'; AbstractAlertasRUC does the rest.
 */
package tasks.alertas.ruc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.ruc.NetpaAlertaAproxDataLimiteEdicaoRUCConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class AproxDataLimiteEdicaoRUC extends AbstractAlertasRUC {

	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteEdicaoRUCConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteEdicaoRUCConfiguration.getInstance().getMailBody();
	}

	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// false sends 'N'; LimiteEdicaoRUCExpirou uses the same action with true.
		return getQuery("CRIAR", false);
	}
	
	public String getSubject() throws ConfigurationException {	
		return NetpaAlertaAproxDataLimiteEdicaoRUCConfiguration.getInstance().getMailSubject();
	}
}
