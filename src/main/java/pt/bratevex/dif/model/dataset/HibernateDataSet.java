/*
 * Queries and writes one Hibernate entity class through a session taken from the supplier on every
 * call. The inner HQLBuilder translates a Query's joins, fields, filters and sorts into one HQL
 * string with named parameters, which run then binds and executes. Filter values arrive as text,
 * and convert turns them into the Java type the metamodel gives for the attribute path. Crossing a
 * collection makes the select distinct. HibernateException or IllegalArgumentException from
 * building or running a query surfaces as DataSetException.
 */
package pt.bratevex.dif.model.dataset;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.ManagedType;
import javax.persistence.metamodel.Metamodel;
import javax.persistence.metamodel.PluralAttribute;
import javax.persistence.metamodel.SingularAttribute;

import org.hibernate.HibernateException;
import org.hibernate.Session;

import pt.bratevex.utils.common.DateUtils;

/**
 * Data set de uma entidade mapeada no Hibernate. Cada consulta e traduzida para HQL: as relacoes
 * juntadas (addJoin, addField) vem carregadas com os registos (join fetch); os filtros e as
 * ordenacoes por atributos de relacoes juntam-nas tambem; os valores dos filtros, em texto, sao
 * convertidos para o tipo do atributo (as datas no formato dd/MM/yyyy).
 */
public class HibernateDataSet<T> implements IDataSet<T> {

	private final Class<T> entityClass;

	/**
	 * getSession calls this anew on each operation, so each call uses whatever session the
	 * supplier returns at that moment.
	 */
	private final Supplier<Session> sessionSupplier;

	/**
	 * @param entityClass a entidade
	 * @param sessionSupplier a sessao Hibernate em que as consultas correm
	 */
	public HibernateDataSet(Class<T> entityClass, Supplier<Session> sessionSupplier) {
		this.entityClass = entityClass;
		this.sessionSupplier = sessionSupplier;
	}

	public Session getSession() {
		return sessionSupplier.get();
	}

	@Override
	public Query<T> query() {
		return new Query<T>(this);
	}

	/**
	 * @return o registo com a chave dada (convertida para o tipo da chave), ou null
	 */
	public T get(String id) throws DataSetException {
		try {
			Session session = getSession();
			// The key text is converted to the Java type of the entity's identifier before the
			// lookup; for a Long id, "42" becomes Long 42.
			Class<?> idType = session.getMetamodel().entity(entityClass).getIdType().getJavaType();
			return session.get(entityClass, (Serializable) convert(id, idType));
		} catch (HibernateException e) {
			throw new DataSetException("Erro a ler " + entityClass.getSimpleName() + " " + id, e);
		}
	}

	/**
	 * Grava um registo novo (na transaccao da sessao).
	 * 
	 * @return o registo gravado
	 */
	public T insert(T bean) throws DataSetException {
		try {
			// The bean is only handed to the session; when it reaches the database depends on the
			// session's flush and transaction.
			getSession().save(bean);
			return bean;
		} catch (HibernateException e) {
			throw new DataSetException("Erro a gravar " + entityClass.getSimpleName(), e);
		}
	}

	@Override
	public List<T> execute(Query<T> query) throws DataSetException {
		return run(query, true);
	}

	@Override
	public long count(Query<T> query) throws DataSetException {
		// Runs the same HQL without fetch joins and returns the size of the loaded list, so every
		// matching entity is read.
		return run(query, false).size();
	}

