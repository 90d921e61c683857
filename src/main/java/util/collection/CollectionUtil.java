package util.collection;

import java.util.Collection;

import util.Filter;

/**
 * Helpers over collections.
 */
public class CollectionUtil {

	/**
	 * Returns the first element, in iteration order, that the filter accepts, or null when none
	 * does.
	 */
	public static <T> T filterFirst(Collection<T> collection, Filter<T> filter) {
		for (T element : collection) {
			if (filter.accept(element))
				return element;
		}
		return null;
	}
}
