package pt.bratevex.dif.controller.security.objects;

import java.util.Map;

/**
 * Um utilizador do gestor de identidades da framework: os seus atributos (os detalhes) e os seus
 * grupos.
 */
public interface IDIFUser {

	/**
	 * @return o identificador do utilizador (o de dif.users, em texto)
	 */
	public String getID();

	/**
	 * @return os atributos do utilizador (cd_aluno, cd_curso, ...), pelo nome
	 */
	public Map<String, Object> getAttributes();

	/**
	 * @return os grupos do utilizador (o principal primeiro), pelo identificador
	 */
	public Map<String, IDIFGroup> getGroups();
}
