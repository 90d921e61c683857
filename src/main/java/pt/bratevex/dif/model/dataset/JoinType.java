package pt.bratevex.dif.model.dataset;

/**
 * Como uma consulta junta uma relacao da entidade.
 */
public enum JoinType {
	/** So ficam as linhas que tem a relacao. */
	NORMAL,
	/** Ficam tambem as linhas sem a relacao (a relacao fica vazia). */
	LEFT_OUTER_JOIN
}
