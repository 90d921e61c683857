package modules.identitymanager.implementation.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * A configuracao do directorio de utilizadores (LDAP): o servidor, o utilizador com que o gestor de
 * identidades se liga, os DN base dos utilizadores e dos grupos e os atributos onde ficam os detalhes
 * dos utilizadores. Os valores por omissao vem de ldap.properties (no classpath); a configuracao
 * gravada pela administracao fica no ficheiro data/ldap.properties (ou no que a propriedade de
 * sistema ldap.configuration indicar) e prevalece sobre eles. As outras propriedades do ficheiro
 * (readConfigurableParameters) ligam outros detalhes do utilizador a atributos do directorio.
 */
public class LDAPConfigurations {

	/** Propriedade de sistema com o caminho do ficheiro da configuracao gravada. */
	public static final String CONFIGURATION_FILE_PROPERTY = "ldap.configuration";

	private static final String DEFAULT_CONFIGURATION_FILE = "data/ldap.properties";

	private static final String DEFAULTS_RESOURCE = "/ldap.properties";

	private static final String HOST_NAME = "hostname";
	private static final String PORT = "hostport";
	private static final String SSL_PORT = "hostsslport";
	private static final String DN_ACCESS = "dnaccess";
	private static final String PASSWORD = "password";
	private static final String BASE_DN = "dnbase";
	private static final String USERS_BASE_DN = "usersdnbase";
	private static final String GROUPS_BASE_DN = "groupsdnbase";
	private static final String ACCESS_GROUP_DN = "accessgroupbase";
	private static final String CURSO = "cd_curso";
	private static final String ALUNO = "cd_aluno";
	private static final String CANDIDATO = "cd_candidato";
	private static final String LECTIVO = "cd_lectivo";
	private static final String FUNCIONARIO = "cd_funcionario";
	private static final String BULK_PARAMETER = "bulkParameter";
	private static final String READ_ONLY = "readOnly";
	private static final String USER_PROFILE_DN = "userProfileDN";
	private static final String HIERARCHY_STRUCTURE = "hierarchyStructure";

	/** As propriedades com getter proprio; as outras sao os parametros configuraveis. */
	private static final List<String> FIXED_PROPERTIES = Arrays.asList(HOST_NAME, PORT, SSL_PORT, DN_ACCESS, PASSWORD, BASE_DN,
			USERS_BASE_DN, GROUPS_BASE_DN, ACCESS_GROUP_DN, CURSO, ALUNO, CANDIDATO, LECTIVO, FUNCIONARIO, BULK_PARAMETER, READ_ONLY,
			USER_PROFILE_DN, HIERARCHY_STRUCTURE);

	/** Os detalhes do utilizador que tem atributo proprio no directorio. */
	private static final List<String> DETAIL_PROPERTIES = Arrays.asList(CURSO, ALUNO, CANDIDATO, LECTIVO, FUNCIONARIO);

	private static Properties properties = null;

	private static File getConfigurationFile() {
		return new File(System.getProperty(CONFIGURATION_FILE_PROPERTY, DEFAULT_CONFIGURATION_FILE));
	}

