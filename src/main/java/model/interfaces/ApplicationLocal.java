package model.interfaces;

/**
 * Uma aplicacao lida da base de dados de configuracao (ApplicationUtil): o nome e o grupo dos seus
 * parametros.
 */
public class ApplicationLocal {

	private final ApplicationData data;

	public ApplicationLocal(ApplicationData data) {
		this.data = data;
	}

	public Short getApplicationId() {
		return data.getApplicationId();
	}

	public String getName() {
		return data.getName();
	}

	/**
	 * @return o grupo de parametros da aplicacao, ou null se nao tiver parametros
	 */
	public ParameterGroupLocal getParameterGroup() {
		return data.getParameterGroupId() == null ? null : new ParameterGroupLocal(data.getParameterGroupId());
	}
}
