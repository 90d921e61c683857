package pt.bratevex.dif.utils.http;

import javax.servlet.http.HttpSession;

import pt.bratevex.dif.controller.impl.SessionManagerImpl;
import tasks.SigesNetProperties;

/**
 * Utilitarios HTTP da framework.
 */
public class HttpUtils {

	/**
	 * @return o identificador da sessao da framework da sessao HTTP (a sessao fica conhecida do
	 *         ISessionManager)
	 */
	public static String buildSessionId(HttpSession httpSession) {
		return SessionManagerImpl.register(httpSession);
	}

	/**
	 * @return o endereco base do programa (a propriedade baseURL do sigesnet.properties), ao qual se
	 *         juntam as ligacoes relativas as stages
	 */
	public static String getBaseURL() {
		return SigesNetProperties.getBaseURL();
	}
}
