package util;

/**
 * Condition on the elements of a collection, used by CollectionUtil.filterFirst.
 */
public interface Filter<T> {

	/**
	 * True when the object is wanted.
	 */
	boolean accept(T object);
}
