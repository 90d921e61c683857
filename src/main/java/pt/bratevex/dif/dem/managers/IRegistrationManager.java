package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.objects.LicenseEditionType;

/**
 * Registo (licenca) das aplicacoes do produto.
 */
public interface IRegistrationManager {

	/**
	 * @return a edicao com que a aplicacao esta registada, ou null se nao estiver registada
	 */
	LicenseEditionType getApplicationEdition(String application);
}
