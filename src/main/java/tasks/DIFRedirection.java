package tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Destino de um redireccionamento: o stage que o controlador corre a seguir, no mesmo pedido, com
 * os parametros indicados.
 */
public class DIFRedirection {

	private Short provider;
	private Short application;
	private Short media;
	private String service;
	private Short stage;
	private Short config;
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public Short getProvider() {
		return provider;
	}

	public void setProvider(Short provider) {
		this.provider = provider;
	}

	public Short getApplication() {
		return application;
	}

	public void setApplication(Short application) {
		this.application = application;
	}

	public void setApplication(short application) {
		this.application = application;
	}

	public Short getMedia() {
		return media;
	}

	public void setMedia(Short media) {
		this.media = media;
	}

	public void setMedia(short media) {
		this.media = media;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public Short getStage() {
		return stage;
	}

	public void setStage(Short stage) {
		this.stage = stage;
	}

	public void setStage(short stage) {
		this.stage = stage;
	}

	public Short getConfig() {
		return config;
	}

	/**
	 * Configuracao (_CFG_) do stage de destino.
	 */
	public void setConfig(Short config) {
		this.config = config;
	}

	/**
	 * Parametro que o stage de destino recebe como atributo do pedido.
	 */
	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public Map<String, String> getParameters() {
		return parameters;
	}
}
