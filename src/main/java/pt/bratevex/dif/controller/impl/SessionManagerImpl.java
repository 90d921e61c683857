package pt.bratevex.dif.controller.impl;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;

/**
 * As sessoes da framework sobre as sessoes HTTP: HttpUtils.buildSessionId regista a sessao HTTP e
 * da o seu identificador; a sessao da framework guarda os seus atributos na sessao HTTP. Uma sessao
 * HTTP que ja acabou deixa de ser encontrada.
 */
public class SessionManagerImpl implements ISessionManager {

	/** Prefixo dos atributos da sessao da framework na sessao HTTP. */
	private static final String ATTRIBUTE_PREFIX = "DIFSession.";

	/** A lingua da sessao, se nenhum pedido a tiver mudado. */
	private static final String DEFAULT_LANGUAGE = "pt";

	private static final Map<String, WeakReference<HttpSession>> SESSIONS = new ConcurrentHashMap<String, WeakReference<HttpSession>>();

	/**
	 * Uma sessao da framework: os atributos ficam na sessao HTTP.
	 */
	private static class DIFSessionImpl implements IDIFSession {

		private final HttpSession httpSession;

		DIFSessionImpl(HttpSession httpSession) {
			this.httpSession = httpSession;
		}

		public Object getAttribute(String name) {
			return httpSession.getAttribute(ATTRIBUTE_PREFIX + name);
		}

		public void addAttribute(String name, Object value) {
			httpSession.setAttribute(ATTRIBUTE_PREFIX + name, value);
		}

		public String getLanguage() {
			Object language = getAttribute("language");
			return language == null ? DEFAULT_LANGUAGE : language.toString();
		}
	}

	/**
	 * Regista a sessao HTTP.
	 * 
	 * @return o seu identificador
	 */
	public static String register(HttpSession httpSession) {
		SESSIONS.values().removeIf(reference -> reference.get() == null);
		SESSIONS.put(httpSession.getId(), new WeakReference<HttpSession>(httpSession));
		return httpSession.getId();
	}

	public IDIFSession getSession(String sessionId) {
		WeakReference<HttpSession> reference = sessionId == null ? null : SESSIONS.get(sessionId);
		HttpSession httpSession = reference == null ? null : reference.get();
		if (httpSession == null) {
			return null;
		}
		try {
			httpSession.getCreationTime();
		} catch (IllegalStateException e) {
			// A sessao HTTP ja foi invalidada
			SESSIONS.remove(sessionId);
			return null;
		}
		return new DIFSessionImpl(httpSession);
	}
}
