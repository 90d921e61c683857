package model.interfaces;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import model.ejb.session.ProgramApplicationSessionUtil;

/**
 * Encontra a aplicacao no media pela chave, na base de dados de configuracao.
 */
public class ApplicationMediaLocalHome {

	/**
	 * @throws ObjectNotFoundException
	 *         se nao existir
	 */
	public ApplicationMediaLocal findByPrimaryKey(ApplicationMediaPK pk) throws FinderException {
		ApplicationMediaData data;
		try {
			data = ProgramApplicationSessionUtil.getLocalHome().create().getApplicationMedia(pk.getProviderId(), pk.getApplicationId(), pk.getMediaId());
		} catch (FinderException e) {
			throw e;
		} catch (Exception e) {
			throw new FinderException(e.getMessage());
		}
		if (data == null) {
			throw new ObjectNotFoundException("Nao existe: " + pk);
		}
		return new ApplicationMediaLocal(data);
	}
}
