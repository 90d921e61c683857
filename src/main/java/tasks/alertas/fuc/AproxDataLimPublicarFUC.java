/*
 * Binds the alert base to NetpaAlertaAproxDataLimitePublicarFUCConfiguration. Days, body and
 * subject come from that singleton, and the main query is generated for the PUBLICAR action.
 */
package tasks.alertas.fuc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.fuc.NetpaAlertaAproxDataLimitePublicarFUCConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class AproxDataLimPublicarFUC extends AbstractAlertasFUC {

	@Override
	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaAproxDataLimitePublicarFUCConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	@Override
	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaAproxDataLimitePublicarFUCConfiguration.getInstance().getMailBody();
	}

	@Override
	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// Passing negative as false sends 'N' to the generator. LimitePublicarFUCExpirou asks for
		// the same action with 'S'.
		return getQuery("PUBLICAR", false);
	}

	@Override
	public String getSubject() throws ConfigurationException {
		return NetpaAlertaAproxDataLimitePublicarFUCConfiguration.getInstance().getMailSubject();
	}

}
