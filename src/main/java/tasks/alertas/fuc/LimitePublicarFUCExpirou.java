/*
 * Binds the alert base to NetpaAlertaLimitePublicarFUCExpirouConfiguration. Days, body and subject
 * come from that singleton, and the main query is generated for the PUBLICAR action.
 */
package tasks.alertas.fuc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.fuc.NetpaAlertaLimitePublicarFUCExpirouConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class LimitePublicarFUCExpirou extends AbstractAlertasFUC {

	@Override
	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaLimitePublicarFUCExpirouConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	@Override
	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaLimitePublicarFUCExpirouConfiguration.getInstance().getMailBody();
	}

	@Override
	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// Passing negative as true sends 'S' to the generator. AproxDataLimPublicarFUC asks for
		// the same action with 'N'.
		return getQuery("PUBLICAR", true);
	}

	@Override
	public String getSubject() throws ConfigurationException {
		return NetpaAlertaLimitePublicarFUCExpirouConfiguration.getInstance().getMailSubject();
	}

}
