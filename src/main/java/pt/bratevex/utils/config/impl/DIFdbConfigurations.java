/*
 * Stores configuration values as text rows keyed by config id, section id and property key, and
 * maps them onto annotated configuration beans by reflection. readConfiguration(Class) loads every
 * row of the class's id and section into a map. Then, for each getter/setter pair found by
 * getProperties, it takes the stored value or else the ConfigDefault value, converts it with
 * convert and calls the setter. writeConfiguration(Object) goes the other way, upserting each
 * getter's toString. The Properties overloads do the same on raw keys without reflection, and each
 * public method opens and closes its own connection.
 */
package pt.bratevex.utils.config.impl;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import model.dao.DataUtil;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * As configuracoes guardadas na base de dados de configuracao (dif.configuration: um valor por
 * configuracao, seccao e propriedade). Uma propriedade sem valor guardado tem o de ConfigDefault
 * (ou null). Os valores sao texto, convertidos para o tipo do setter (String, Integer, Long, Short,
 * Double, BigDecimal, Boolean).
 */
public class DIFdbConfigurations implements IConfigurations {

	private static final String Q_READ = "select key, value from dif.configuration where configid = ? and sectionid = ?";

	/**
	 * The upsert replaces the value of an existing (configid, sectionid, key) row, so writing the
	 * same property twice leaves a single row; the on conflict clause needs a unique constraint
	 * over those three columns.
	 */
	private static final String Q_WRITE = "insert into dif.configuration (configid, sectionid, key, value) values (?, ?, ?, ?)"
			+ " on conflict (configid, sectionid, key) do update set value = excluded.value";

