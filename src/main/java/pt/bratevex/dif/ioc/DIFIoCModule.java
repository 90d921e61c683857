/*
 * Binds the framework's service interfaces to their implementations, each as a singleton.
 * DIFIoCRegistry therefore creates one instance per binding on first lookup and returns that same
 * instance afterwards. This module comes first in the registry's module list, so a later module
 * that binds the same interface without an id replaces the binding made here.
 */
package pt.bratevex.dif.ioc;

import modules.identitymanager.implementation.DIFIdentityManagerImpl;
import pt.bratevex.dif.controller.impl.SessionManagerImpl;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.dem.managers.DEMManagerImpl;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.managers.IRegistrationManager;
import pt.bratevex.dif.dem.managers.MessageManagerImpl;
import pt.bratevex.dif.dem.managers.RegistrationManagerImpl;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.RulesManagerImpl;
import pt.bratevex.dif.utils.logging.ErrorLogManagerImpl;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.impl.DIFdbConfigurations;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * Modulo de IoC da framework: as configuracoes (na base de dados de configuracao), as sessoes, as
 * regras e o registo dos erros.
 */
public class DIFIoCModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(IConfigurations.class, DIFdbConfigurations.class).asSingleton();
		binder.bind(ISessionManager.class, SessionManagerImpl.class).asSingleton();
		binder.bind(IRulesManager.class, RulesManagerImpl.class).asSingleton();
		binder.bind(IErrorLogManager.class, ErrorLogManagerImpl.class).asSingleton();
		binder.bind(IIdentityManager.class, DIFIdentityManagerImpl.class).asSingleton();
		// Changing an implementation class here changes what every getImplementation call for that
		// interface returns, unless a later module rebinds it.
		binder.bind(IRegistrationManager.class, RegistrationManagerImpl.class).asSingleton();
		binder.bind(IDEMManager.class, DEMManagerImpl.class).asSingleton();
		binder.bind(IMessageManager.class, MessageManagerImpl.class).asSingleton();
	}
}
