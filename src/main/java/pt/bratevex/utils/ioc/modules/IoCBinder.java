package pt.bratevex.utils.ioc.modules;

import java.util.ArrayList;
import java.util.List;

/**
 * Recolhe as ligacoes interface -> implementacao que os modulos de IoC declaram. Uma ligacao sem
 * identificador e a implementacao por omissao da interface; com identificador (withId) so e
 * encontrada por esse identificador. Por omissao cada pedido cria uma instancia nova; asSingleton
 * faz com que a mesma instancia sirva todos os pedidos.
 */
public class IoCBinder {

	/**
	 * Uma ligacao de uma interface a uma implementacao.
	 */
	public static class Binding {

		private final Class<?> contract;

		private final Class<?> implementation;

		private String id = null;

		private boolean singleton = false;

		Binding(Class<?> contract, Class<?> implementation) {
			this.contract = contract;
			this.implementation = implementation;
		}

		/**
		 * A mesma instancia serve todos os pedidos desta ligacao.
		 * 
		 * @return esta ligacao
		 */
		public Binding asSingleton() {
			this.singleton = true;
			return this;
		}

		/**
		 * Identifica a ligacao, para interfaces com mais do que uma implementacao.
		 * 
		 * @param id o identificador
		 * @return esta ligacao
		 */
		public Binding withId(String id) {
			this.id = id;
			return this;
		}

		public Class<?> getContract() {
			return contract;
		}

		public Class<?> getImplementation() {
			return implementation;
		}

		public String getId() {
			return id;
		}

		public boolean isSingleton() {
			return singleton;
		}
	}

	private final List<Binding> bindings = new ArrayList<Binding>();

	/**
	 * Liga a interface a uma implementacao.
	 * 
	 * @param contract a interface
	 * @param implementation a classe que a implementa
	 * @return a ligacao, para indicar o identificador ou o ambito
	 */
	public <T> Binding bind(Class<T> contract, Class<? extends T> implementation) {
		Binding binding = new Binding(contract, implementation);
		bindings.add(binding);
		return binding;
	}

	/**
	 * @return as ligacoes declaradas, pela ordem em que o foram
	 */
	public List<Binding> getBindings() {
		return bindings;
	}
}