	/**
	 * @return a configuracao, lida na primeira vez: os valores por omissao e, por cima, os do ficheiro
	 *         gravado
	 */
	private static synchronized Properties getProperties() {
		if (properties == null) {
			Properties props = new Properties();
			try (InputStream in = LDAPConfigurations.class.getResourceAsStream(DEFAULTS_RESOURCE)) {
				if (in != null) {
					props.load(in);
				}
				File file = getConfigurationFile();
				if (file.isFile()) {
					try (InputStream fileIn = new FileInputStream(file)) {
						props.load(fileIn);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("Nao foi possivel ler a configuracao do directorio", e);
			}
			properties = props;
		}
		return properties;
	}

	private static String get(String key) {
		return getProperties().getProperty(key);
	}

	private static void set(String key, String value) {
		getProperties().setProperty(key, value == null ? "" : value);
	}

	/**
	 * Verifica se o ficheiro da configuracao existe e, se nao existir, cria-o com a configuracao
	 * corrente.
	 * 
	 * @return false se o ficheiro nao existe e nao foi possivel cria-lo
	 */
	public static synchronized boolean preparesConfigurations() {
		return getConfigurationFile().isFile() || saveConfigurations();
	}

	/**
	 * Grava a configuracao corrente no ficheiro.
	 * 
	 * @return false se nao foi possivel gravar
	 */
	public static synchronized boolean saveConfigurations() {
		File file = getConfigurationFile();
		try {
			if (file.getAbsoluteFile().getParentFile() != null) {
				file.getAbsoluteFile().getParentFile().mkdirs();
			}
			Properties props = getProperties();
			try (OutputStream out = new FileOutputStream(file)) {
				props.store(out, "Configuracao do directorio de utilizadores (LDAP)");
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @return os parametros configuraveis: as propriedades sem getter proprio (detalhe do utilizador
	 *         -> atributo do directorio)
	 */
	public static synchronized HashMap<String, String> readConfigurableParameters() {
		HashMap<String, String> res = new HashMap<String, String>();
		for (String key : getProperties().stringPropertyNames()) {
			if (!FIXED_PROPERTIES.contains(key)) {
				res.put(key, getProperties().getProperty(key));
			}
		}
		return res;
	}

	public static synchronized void addProperty(String key, String value) {
		if (key != null && key.length() > 0) {
			set(key, value);
		}
	}

	public static synchronized void removeProperty(String key) {
		if (key != null) {
			getProperties().remove(key);
		}
	}

	/**
	 * @return os atributos do directorio de cada detalhe do utilizador (cd_aluno, cd_curso, ... e os
	 *         parametros configuraveis), pelo nome do detalhe; so os que tem atributo
	 */
	public static synchronized HashMap<String, String> getDetailAttributes() {
		HashMap<String, String> res = readConfigurableParameters();
		for (String key : DETAIL_PROPERTIES) {
			res.put(key, get(key));
		}
		res.values().removeIf(value -> value == null || value.length() == 0);
		return res;
	}

	/**
	 * @return o URL do servidor (ldap://maquina:porto)
	 */
	public static String getURL() {
		return "ldap://" + getHostName() + ":" + getPort();
	}

	/**
	 * @return true se os grupos estao debaixo dos seus grupos base no directorio
	 */
	public static boolean getHierarchyStructure() {
		return Boolean.parseBoolean(get(HIERARCHY_STRUCTURE));
	}

	public static String getHostName() {
		return get(HOST_NAME);
	}

	public static void setHostName(String value) {
		set(HOST_NAME, value);
	}

	public static String getPort() {
		return get(PORT);
	}

	public static void setPort(String value) {
		set(PORT, value);
	}

	public static String getSSLPort() {
		return get(SSL_PORT);
	}

	public static void setSSLPort(String value) {
		set(SSL_PORT, value);
	}

	public static String getDNAccess() {
		return get(DN_ACCESS);
	}

	public static void setDNAccess(String value) {
		set(DN_ACCESS, value);
	}

	public static String getPasswordAcces() {
		return get(PASSWORD);
	}

	public static void setPasswordAcces(String value) {
		set(PASSWORD, value);
	}

	public static String getBaseDN() {
		return get(BASE_DN);
	}

	public static void setBaseDN(String value) {
		set(BASE_DN, value);
	}

	public static String getUsersBaseDN() {
		return get(USERS_BASE_DN);
	}

	public static void setUsersBaseDN(String value) {
		set(USERS_BASE_DN, value);
	}

	public static String getGroupsBaseDN() {
		return get(GROUPS_BASE_DN);
	}

	public static void setGroupsBaseDN(String value) {
		set(GROUPS_BASE_DN, value);
	}

	public static String getAccessGroupDN() {
		return get(ACCESS_GROUP_DN);
	}

	public static void setAccessGroupDN(String value) {
		set(ACCESS_GROUP_DN, value);
	}

	public static String getCursoAttribute() {
		return get(CURSO);
	}

	public static void setCursoAttribute(String value) {
		set(CURSO, value);
	}

	public static String getAlunoAttribute() {
		return get(ALUNO);
	}

	public static void setAlunoAttribute(String value) {
		set(ALUNO, value);
	}

	public static String getCandidatoAttribute() {
		return get(CANDIDATO);
	}

	public static void setCandidatoAttribute(String value) {
		set(CANDIDATO, value);
	}

	public static String getLectivoAttribute() {
		return get(LECTIVO);
	}

	public static void setLectivoAttribute(String value) {
		set(LECTIVO, value);
	}

	public static String getFuncionarioAttribute() {
		return get(FUNCIONARIO);
	}

	public static void setFuncionarioAttribute(String value) {
		set(FUNCIONARIO, value);
	}

	public static String getBulkParameterAttribute() {
		return get(BULK_PARAMETER);
	}

	public static void setBulkParameterAttribute(String value) {
		set(BULK_PARAMETER, value);
	}

	public static String getReadOnly() {
		return get(READ_ONLY);
	}

	public static void setReadOnly(String value) {
		set(READ_ONLY, value);
	}

	public static String getUserProfileDnAttribute() {
		return get(USER_PROFILE_DN);
	}

	public static void setUserProfileDnAttribute(String value) {
		set(USER_PROFILE_DN, value);
	}
}
