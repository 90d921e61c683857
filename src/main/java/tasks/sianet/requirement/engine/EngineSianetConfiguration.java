package tasks.sianet.requirement.engine;

/**
 * Configuração do motor de pré-requisitos do SIANet. Uma única instância para a aplicação.
 */
public class EngineSianetConfiguration {

	private static EngineSianetConfiguration instance = null;

	private EngineSianetConfiguration() {
		super();
	}

	public static synchronized EngineSianetConfiguration getInstance() {
		if (instance == null) {
			instance = new EngineSianetConfiguration();
		}
		return instance;
	}
}
