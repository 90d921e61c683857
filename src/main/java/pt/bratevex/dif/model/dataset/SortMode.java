package pt.bratevex.dif.model.dataset;

/**
 * O sentido de uma ordenacao.
 */
public enum SortMode {
	ASCENDING, DESCENDING
}
