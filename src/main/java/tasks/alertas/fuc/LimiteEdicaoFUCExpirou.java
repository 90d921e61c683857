/*
 * Binds the alert base to NetpaAlertaLimiteEdicaoFUCExpirouConfiguration. Days, body and subject
 * come from that singleton, and the main query is generated for the CRIAR action.
 */
package tasks.alertas.fuc;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.entities.config.alertas.fuc.NetpaAlertaLimiteEdicaoFUCExpirouConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public class LimiteEdicaoFUCExpirou extends AbstractAlertasFUC {

	@Override
	protected String getDiasPeriodicidadeAvisos() throws ConfigurationException {
		return NetpaAlertaLimiteEdicaoFUCExpirouConfiguration.getInstance().getDiasPeriodicidadeAvisos();
	}

	@Override
	protected String getMailBody() throws ConfigurationException {
		return NetpaAlertaLimiteEdicaoFUCExpirouConfiguration.getInstance().getMailBody();
	}

	@Override
	protected String getMainQuery() throws DataSetException, ConfigurationException {
		// Passing negative as true sends 'S' to the generator. AproxDataLimiteEdicaoFUC asks for
		// the same action with 'N'.
		return getQuery("CRIAR", true);
	}

	@Override
	public String getSubject() throws ConfigurationException {
		return NetpaAlertaLimiteEdicaoFUCExpirouConfiguration.getInstance().getMailSubject();
	}

}
