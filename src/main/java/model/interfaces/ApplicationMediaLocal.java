package model.interfaces;

/**
 * Uma aplicacao num media lida da base de dados de configuracao (ApplicationMediaUtil): o media, o
 * tema e o grupo dos seus parametros.
 */
public class ApplicationMediaLocal {

	private final ApplicationMediaData data;

	public ApplicationMediaLocal(ApplicationMediaData data) {
		this.data = data;
	}

	public Short getApplicationId() {
		return data.getApplicationId();
	}

	public Short getMediaId() {
		return data.getMediaId();
	}

	public String getThemeName() {
		return data.getThemeName();
	}

	/**
	 * @return o grupo de parametros da aplicacao no media, ou null se nao tiver parametros
	 */
	public ParameterGroupLocal getParameterGroup() {
		return data.getParameterGroupId() == null ? null : new ParameterGroupLocal(data.getParameterGroupId());
	}
}
