package pt.bratevex.dif.controller.security.managers;

import pt.bratevex.dif.controller.interfaces.IDIFSession;

/**
 * Da as sessoes da framework pelo seu identificador (HttpUtils.buildSessionId).
 */
public interface ISessionManager {

	/**
	 * @return a sessao com o identificador dado, ou null se nao houver nenhuma
	 */
	public IDIFSession getSession(String sessionId);
}
