package pt.bratevex.siges.model;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.siges.model.impl.SIGESInstanceInitializerImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * Modulo de IoC do modelo SIGES: liga o ISIGESInstanceInitializer a sua implementacao.
 */
public class SIGESIoCModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(ISIGESInstanceInitializer.class, SIGESInstanceInitializerImpl.class).asSingleton();
	}
}