	public <T> T readConfiguration(Class<T> configurationClass) throws ConfigurationException {
		try {
			// The configuration class needs an accessible no-argument constructor; otherwise the
			// ReflectiveOperationException surfaces as a ConfigurationException.
			T configuration = configurationClass.getDeclaredConstructor().newInstance();
			Map<String, String> stored = new HashMap<String, String>();
			try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(Q_READ)) {
				ps.setString(1, getConfigID(configurationClass));
				ps.setString(2, getSectionID(configurationClass));
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						stored.put(rs.getString(1), rs.getString(2));
					}
				}
			}
			for (Map.Entry<String, Method[]> property : getProperties(configurationClass).entrySet()) {
				Method getter = property.getValue()[0];
				// A stored row wins even when its value is null: containsKey is true, so the
				// setter gets null and not the ConfigDefault value.
				String value = stored.containsKey(property.getKey()) ? stored.get(property.getKey())
						: getter.isAnnotationPresent(ConfigDefault.class) ? getter.getAnnotation(ConfigDefault.class).value() : null;
				// The setter's parameter type is the getter's return type (see getProperties), so
				// for an Integer property the stored text " 42 " arrives as Integer 42.
				property.getValue()[1].invoke(configuration, convert(value, getter.getReturnType()));
			}
			return configuration;
		} catch (SQLException | ReflectiveOperationException | IllegalArgumentException e) {
			throw new ConfigurationException("Nao foi possivel ler a configuracao " + configurationClass.getName(), e);
		}
	}

	public void writeConfiguration(Object configuration) throws ConfigurationException {
		Class<?> configurationClass = configuration.getClass();
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(Q_WRITE)) {
			for (Map.Entry<String, Method[]> property : getProperties(configurationClass).entrySet()) {
				Object value = property.getValue()[0].invoke(configuration);
				ps.setString(1, getConfigID(configurationClass));
				ps.setString(2, getSectionID(configurationClass));
				ps.setString(3, property.getKey());
				// A null getter value is written as SQL NULL, which a later read returns as null
				// instead of the default.
				ps.setString(4, value == null ? null : value.toString());
				ps.executeUpdate();
			}
		} catch (SQLException | ReflectiveOperationException e) {
			throw new ConfigurationException("Nao foi possivel gravar a configuracao " + configurationClass.getName(), e);
		}
	}

	public Properties readConfiguration(String configID, String sectionID) throws ConfigurationException {
		Properties values = new Properties();
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(Q_READ)) {
			ps.setString(1, configID);
			ps.setString(2, sectionID);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					// Properties cannot hold null values, so rows with a null value are left out.
					if (rs.getString(2) != null) {
						values.setProperty(rs.getString(1), rs.getString(2));
					}
				}
			}
		} catch (SQLException e) {
			throw new ConfigurationException("Nao foi possivel ler a configuracao " + configID + " " + sectionID, e);
		}
		return values;
	}

	public void writeConfiguration(String configID, String sectionID, Properties values) throws ConfigurationException {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(Q_WRITE)) {
			// stringPropertyNames also returns keys from the Properties' defaults, and only those
			// whose key and value are both Strings.
			for (String key : values.stringPropertyNames()) {
				ps.setString(1, configID);
				ps.setString(2, sectionID);
				ps.setString(3, key);
				ps.setString(4, values.getProperty(key));
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			throw new ConfigurationException("Nao foi possivel gravar a configuracao " + configID + " " + sectionID, e);
		}
	}

	private static String getConfigID(Class<?> configurationClass) {
		ConfigID id = configurationClass.getAnnotation(ConfigID.class);
		// Without ConfigID the simple class name is the id, e.g. class GeneralConfig is stored
		// under "GeneralConfig".
		return id != null ? id.value() : configurationClass.getSimpleName();
	}

	private static String getSectionID(Class<?> configurationClass) {
		ConfigSectionID section = configurationClass.getAnnotation(ConfigSectionID.class);
		return section != null ? section.value() : "";
	}

	/**
	 * @return as propriedades da configuracao (nome: getter e setter), pela ordem dos metodos
	 */
	private static Map<String, Method[]> getProperties(Class<?> configurationClass) {
		Map<String, Method[]> properties = new LinkedHashMap<String, Method[]>();
		for (Method getter : configurationClass.getMethods()) {
			String name = getter.getName();
			// "getTimeout" gives prefix 3 and property "timeout"; "isActive" gives prefix 2 and
			// "active"; a bare "get" or "is" is rejected by the length test.
			int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
			if (prefix == 0 || name.length() == prefix || getter.getParameterCount() != 0 || Modifier.isStatic(getter.getModifiers())
					|| getter.isAnnotationPresent(ConfigIgnore.class) || getter.getDeclaringClass() == Object.class) {
				continue;
			}
			try {
				// The setter must take exactly the getter's return type, so a getter returning
				// Boolean needs a setter taking Boolean, not boolean.
				Method setter = configurationClass.getMethod("set" + name.substring(prefix), getter.getReturnType());
				// getMethods returns methods in no particular order, so the LinkedHashMap keeps
				// the reflection order, not the declaration order.
				properties.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), new Method[] { getter, setter });
			} catch (NoSuchMethodException e) {
				// Sem setter nao e uma propriedade da configuracao
			}
		}
		return properties;
	}

	private static Object convert(String value, Class<?> type) {
		// String values are passed on untrimmed, while all other types are trimmed first.
		if (value == null || type == String.class) {
			return value;
		}
		String text = value.trim();
		// Blank text for a non-String type becomes null, so the property is set to null.
		if (text.isEmpty()) {
			return null;
		} else if (type == Integer.class) {
			return Integer.valueOf(text);
		} else if (type == Long.class) {
			return Long.valueOf(text);
		} else if (type == Short.class) {
			return Short.valueOf(text);
		} else if (type == Double.class) {
			return Double.valueOf(text);
		} else if (type == BigDecimal.class) {
			return new BigDecimal(text);
		} else if (type == Boolean.class) {
			// "true" or "S", in any case, gives true; any other text, including "1", gives false.
			return Boolean.valueOf("true".equalsIgnoreCase(text) || "S".equalsIgnoreCase(text));
		}
		// Any other type gets the original text, untrimmed.
		return value;
	}
}
