package pt.bratevex.utils.common.collections;

import java.util.HashMap;
import java.util.Map;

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

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(((String) key).toLowerCase());
	}

	@Override
	public V remove(Object key) {
		return super.remove(((String) key).toLowerCase());
	}

	@Override
	public void putAll(Map<? extends String, ? extends V> m) {
		for (Map.Entry<? extends String, ? extends V> e : m.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}
}
