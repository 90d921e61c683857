/*
 * Binds the alert base to NetpaAlertaAproxDataLimiteEdicaoFUCConfiguration. Days, body and subject
 * come from that singleton, and the main query is generated for the CRIAR action.
 */
package tasks.alertas.fuc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.fuc.NetpaAlertaAproxDataLimiteEdicaoFUCConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class AproxDataLimiteEdicaoFUC extends AbstractAlertasFUC {

	@Override
	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteEdicaoFUCConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}
	
	@Override
	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteEdicaoFUCConfiguration.getInstance().getMailBody();
	}

	@Override
	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// Passing negative as false sends 'N' to the generator. LimiteEdicaoFUCExpirou asks for
		// the same action with 'S'.
		return getQuery("CRIAR", false);
	}

	@Override
	public String getSubject() throws ConfigurationException {
		return NetpaAlertaAproxDataLimiteEdicaoFUCConfiguration.getInstance().getMailSubject();
	}

}
