/*
 * Binds the alert base to NetpaAlertaAproxDataLimiteValidarFUCConfiguration. Days, body and
 * subject come from that singleton, and the main query is generated for the VALIDAR action.
 */
package tasks.alertas.fuc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.fuc.NetpaAlertaAproxDataLimiteValidarFUCConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class AproxDataLimiteValidarFUC extends AbstractAlertasFUC {

	@Override
	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteValidarFUCConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	@Override
	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteValidarFUCConfiguration.getInstance().getMailBody();
	}

	@Override
	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// Passing negative as false sends 'N' to the generator. LimiteValidarFUCExpirou asks for
		// the same action with 'S'.
		return getQuery("VALIDAR", false);
	}

	@Override
	public String getSubject() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteValidarFUCConfiguration.getInstance().getMailSubject();
	}

}
