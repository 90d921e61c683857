package tasks.sianet.requirement.engine;

import java.util.Properties;
import java.util.TreeMap;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;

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

	/**
	 * Os pré-requisitos que o motor corre, lidos em cada uso da configuração SIA, secção
	 * PreRequisitos: cada chave é o identificador de uma implementação ligada a RequirementModule (o
	 * nome canónico da classe, ioc.SigesNetModule) e o valor a sua disponibilidade (por exemplo
	 * "M,I"; vazio, a da implementação). Por ordem do identificador.
	 * 
	 * @return a disponibilidade de cada pré-requisito, pelo seu identificador
	 */
	public TreeMap<String, String> getRequisitos() throws ConfigurationException {
		Properties configs = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration("SIA", "PreRequisitos");
		TreeMap<String, String> requisitos = new TreeMap<String, String>();
		for (String id : configs.stringPropertyNames()) {
			requisitos.put(id, configs.getProperty(id).trim());
		}
		return requisitos;
	}
}
