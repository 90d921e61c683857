package tasks;

import java.util.ArrayList;

import controller.exceptions.DIFException;

/**
 * O utilizador de um pedido, autenticado ou visitante.
 */
public interface DIFUserInterface {

	/**
	 * @return identificador do utilizador; null para o visitante
	 */
	Long getId();

	String getLogin();

	String getName();

	/**
	 * @return o grupo principal do utilizador
	 */
	Short getGroupId();

	/**
	 * @return todos os grupos do utilizador: o principal, os outros a que pertence e os seus pais
	 */
	ArrayList<Short> getGroups() throws DIFException;

	boolean hasGroup(Short groupId);

	/**
	 * @return true se o utilizador se autenticou
	 */
	boolean isUserLogged();

	/**
	 * @return o detalhe do utilizador (ex: cd_aluno), ou null
	 */
	String getUserDetail(String key) throws DIFException;

	/**
	 * Le de novo o utilizador (grupos e detalhes), depois de ter sido alterado.
	 */
	void reloadUser() throws DIFException;
}
