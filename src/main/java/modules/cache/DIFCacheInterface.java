package modules.cache;

/**
 * A cache da framework: objectos guardados por chave em caches com nome.
 */
public interface DIFCacheInterface {

	/**
	 * @return o objecto guardado com a chave na cache, ou null
	 */
	public Object get(String cacheName, String key) throws DIFCacheException;

	/**
	 * Guarda o objecto com a chave na cache.
	 */
	public void put(String cacheName, String key, Object value) throws DIFCacheException;

	/**
	 * Tira da cache o objecto guardado com a chave.
	 */
	public void remove(String cacheName, String key) throws DIFCacheException;
}
