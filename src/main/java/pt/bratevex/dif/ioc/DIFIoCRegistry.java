package pt.bratevex.dif.ioc;

import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * Registo de IoC da framework: entrega a implementacao ligada a cada interface. No primeiro uso
 * carrega, pelo nome, os modulos de IoC (o da framework, o do modelo SIGES e o da aplicacao,
 * ioc.SigesNetModule) e guarda as suas ligacoes. Um modulo que nao se consiga carregar fica de fora
 * (e dito no log); as suas interfaces ficam sem implementacao.
 */
public class DIFIoCRegistry {

	/** Os modulos carregados no arranque, por ordem: uma ligacao posterior substitui uma anterior. */
	private static final String[] MODULES = { "pt.bratevex.dif.ioc.DIFIoCModule", "pt.bratevex.siges.model.SIGESIoCModule",
			"ioc.SigesNetModule" };

	private static DIFIoCRegistry registry = null;

	/** As ligacoes por interface e identificador (null para a ligacao sem identificador). */
	private final Map<Class<?>, Map<String, IoCBinder.Binding>> bindings = new HashMap<Class<?>, Map<String, IoCBinder.Binding>>();

	/** As instancias das ligacoes singleton ja criadas. */
	private final Map<IoCBinder.Binding, Object> singletons = new HashMap<IoCBinder.Binding, Object>();

	/**
	 * @return o registo, carregado no primeiro uso
	 */
	public static synchronized DIFIoCRegistry getRegistry() {
		if (registry == null) {
			DIFIoCRegistry newRegistry = new DIFIoCRegistry();
			for (String module : MODULES) {
				newRegistry.loadModule(module);
			}
			registry = newRegistry;
		}
		return registry;
	}

	private void loadModule(String className) {
		try {
			IIoCModule module = (IIoCModule) Class.forName(className).getDeclaredConstructor().newInstance();
			IoCBinder binder = new IoCBinder();
			module.configure(binder);
			for (IoCBinder.Binding binding : binder.getBindings()) {
				Map<String, IoCBinder.Binding> byId = bindings.get(binding.getContract());
				if (byId == null) {
					byId = new HashMap<String, IoCBinder.Binding>();
					bindings.put(binding.getContract(), byId);
				}
				byId.put(binding.getId(), binding);
			}
			DIFLogger.getLogger().info("[DIFIoCRegistry] modulo " + className + " carregado: " + binder.getBindings().size() + " ligacoes");
		} catch (Exception | LinkageError e) {
			DIFLogger.getLogger().warn("[DIFIoCRegistry] o modulo " + className + " nao foi carregado: " + e);
		}
	}

	/**
	 * @return a implementacao por omissao (ligacao sem identificador) da interface, ou null se nao
	 *         houver nenhuma
	 */
	public <T> T getImplementation(Class<T> contract) {
		return getImplementation(contract, null);
	}

	/**
	 * @return a implementacao da interface ligada com o identificador, ou null se nao houver
	 */
	public <T> T getImplementation(Class<T> contract, String id) {
		IoCBinder.Binding binding;
		synchronized (this) {
			Map<String, IoCBinder.Binding> byId = bindings.get(contract);
			binding = byId == null ? null : byId.get(id);
			if (binding == null) {
				return null;
			}
			if (binding.isSingleton()) {
				Object instance = singletons.get(binding);
				if (instance == null) {
					instance = newInstance(binding);
					singletons.put(binding, instance);
				}
				return contract.cast(instance);
			}
		}
		return contract.cast(newInstance(binding));
	}

	private static Object newInstance(IoCBinder.Binding binding) {
		try {
			return binding.getImplementation().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Nao foi possivel criar " + binding.getImplementation().getName(), e);
		}
	}
}
