package pt.bratevex.dif.dem;

/**
 * O registo das aplicacoes e dos servicos do produto (o registo faz-se com as licencas do produto).
 * Esta instalacao nao tem registos: cada aplicacao e cada servico responde que nao esta registado, e
 * o que so corre para aplicacoes registadas fica desligado.
 */
public class DEMRegistryImpl {

	private static final DEMRegistryImpl REGISTRY = new DEMRegistryImpl();

	/**
	 * Uma aplicacao ou um servico do registo.
	 */
	public static class Registration {

		private final String id;

		private final boolean registered;

		Registration(String id, boolean registered) {
			this.id = id;
			this.registered = registered;
		}

		public String getId() {
			return id;
		}

		public boolean isRegistered() {
			return registered;
		}
	}

	public static DEMRegistryImpl getRegistry() {
		return REGISTRY;
	}

	/**
	 * @return a aplicacao com o identificador dado (ex: "fuc")
	 */
	public Registration getApplication(String id) {
		return new Registration(id, false);
	}

	/**
	 * @return o servico com o identificador dado (ex: "PautasService")
	 */
	public Registration getService(String id) {
		return new Registration(id, false);
	}
}
