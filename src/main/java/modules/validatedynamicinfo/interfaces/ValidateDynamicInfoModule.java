package modules.validatedynamicinfo.interfaces;

import java.sql.SQLException;
import java.util.ArrayList;

import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;

/**
 * Modulo que valida a informacao dinamica de um utilizador: o grupo principal, calculado dos dados
 * academicos, e a pertenca aos grupos dinamicos.
 */
public interface ValidateDynamicInfoModule {

	/**
	 * @param immediate true para so os grupos dinamicos da familia do grupo principal dado
	 * @param groupId o grupo principal
	 * @return os identificadores dos grupos dinamicos
	 */
	public ArrayList<Long> getDynamicGroupsIds(boolean immediate, short groupId) throws SQLException;

	/**
	 * @return o nome do modulo
	 */
	public String getName();

	/**
	 * Acrescenta ou tira o grupo dinamico ao utilizador, conforme este pertenca ou nao ao grupo.
	 * 
	 * @param groupID o grupo dinamico
	 * @param userDetailedInfo o utilizador
	 * @param onlyOneUser true para construir o grupo so com este utilizador
	 * @return o utilizador
	 */
	public UserDetailedInfo processGroupMembership(Short groupID, UserDetailedInfo userDetailedInfo, boolean onlyOneUser);

	/**
	 * Recalcula o grupo principal do utilizador a partir dos dados academicos.
	 * 
	 * @return o utilizador
	 */
	public UserDetailedInfo processUserInfo(UserDetailedInfo userDetailedInfo);

	/**
	 * Termina o processamento: esquece os grupos dinamicos construidos.
	 */
	public void terminate();
}
