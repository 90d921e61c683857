package model.interfaces;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import model.ejb.session.ProgramApplicationSessionUtil;

/**
 * Encontra o media pela chave, na base de dados de configuracao.
 */
public class MediaLocalHome {

	/**
	 * @throws ObjectNotFoundException
	 *         se nao existir
	 */
	public MediaLocal findByPrimaryKey(MediaPK pk) throws FinderException {
		MediaData data;
		try {
			data = ProgramApplicationSessionUtil.getLocalHome().create().getMedia(pk.getMediaId());
		} catch (FinderException e) {
			throw e;
		} catch (Exception e) {
			throw new FinderException(e.getMessage());
		}
		if (data == null) {
			throw new ObjectNotFoundException("Nao existe: " + pk);
		}
		return new MediaLocal(data);
	}
}
