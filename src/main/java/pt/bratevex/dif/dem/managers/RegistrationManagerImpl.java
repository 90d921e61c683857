package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.objects.LicenseEditionType;

/**
 * Registo das aplicacoes desta instalacao: como DEMRegistryImpl, nenhuma aplicacao esta registada,
 * e o que so corre para uma edicao registada fica desligado.
 */
public class RegistrationManagerImpl implements IRegistrationManager {

	public LicenseEditionType getApplicationEdition(String application) {
		return null;
	}
}
