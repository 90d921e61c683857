package pt.bratevex.dif.model.sql;

import java.util.Map;

import pt.bratevex.utils.common.IBeanAttributes;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * Uma linha do resultado de um SQLDataSet: os valores pelo nome (ou alias) da coluna, sem
 * distinguir maiusculas ("CdCiclo" le a coluna CDCICLO).
 */
public class GenericBeanAttributes implements IBeanAttributes {

	private final Map<String, Object> attributes = new CaseInsensitiveHashMap<Object>();

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	@Override
	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	@Override
	public String getAttributeAsString(String name) {
		Object value = attributes.get(name);
		return value == null ? null : value.toString();
	}
}
