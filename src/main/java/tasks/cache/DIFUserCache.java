package tasks.cache;

import modules.cache.DIFCacheException;

import tasks.DIFCache;

/**
 * Os dados de um utilizador guardados na cache da framework (DIFCache.USER_CACHE_NAME, chave
 * "USER&lt;identificador&gt;"); limpam-se quando o utilizador muda (ex: a password).
 */
public class DIFUserCache {

	private final Long userId;

	public DIFUserCache(Long userId) {
		this.userId = userId;
	}

	private String getKey() {
		return "USER" + userId;
	}

	/**
	 * Tira da cache os dados do utilizador.
	 */
	public void cleanUserCache() {
		try {
			DIFCache.getInstance().remove(DIFCache.USER_CACHE_NAME, getKey());
		} catch (DIFCacheException e) {
			e.printStackTrace();
		}
	}
}
