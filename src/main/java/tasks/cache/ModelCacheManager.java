package tasks.cache;

import modules.cache.DIFCacheException;

import tasks.DIFCache;

/**
 * Base dos gestores de dados do modelo em cache (model/cachemanager): leem da cache da framework
 * (DIFCache.MODEL_CACHE_NAME) o que la estiver.
 */
public abstract class ModelCacheManager {

	/**
	 * @return o objecto guardado com a chave, ou null se nao estiver na cache
	 */
	protected Object fetchFromCache(String key) throws DIFCacheException {
		return DIFCache.getInstance().get(DIFCache.MODEL_CACHE_NAME, key);
	}
}
