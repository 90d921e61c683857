/*
 * Supplies the RUC alert for an expired publish limit. The days setting, body and subject come
 * from the NetpaAlertaLimitePublicarRUCExpirouConfiguration singleton, and the query is generated
 * for action PUBLICAR with negative set to 'S'; AbstractAlertasRUC does the rest.
 */
package tasks.alertas.ruc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.ruc.NetpaAlertaLimitePublicarRUCExpirouConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class LimitePublicarRUCExpirou extends AbstractAlertasRUC {

	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaLimitePublicarRUCExpirouConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaLimitePublicarRUCExpirouConfiguration.getInstance().getMailBody();
	}

	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// true sends 'S'; AproxDataLimPublicarRUC uses the same action with false.
		return getQuery("PUBLICAR", true);
	}
	
	public String getSubject() throws ConfigurationException {	
		return NetpaAlertaLimitePublicarRUCExpirouConfiguration.getInstance().getMailSubject();
	}
}
