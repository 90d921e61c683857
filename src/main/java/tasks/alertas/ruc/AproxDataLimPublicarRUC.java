/*
 * Supplies the RUC alert for approaching publish limits. The days setting, body and subject come
 * from the NetpaAlertaAproxDataLimitePublicarRUCConfiguration singleton, and the query is
 * generated for action PUBLICAR with negative set to 'N'; AbstractAlertasRUC does the rest.
 */
package tasks.alertas.ruc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.ruc.NetpaAlertaAproxDataLimitePublicarRUCConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class AproxDataLimPublicarRUC extends AbstractAlertasRUC {

	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaAproxDataLimitePublicarRUCConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaAproxDataLimitePublicarRUCConfiguration.getInstance().getMailBody();
	}

	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// false sends 'N'; LimitePublicarRUCExpirou uses the same action with true.
		return getQuery("PUBLICAR", false);
	}
	
	public String getSubject() throws ConfigurationException {	
		return NetpaAlertaAproxDataLimitePublicarRUCConfiguration.getInstance().getMailSubject();
	}
	
}
