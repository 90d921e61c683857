package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.objects.LicenseEditionType;
import pt.bratevex.dif.exception.manager.RegistrationManagerException;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Registo (licenca) das aplicacoes do produto.
 */
public interface IRegistrationManager {

	/**
	 * @return a edicao com que a aplicacao esta registada, ou null se nao estiver registada
	 */
	LicenseEditionType getApplicationEdition(String application);

	/**
	 * @return true se a aplicacao esta registada
	 */
	boolean isApplicationRegistered(String application);

	/**
	 * @return true se a aplicacao pode ser registada nesta instalacao
	 */
	boolean isApplicationRegistrable(String application);

	/**
	 * Regista a aplicacao com a chave de licenca dada.
	 */
	void registerApplication(String application, String client, String key) throws RegistrationManagerException, ConfigurationException;
}
