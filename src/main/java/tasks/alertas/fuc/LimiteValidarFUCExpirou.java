/*
 * Binds the alert base to NetpaAlertaLimiteValidarFUCExpirouConfiguration. Days, body and subject
 * come from that singleton, and the main query is generated for the VALIDAR action.
 */
package tasks.alertas.fuc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.fuc.NetpaAlertaLimiteValidarFUCExpirouConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class LimiteValidarFUCExpirou extends AbstractAlertasFUC {

	@Override
	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaLimiteValidarFUCExpirouConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	@Override
	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaLimiteValidarFUCExpirouConfiguration.getInstance().getMailBody();
	}

	@Override
	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// Passing negative as true sends 'S' to the generator. AproxDataLimiteValidarFUC asks for
		// the same action with 'N'.
		return getQuery("VALIDAR", true);
	}

	@Override
	public String getSubject() throws ConfigurationException {
		return NetpaAlertaLimiteValidarFUCExpirouConfiguration.getInstance().getMailSubject();
	}

}
