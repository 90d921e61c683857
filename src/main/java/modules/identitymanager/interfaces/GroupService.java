package modules.identitymanager.interfaces;

import java.util.ArrayList;

import model.transferobjects.IMGroup;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * Os grupos do gestor de identidades: os de dif.groups, com a hierarquia dos seus pais.
 */
public interface GroupService {

	/**
	 * @return o grupo, ou null se nao existir
	 */
	public IMGroup getById(Short groupId) throws LDAPOperationException;

	/**
	 * @return todos os grupos, por identificador
	 */
	public ArrayList<IMGroup> getAll() throws LDAPOperationException;

	/**
	 * @return o proprio grupo e os seus pais, do grupo para a raiz (ex: 7, 3, 2); vazio se o grupo nao
	 *         existir
	 */
	public ArrayList<Short> getParentGroups(Short groupId) throws LDAPOperationException;

	/**
	 * @return os grupos filhos do grupo (todos os descendentes), por identificador
	 */
	public ArrayList<IMGroup> getChildGroups(Short groupId) throws LDAPOperationException;

	/**
	 * @param name
	 *        parte do nome (sem distinguir maiusculas); null para todos
	 * @param parentGroupId
	 *        o grupo pai; null para todos
	 * @return os grupos com o nome e o pai indicados, por identificador
	 */
	public ArrayList<IMGroup> getByNameAndParent(String name, Short parentGroupId) throws LDAPOperationException;
}
