package pt.bratevex.dif.controller.security.objects;

/**
 * Um grupo de utilizadores do gestor de identidades da framework.
 */
public interface IDIFGroup {

	/**
	 * @return o identificador do grupo (o de dif.groups, em texto)
	 */
	public String getID();

	public String getName();
}
