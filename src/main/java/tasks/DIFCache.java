package tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import modules.cache.DIFCacheException;
import modules.cache.DIFCacheInterface;

/**
 * A cache da framework, em memoria: objectos guardados por chave em caches com nome (os parametros
 * dos stages, os dados dos utilizadores, os do modelo e outros, como os temas das aplicacoes).
 */
public class DIFCache implements DIFCacheInterface {

	/** Parametros dos stages (chaves de DIFCacheKeyGen.genParameterKey). */
	public static final String PARAMETER_CACHE_NAME = "PARAMETER_CACHE";

	/** Dados de cada utilizador (chaves de DIFUserCache). */
	public static final String USER_CACHE_NAME = "USER_CACHE";

	/** Dados do modelo (ModelCacheManager). */
	public static final String MODEL_CACHE_NAME = "MODEL_CACHE";

	/** Outros objectos (ex: o tema de uma aplicacao num media, "THapp&lt;aplicacao&gt;md&lt;media&gt;"). */
	public static final String OTHER_CACHE_NAME = "OTHER_CACHE";

	private static final DIFCache instance = new DIFCache();

	private final Map<String, Map<String, Object>> caches = new ConcurrentHashMap<String, Map<String, Object>>();

	public static DIFCacheInterface getInstance() {
		return instance;
	}

	private Map<String, Object> getCache(String cacheName) throws DIFCacheException {
		if (cacheName == null) {
			throw new DIFCacheException("Cache sem nome");
		}
		return caches.computeIfAbsent(cacheName, name -> new ConcurrentHashMap<String, Object>());
	}

	public Object get(String cacheName, String key) throws DIFCacheException {
		return key == null ? null : getCache(cacheName).get(key);
	}

	public void put(String cacheName, String key, Object value) throws DIFCacheException {
		if (key != null) {
			if (value == null) {
				getCache(cacheName).remove(key);
			} else {
				getCache(cacheName).put(key, value);
			}
		}
	}

	public void remove(String cacheName, String key) throws DIFCacheException {
		if (key != null) {
			getCache(cacheName).remove(key);
		}
	}
}
