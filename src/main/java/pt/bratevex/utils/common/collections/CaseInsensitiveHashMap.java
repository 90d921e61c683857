package pt.bratevex.utils.common.collections;

import java.util.HashMap;

/**
 * HashMap with text keys where case does not matter: "DIA", "dia" and "Dia" are the same key.
 * Keys are kept in lower case.
 */
public class CaseInsensitiveHashMap<V> extends HashMap<String, V> {

	private static final long serialVersionUID = 1L;

	@Override
	public V put(String key, V value) {
		return super.put(key.toLowerCase(), value);
	}

	@Override
	public V get(Object key) {
		return super.get(((String) key).toLowerCase());
	}
}
