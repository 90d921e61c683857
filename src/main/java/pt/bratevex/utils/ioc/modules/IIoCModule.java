package pt.bratevex.utils.ioc.modules;

/**
 * Modulo de IoC: declara, no binder que recebe, a implementacao de cada interface.
 */
public interface IIoCModule {

	/**
	 * Regista as ligacoes interface -> implementacao deste modulo.
	 * 
	 * @param binder o binder onde ficam as ligacoes
	 */
	public void configure(IoCBinder binder);
}
