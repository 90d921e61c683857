package pt.bratevex.dif.model.dataset;

/**
 * Um caminho de atributos a partir de uma entidade ("alunos.individuo"). As entidades dao, em FK(),
 * as suas relacoes como caminhos destes, para juntar (Query.addJoin) e para os nomes dos atributos
 * dos filtros.
 */
public class AttributePath {

	private final String path;

	/**
	 * @param path o caminho; null para a propria entidade
	 */
	public AttributePath(String path) {
		this.path = path;
	}

	/**
	 * @return o caminho do atributo com o nome dado, a partir deste
	 */
	protected String path(String attribute) {
		return path == null ? attribute : path + "." + attribute;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return path;
	}
}
