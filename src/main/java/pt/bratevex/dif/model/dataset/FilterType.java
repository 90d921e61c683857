package pt.bratevex.dif.model.dataset;

/**
 * A comparacao de um filtro de uma consulta.
 */
public enum FilterType {
	/** O atributo e igual ao valor. */
	EQUALS,
	/** O atributo e um dos valores, separados por virgulas ("D,T,I"). */
	IN,
	/** O atributo e maior do que o valor. */
	GRATER_THAN
}
