package tasks;

import java.util.ArrayList;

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
	ArrayList<Short> getGroups();

	boolean hasGroup(Short groupId);

	/**
	 * @return true se o utilizador se autenticou
	 */
	boolean isUserLogged();

	/**
	 * @return o detalhe do utilizador (ex: cd_aluno), ou null
	 */
	String getUserDetail(String key);
}