	private List<T> run(Query<T> query, boolean fetch) throws DataSetException {
		try {
			Session session = getSession();
			HQLBuilder builder = new HQLBuilder(session.getMetamodel());
			String hql = builder.build(query, fetch);
			org.hibernate.query.Query<T> hibernateQuery = session.createQuery(hql, entityClass);
			if (builder.distinct) {
				// As linhas repetidas pelas colecoes juntadas sao tiradas em memoria
				hibernateQuery.setHint("hibernate.query.passDistinctThrough", false);
			}
			for (Map.Entry<String, Object> parameter : builder.parameters.entrySet()) {
				// IN filters store a List, which needs setParameterList to expand into the in
				// (...) placeholder.
				if (parameter.getValue() instanceof List) {
					hibernateQuery.setParameterList(parameter.getKey(), (List<?>) parameter.getValue());
				} else {
					hibernateQuery.setParameter(parameter.getKey(), parameter.getValue());
				}
			}
			return hibernateQuery.list();
		} catch (HibernateException | IllegalArgumentException e) {
			throw new DataSetException("Erro na consulta a " + entityClass.getSimpleName() + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Converte o valor em texto para o tipo do atributo.
	 */
	static Object convert(String value, Class<?> type) throws DataSetException {
		// Null, String or Object targets pass through untouched; types not listed below also fall
		// through, to the untrimmed text.
		if (value == null || type == null || type == String.class || type == Object.class) {
			return value;
		}
		String text = value.trim();
		try {
			if (type == Long.class || type == long.class) {
				return Long.valueOf(text);
			} else if (type == Integer.class || type == int.class) {
				return Integer.valueOf(text);
			} else if (type == Short.class || type == short.class) {
				return Short.valueOf(text);
			} else if (type == BigDecimal.class) {
				return new BigDecimal(text);
			} else if (type == BigInteger.class) {
				return new BigInteger(text);
			} else if (type == Double.class || type == double.class) {
				return Double.valueOf(text);
			} else if (type == Character.class || type == char.class) {
				// Keeps only the first character of the trimmed text; an empty or blank value
				// becomes null.
				return text.isEmpty() ? null : Character.valueOf(text.charAt(0));
			} else if (Date.class.isAssignableFrom(type)) {
				return DateUtils.stringToSimpleDate(text);
			}
		} catch (NumberFormatException | ParseException e) {
			throw new DataSetException("Valor invalido para " + type.getSimpleName() + ": " + value, e);
		}
		return value;
	}

	/**
	 * Traduz uma consulta para HQL.
	 */
	private class HQLBuilder {

		private final Metamodel metamodel;

		/** Aliases das relacoes juntadas, pelo seu caminho. */
		private final Map<String, String> aliases = new HashMap<String, String>();

		/**
		 * Join clauses appended by resolve in the order paths are first met; build places them
		 * right after the root alias e.
		 */
		private final StringBuilder from = new StringBuilder();

		/**
		 * Parameters in insertion order, named p0, p1 and so on from the map size at insertion.
		 */
		private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

		/**
		 * Set once any path crosses a collection, because joining it repeats the root row once per
		 * element.
		 */
		private boolean distinct = false;

		HQLBuilder(Metamodel metamodel) {
			this.metamodel = metamodel;
		}

		String build(Query<T> query, boolean fetch) throws DataSetException {
			// Order matters: joins, then fields, then filters and sorts. The first resolve of a
			// path fixes its join type and fetch, and later uses reuse that alias, so a filter on
			// a path already added with addJoin filters the fetched relation itself.
			for (Map.Entry<String, JoinType> join : query.getJoins().entrySet()) {
				resolve(join.getKey(), join.getValue(), fetch);
			}
			for (String field : query.getFields()) {
				resolve(field, JoinType.LEFT_OUTER_JOIN, fetch);
			}
			List<String> conditions = new ArrayList<String>();
			for (Filter filter : query.getFilters()) {
				// Filters and sorts join with plain joins and no fetch, which drops rows lacking
				// the relation unless an earlier join of the same path was a left join.
				Resolved attribute = resolve(filter.getAttribute(), JoinType.NORMAL, false);
				String name = "p" + parameters.size();
				if (filter.getType() == FilterType.IN) {
					List<Object> values = new ArrayList<Object>();
					// Example: "D, T,I" on a Character attribute becomes the list D, T, I, bound
					// as one parameter.
					for (String value : filter.getValue().split(",")) {
						values.add(convert(value.trim(), attribute.type));
					}
					parameters.put(name, values);
					conditions.add(attribute.expression + " in (:" + name + ")");
				} else {
					parameters.put(name, convert(filter.getValue(), attribute.type));
					conditions.add(attribute.expression + (filter.getType() == FilterType.GRATER_THAN ? " > :" : " = :") + name);
				}
			}
			List<String> order = new ArrayList<String>();
			for (Query.Sort sort : query.getSorts()) {
				order.add(resolve(sort.getAttribute(), JoinType.NORMAL, false).expression
						+ (sort.getMode() == SortMode.DESCENDING ? " desc" : " asc"));
			}
			// Example: an equals filter on "alunoses.id.codeAluno" gives "select distinct e from
			// <entity class> e join e.alunoses j0 where j0.id.codeAluno = :p0".
			StringBuilder hql = new StringBuilder(distinct ? "select distinct e from " : "select e from ");
			hql.append(entityClass.getName()).append(" e").append(from);
			if (!conditions.isEmpty()) {
				hql.append(" where ").append(String.join(" and ", conditions));
			}
			if (!order.isEmpty()) {
				hql.append(" order by ").append(String.join(", ", order));
			}
			return hql.toString();
		}

		/**
		 * Percorre o caminho a partir da entidade, juntando as relacoes que ainda nao estao juntas.
		 */
		private Resolved resolve(String path, JoinType joinType, boolean fetch) throws DataSetException {
			ManagedType<?> type = metamodel.managedType(entityClass);
			String expression = "e";
			String current = null;
			Class<?> javaType = entityClass;
			for (String segment : path.split("\\.")) {
				// A null type means the previous segment was a basic value with no attributes, so
				// no further segment can be resolved.
				if (type == null) {
					throw new DataSetException("Atributo invalido em " + entityClass.getSimpleName() + ": " + path);
				}
				Attribute<?, ?> attribute;
				try {
					attribute = type.getAttribute(segment);
				} catch (IllegalArgumentException e) {
					throw new DataSetException("Atributo desconhecido em " + entityClass.getSimpleName() + ": " + path, e);
				}
				// The path walked so far; each association's alias is kept under this key, and the
				// aliases are numbered j0, j1 and so on.
				current = current == null ? segment : current + "." + segment;
				javaType = attribute.getJavaType();
				if (attribute.isAssociation()) {
					String alias = aliases.get(current);
					if (alias == null) {
						alias = "j" + aliases.size();
						aliases.put(current, alias);
						from.append(joinType == JoinType.LEFT_OUTER_JOIN ? " left join " : " join ").append(fetch ? "fetch " : "")
								.append(expression).append(".").append(segment).append(" ").append(alias);
					}
					expression = alias;
					// For a collection, the walk continues into its element type.
					if (attribute instanceof PluralAttribute) {
						distinct = true;
						javaType = ((PluralAttribute<?, ?, ?>) attribute).getElementType().getJavaType();
						type = metamodel.managedType(javaType);
					} else {
						type = metamodel.managedType(javaType);
					}
				} else {
					// Basic and embedded attributes extend the dotted expression without a join;
					// only an embedded type, such as a composite id, allows walking further.
					expression = expression + "." + segment;
					type = attribute instanceof SingularAttribute
							&& ((SingularAttribute<?, ?>) attribute).getType() instanceof ManagedType ? (ManagedType<?>) ((SingularAttribute<?, ?>) attribute).getType() : null;
				}
			}
			// The type is the last segment's Java type, or the element type when the path ends on
			// a collection; convert uses it for the filter value.
			return new Resolved(expression, javaType);
		}
	}

	/**
	 * Um atributo de um caminho: a sua expressao em HQL e o seu tipo.
	 */
	private static class Resolved {

		private final String expression;

		private final Class<?> type;

		Resolved(String expression, Class<?> type) {
			this.expression = expression;
			this.type = type;
		}
	}
}
