package modules.identitymanager.interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import util.sql.OrderByClause;

/**
 * Os utilizadores do gestor de identidades. Um utilizador e uma linha de dif.users e, se nao for
 * interno, a entrada do directorio com o mesmo identificador: o que aqui se cria ou altera fica nos
 * dois.
 */
public interface UserService {

	/**
	 * @return o utilizador, ou null se nao existir
	 */
	public IMUser getById(Long userId) throws LDAPOperationException;

	/**
	 * @return o utilizador com o login, ou null se nao existir
	 */
	public IMUser getByLoginname(String loginName) throws LDAPOperationException;

	/**
	 * @return o utilizador com o login, se a password for a dele; senao null
	 */
	public IMUser getByLoginnameAndPassword(String loginName, String password) throws LDAPOperationException;

	/**
	 * @return os utilizadores com todos os detalhes indicados (ex: cd_aluno e cd_curso)
	 */
	public ArrayList<IMUser> getByDetails(Map<String, String> details) throws LDAPOperationException;

	/**
	 * @param groupId
	 *        o grupo principal; null para todos
	 * @param userName
	 *        parte do nome; null para todos
	 * @param loginName
	 *        parte do login; null para todos
	 * @return a pagina pedida dos utilizadores, por login
	 */
	public ArrayList<IMUser> getByGroupIdAndUserAndLogin(Short groupId, String userName, String loginName, OrderByClause orderBy)
			throws LDAPOperationException;

	/**
	 * @return o numero de utilizadores de getByGroupIdAndUserAndLogin, sem paginas
	 */
	public int count(Short groupId, String userName, String loginName) throws LDAPOperationException;

	/**
	 * Cria o utilizador com a password.
	 * 
	 * @return o utilizador criado, com o seu identificador
	 */
	public IMUser create(IMUser user, String password) throws LDAPOperationException;

	/**
	 * Cria o utilizador de uma entrada que ja existe no directorio.
	 * 
	 * @return o utilizador criado
	 */
	public IMUser createBasedInExternalUser(String loginName, Short groupId) throws LDAPOperationException;

	/**
	 * Cria no directorio o utilizador que so existe na base de dados de configuracao.
	 */
	public void createBasedInInternalUser(Long userId) throws LDAPOperationException;

	/**
	 * Grava o nome, o email e o grupo principal do utilizador.
	 */
	public void update(IMUser user) throws LDAPOperationException;

	public void updatePassword(Long userId, String password) throws LDAPOperationException;

	/**
	 * @return a password do utilizador, quando o gestor de identidades a sabe dar
	 *         (IdentityManagerModule.isPasswordAvailable)
	 */
	public String getUserPassword(Long userId) throws LDAPOperationException;

	/**
	 * @return true se o login e a password se autenticam no directorio
	 */
	public boolean canAuthenticateOnExternalSystem(String loginName, String password) throws LDAPOperationException;

	/**
	 * @return os grupos do utilizador, alem do principal
	 */
	public List<Short> getGroups(Long userId) throws LDAPOperationException;

	/**
	 * Junta o grupo aos grupos do utilizador.
	 */
	public void addGroup(Short groupId, Long userId) throws LDAPOperationException;

	public ArrayList<IMUserDetail> getDetails(Long userId) throws LDAPOperationException;

	/**
	 * Grava os detalhes do utilizador (chave -> valor).
	 */
	public void createDetails(Long userId, Map<String, String> details) throws LDAPOperationException;

	public void updateDetail(Long userId, String key, String value) throws LDAPOperationException;
}
