package tasks;

import javax.servlet.http.HttpSession;

import tasks.sessiondefinition.SessionKey;

/**
 * Sessao do utilizador: os valores que as tarefas guardam entre pedidos, na sessao HTTP, cada um pela
 * sua SessionKey.
 */
public class DIFSession {

	private final DIFRequest request;

	private final HttpSession session;

	/**
	 * @param request
	 *        pedido corrente; a sessao HTTP e a do pedido, criada se ainda nao existir
	 */
	public DIFSession(DIFRequest request) {
		this.request = request;
		this.session = request.getHTTPRequest().getSession(true);
	}

	/**
	 * @return o valor guardado com a chave, ou null
	 */
	@SuppressWarnings("unchecked")
	public <T> T getValue(SessionKey<T> key) {
		return (T) session.getAttribute(key.getName());
	}

	/**
	 * Guarda o valor com a chave; um valor nulo apaga-a.
	 */
	public <T> void putValue(SessionKey<T> key, T value) {
		session.setAttribute(key.getName(), value);
	}

	public <T> void removeValue(SessionKey<T> key) {
		session.removeAttribute(key.getName());
	}

	public DIFRequest getDIFRequest() {
		return request;
	}

	public HttpSession getSession() {
		return session;
	}
}
