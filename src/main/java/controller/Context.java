package controller;

/**
 * Estado de um pedido a um FileLoader; cada FileLoader guarda o seu numa subclasse.
 */
public class Context {

	public Context() {
	}
}
