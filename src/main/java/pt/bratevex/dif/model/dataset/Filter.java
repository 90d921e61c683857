package pt.bratevex.dif.model.dataset;

/**
 * Um filtro de uma consulta: o atributo (um caminho a partir da entidade, como "id.codeCurso" ou
 * "alunoses.id.codeAluno"), a comparacao e o valor em texto, convertido para o tipo do atributo.
 */
public class Filter {

	private final String attribute;

	private final FilterType type;

	private final String value;

	public Filter(String attribute, FilterType type, String value) {
		this.attribute = attribute;
		this.type = type;
		this.value = value;
	}

	public String getAttribute() {
		return attribute;
	}

	public FilterType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
