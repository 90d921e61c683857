package tasks.contexts;

/**
 * O destino de um inicializador de contexto: a aplicacao, o servico e o stage para onde o pedido e
 * redireccionado depois de o contexto ficar na sessao.
 */
public class ContextRedirect {

	private final String application;
	private final String service;
	private final String stage;

	public ContextRedirect(String application, String service, String stage) {
		this.application = application;
		this.service = service;
		this.stage = stage;
	}

	public String getApplication() {
		return application;
	}

	public String getService() {
		return service;
	}

	public String getStage() {
		return stage;
	}
}
