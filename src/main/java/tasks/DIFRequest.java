package tasks;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import util.CommonFunctions;

/**
 * Pedido de um stage: o fornecedor, a aplicacao, o media, o servico e o stage pedidos (parametros
 * _PR_, _AP_, _MD_, _SR_ e _ST_), a configuracao (_CFG_), a lingua (_LG_) e os atributos que as
 * tarefas leem: os parametros configurados para o stage e os parametros do pedido HTTP.
 */
public class DIFRequest {

	public static final String PROVIDER_PARAMETER = "_PR_";
	public static final String APPLICATION_PARAMETER = "_AP_";
	public static final String MEDIA_PARAMETER = "_MD_";
	public static final String SERVICE_PARAMETER = "_SR_";
	public static final String STAGE_PARAMETER = "_ST_";
	public static final String CONFIG_PARAMETER = "_CFG_";
	public static final String LANGUAGE_PARAMETER = "_LG_";

	/** Lingua por omissao. */
	public static final String DEFAULT_LANGUAGE = "pt";

	private final HttpServletRequest httpRequest;

	private Short provider;
	private Short application;
	private Short media;
	private String service;
	private Short stage;
	private Short config;
	private String language;
	private Short languageId;

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	private DIFRedirection redirection = null;

	/**
	 * @param httpRequest
	 *        pedido HTTP
	 * @param readParameters
	 *        true para que os parametros do pedido HTTP sejam atributos do pedido
	 */
	public DIFRequest(HttpServletRequest httpRequest, boolean readParameters) {
		this.httpRequest = httpRequest;
		this.provider = toShort(httpRequest.getParameter(PROVIDER_PARAMETER), (short) 1);
		this.application = toShort(httpRequest.getParameter(APPLICATION_PARAMETER), null);
		this.media = toShort(httpRequest.getParameter(MEDIA_PARAMETER), (short) 1);
		this.service = httpRequest.getParameter(SERVICE_PARAMETER);
		this.stage = toShort(httpRequest.getParameter(STAGE_PARAMETER), (short) 1);
		this.config = toShort(httpRequest.getParameter(CONFIG_PARAMETER), null);
		String lang = httpRequest.getParameter(LANGUAGE_PARAMETER);
		this.language = lang == null || lang.trim().length() == 0 ? DEFAULT_LANGUAGE : lang.trim();
		if (readParameters) {
			addHTTPParameters();
		}
	}

	private static Short toShort(String value, Short defaultValue) {
		return value == null || value.trim().length() == 0 ? defaultValue : Short.valueOf(value.trim());
	}

	/**
	 * Os parametros do pedido HTTP passam a atributos, sobrepondo-se aos que ja existam.
	 */
	public void addHTTPParameters() {
		Enumeration<String> names = httpRequest.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			attributes.put(name, httpRequest.getParameter(name));
		}
	}

	/**
	 * Passa a pedir o stage de um redireccionamento: os identificadores que este indica substituem os
	 * do pedido e os seus parametros juntam-se aos atributos.
	 */
	public void redirect(DIFRedirection target) {
		if (target.getProvider() != null) {
			provider = target.getProvider();
		}
		if (target.getApplication() != null) {
			application = target.getApplication();
		}
		if (target.getMedia() != null) {
			media = target.getMedia();
		}
		if (target.getService() != null) {
			service = target.getService();
		}
		if (target.getStage() != null) {
			stage = target.getStage();
		}
		if (target.getConfig() != null) {
			config = target.getConfig();
		}
		attributes.putAll(target.getParameters());
		redirection = null;
	}

	public HttpServletRequest getHTTPRequest() {
		return httpRequest;
	}

	public Short getProvider() {
		return provider;
	}

	public Short getApplication() {
		return application;
	}

	public Short getMedia() {
		return media;
	}

	public String getService() {
		return service;
	}

	public Short getStage() {
		return stage;
	}

	public Short getConfig() {
		return config;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * @return a lingua do pedido, como codigo ISO (ex: "pt")
	 */
	public String getDIF2LanguageISO() {
		return language;
	}

	public Short getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Short languageId) {
		this.languageId = languageId;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public Iterator<String> getAttributeNames() {
		return attributes.keySet().iterator();
	}

	/**
	 * @return o atributo em texto ("" para um campo enviado vazio, que os chamadores comparam com
	 *         ""); null se nao existir
	 */
	public String getStringAttribute(String name) {
		Object value = attributes.get(name);
		return value == null ? null : value.toString();
	}

	/**
	 * @return o atributo em texto; o valor por omissao se nao existir ou estiver vazio
	 */
	public String getStringAttribute(String name, String defaultValue) {
		Object value = attributes.get(name);
		return value == null || value.toString().length() == 0 ? defaultValue : value.toString();
	}

	public Integer getIntegerAttribute(String name) {
		return getIntegerAttribute(name, null);
	}

	public Integer getIntegerAttribute(String name, Integer defaultValue) {
		String value = getStringAttribute(name, null);
		return value == null ? defaultValue : Integer.valueOf(value.trim());
	}

	public Long getLongAttribute(String name) {
		String value = getStringAttribute(name, null);
		return value == null ? null : Long.valueOf(value.trim());
	}

	public Short getShortAttribute(String name) {
		return getShortAttribute(name, null);
	}

	public Short getShortAttribute(String name, Short defaultValue) {
		return toShort(getStringAttribute(name, null), defaultValue);
	}

	/**
	 * @return true para "true", "S", "on" ou "1"; false para outro valor ou se o atributo nao existir (os
	 *         chamadores usam-no como boolean)
	 */
	public Boolean getBooleanAttribute(String name) {
		String value = getStringAttribute(name);
		return "true".equalsIgnoreCase(value) || "S".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value) || "1".equals(value);
	}

	/**
	 * @return a data do atributo no formato dd-MM-yyyy (em tres campos, name_dia, name_mes e name_ano,
	 *         ou num so, tambem aceite com "/"); null se faltar ou nao for uma data
	 */
	public String parseDateFromRequest(String name) {
		return parseDateFromRequest(name, null);
	}

	/**
	 * @return a data do atributo no formato dd-MM-yyyy (ver parseDateFromRequest(String)); o valor por
	 *         omissao se faltar ou nao for uma data
	 */
	public String parseDateFromRequest(String name, String defaultValue) {
		String value = CommonFunctions.parseDateFromRequest(attributes, name);
		return value == null ? defaultValue : value;
	}

	/**
	 * @return um redireccionamento para o stage corrente, que a tarefa altera
	 */
	public DIFRedirection getDefaultRedirector() {
		DIFRedirection res = new DIFRedirection();
		res.setProvider(provider);
		res.setApplication(application);
		res.setMedia(media);
		res.setService(service);
		res.setStage(stage);
		return res;
	}

	public void setRedirection(DIFRedirection redirection) {
		this.redirection = redirection;
	}

	public DIFRedirection getRedirection() {
		return redirection;
	}
}
