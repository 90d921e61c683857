package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.objects.LicenseEditionType;
import pt.bratevex.dif.exception.manager.RegistrationManagerException;

/**
 * Registo das aplicacoes desta instalacao: como DEMRegistryImpl, nenhuma aplicacao esta registada,
 * e o que so corre para uma edicao registada fica desligado. Sem servidor de licencas, nenhuma aplicacao
 * pode ser registada: o pedido de registo e sempre recusado.
 */
public class RegistrationManagerImpl implements IRegistrationManager {

	public LicenseEditionType getApplicationEdition(String application) {
		return null;
	}

	public boolean isApplicationRegistered(String application) {
		return false;
	}

	public boolean isApplicationRegistrable(String application) {
		return false;
	}

	public void registerApplication(String application, String client, String key) throws RegistrationManagerException {
		throw new RegistrationManagerException("O registo da aplicacao " + application + " foi recusado: esta instalacao nao tem licencas");
	}
}
