package pt.bratevex.dif.model.dataset;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uma consulta a um data set: filtros, relacoes a juntar, atributos a trazer e ordenacao. Os metodos
 * devolvem a propria consulta, para se encadearem.
 */
public class Query<T> {

	/**
	 * Uma ordenacao por um atributo.
	 */
	public static class Sort {

		private final String attribute;

		private final SortMode mode;

		Sort(String attribute, SortMode mode) {
			this.attribute = attribute;
			this.mode = mode;
		}

		public String getAttribute() {
			return attribute;
		}

		public SortMode getMode() {
			return mode;
		}
	}

	private final IDataSet<T> dataSet;

	private final List<Filter> filters = new ArrayList<Filter>();

	private final Map<String, JoinType> joins = new LinkedHashMap<String, JoinType>();

	private final List<String> fields = new ArrayList<String>();

	private final List<Sort> sorts = new ArrayList<Sort>();

	public Query(IDataSet<T> dataSet) {
		this.dataSet = dataSet;
	}

	public Query<T> addFilter(Filter filter) {
		filters.add(filter);
		return this;
	}

	/**
	 * Filtra os registos cujo atributo e igual ao valor.
	 */
	public Query<T> equals(String attribute, String value) {
		return addFilter(new Filter(attribute, FilterType.EQUALS, value));
	}

	/**
	 * Filtra os registos cujo atributo e um dos valores, separados por virgulas.
	 */
	public Query<T> in(String attribute, String values) {
		return addFilter(new Filter(attribute, FilterType.IN, values));
	}

	/**
	 * Filtra os registos cujo atributo e maior do que o valor.
	 */
	public Query<T> graterThan(String attribute, String value) {
		return addFilter(new Filter(attribute, FilterType.GRATER_THAN, value));
	}

	/**
	 * Junta a relacao: os registos vem com ela carregada. NORMAL deixa de fora os que nao a tem.
	 */
	public Query<T> addJoin(AttributePath relation, JoinType type) {
		joins.put(relation.getPath(), type);
		return this;
	}

	/**
	 * Pede o atributo (um caminho, como "individuo.nameCompleto"): as relacoes do caminho vem
	 * carregadas com os registos.
	 */
	public Query<T> addField(String attribute) {
		fields.add(attribute);
		return this;
	}

	public Query<T> sortBy(String attribute, SortMode mode) {
		sorts.add(new Sort(attribute, mode));
		return this;
	}

	/**
	 * @return todos os registos que a consulta seleciona
	 */
	public List<T> asList() throws DataSetException {
		return dataSet.execute(this);
	}

	/**
	 * @return o primeiro registo que a consulta seleciona (pela ordem pedida), ou null se nao houver
	 *         nenhum
	 */
	public T singleValue() throws DataSetException {
		List<T> result = dataSet.execute(this);
		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * @return o numero de registos que a consulta seleciona
	 */
	public long count() throws DataSetException {
		return dataSet.count(this);
	}

	public List<Filter> getFilters() {
		return filters;
	}

	public Map<String, JoinType> getJoins() {
		return joins;
	}

	public List<String> getFields() {
		return fields;
	}

	public List<Sort> getSorts() {
		return sorts;
	}
}
