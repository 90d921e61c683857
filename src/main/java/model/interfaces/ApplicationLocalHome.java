package model.interfaces;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import model.ejb.session.ProgramApplicationSessionUtil;

/**
 * Encontra a aplicacao pela chave, na base de dados de configuracao.
 */
public class ApplicationLocalHome {

	/**
	 * @throws ObjectNotFoundException
	 *         se nao existir
	 */
	public ApplicationLocal findByPrimaryKey(ApplicationPK pk) throws FinderException {
		ApplicationData data;
		try {
			data = ProgramApplicationSessionUtil.getLocalHome().create().getApplication(pk.getProviderId(), pk.getApplicationId());
		} catch (FinderException e) {
			throw e;
		} catch (Exception e) {
			throw new FinderException(e.getMessage());
		}
		if (data == null) {
			throw new ObjectNotFoundException("Nao existe: " + pk);
		}
		return new ApplicationLocal(data);
	}
}
