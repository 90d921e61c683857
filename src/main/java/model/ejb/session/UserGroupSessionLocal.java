package model.ejb.session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.ejb.FinderException;

import model.exceptions.DIFModelException;
import model.interfaces.GroupBMPData;
import model.interfaces.GroupData;
import model.interfaces.UserData;
import model.interfaces.UserDetailData;
import model.interfaces.UserGroupData;

/**
 * Utilizadores, grupos e detalhes de utilizador, na base de dados de configuracao.
 */
public class UserGroupSessionLocal extends DIFdbSession {

	private static final String Q_USER = "select userid, login, password, name, email, groupid, externalid from dif.users where login = ?";

	private static final String Q_USER_GROUPS = "select userid, groupid from dif.usergroups where userid = ? order by groupid";

	private static final String Q_GROUP = "select groupid, name, description, parentgroupid, externalid from dif.groups where groupid = ?";

	private static final String Q_USER_DETAILS = "select userid, key, value from dif.userdetails where userid = ? order by key";

	private static final String Q_UPDATE_USER = "update dif.users set login = ?, password = ?, name = ?, email = ?, groupid = ?, externalid = ? where userid = ?";

	private static final String USER_COLUMNS = "select userid, login, password, name, email, groupid, externalid from dif.users ";

	private static final String GROUP_COLUMNS = "select groupid, name, description, parentgroupid, externalid from dif.groups ";

	private static final String Q_USER_BY_ID = USER_COLUMNS + "where userid = ?";

	private static final String Q_NEXT_USER_ID = "select coalesce(max(userid), 0) + 1 from dif.users";

	private static final String Q_INSERT_USER = "insert into dif.users (userid, login, password, name, email, groupid, externalid) values (?, ?, ?, ?, ?, ?, ?)";

	private static final String Q_UPDATE_PASSWORD = "update dif.users set password = ? where userid = ?";

	private static final String Q_UPDATE_USER_EXTERNAL_ID = "update dif.users set externalid = ? where userid = ?";

	private static final String Q_INSERT_USER_GROUP = "insert into dif.usergroups (userid, groupid) values (?, ?) on conflict do nothing";

	private static final String Q_SET_USER_DETAIL = "insert into dif.userdetails (userid, key, value) values (?, ?, ?) "
			+ "on conflict (userid, key) do update set value = excluded.value";

	private static final String Q_DELETE_USER_DETAILS = "delete from dif.userdetails where userid = ?";

	private static final String Q_USER_DETAILS_WITH_EXTERNAL_ID = "select d.userid, d.key, d.value from dif.userdetails d, dif.users u "
			+ "where d.userid = u.userid and u.externalid is not null order by d.userid, d.key";

	private static final String Q_USERS_OF_GROUP_WITHOUT_EXTERNAL_ID = USER_COLUMNS + "where groupid = ? and externalid is null order by userid";

	private static final String Q_USERS_WITHOUT_EXTERNAL_ID = USER_COLUMNS + "where externalid is null "
			+ "and (cast(? as smallint) is null or groupid = ?) and (cast(? as varchar) is null or upper(name) like '%' || upper(?) || '%') "
			+ "and (cast(? as varchar) is null or upper(login) like '%' || upper(?) || '%') order by login";

	private static final String Q_USER_WITH_DETAIL = "select userid from dif.userdetails where key = ? and value = ?";

	private static final String Q_ALL_GROUPS = GROUP_COLUMNS + "order by groupid";

	private static final String Q_BASE_GROUPS = GROUP_COLUMNS + "where parentgroupid is null order by groupid";

	private static final String Q_GROUPS_WITHOUT_EXTERNAL_ID = GROUP_COLUMNS + "where externalid is null order by groupid";

	private static final String Q_UPDATE_GROUP_EXTERNAL_ID = "update dif.groups set externalid = ? where groupid = ?";

	/**
	 * @return o utilizador com o login, ou null se nao existir
	 */
	public UserData getUser(String login) throws FinderException {
		return queryOne(Q_USER, UserGroupSessionLocal::toUser, login);
	}

	/**
	 * @return os grupos a que o utilizador pertence, alem do seu grupo principal
	 */
	public ArrayList<UserGroupData> getUserGroups(Long userId) throws FinderException {
		return query(Q_USER_GROUPS, resSet -> {
			UserGroupData data = new UserGroupData();
			data.setUserId(resSet.getLong("userid"));
			data.setGroupId(getShort(resSet, "groupid"));
			return data;
		}, userId);
	}

	/**
	 * @return o grupo, ou null se nao existir
	 */
	public GroupData getGroup(Short groupId) throws FinderException {
		return queryOne(Q_GROUP, resSet -> toGroup(resSet, new GroupData()), groupId);
	}

	/**
	 * @return os detalhes do utilizador (cd_aluno, cd_curso, ...)
	 */
	public ArrayList<UserDetailData> getUserDetails(Long userId) throws FinderException {
		return query(Q_USER_DETAILS, resSet -> {
			UserDetailData data = new UserDetailData();
			data.setUserId(resSet.getLong("userid"));
			data.setKey(resSet.getString("key"));
			data.setValue(resSet.getString("value"));
			return data;
		}, userId);
	}

	/**
	 * Grava os dados do utilizador.
	 */
	public void updateUser(UserData user) {
		update(Q_UPDATE_USER, user.getLogin(), user.getPassword(), user.getName(), user.getEmail(), user.getGroupId(),
				user.getExternalId(), user.getUserId());
	}

	private static UserData toUser(java.sql.ResultSet resSet) throws java.sql.SQLException {
		UserData data = new UserData();
		data.setUserId(resSet.getLong("userid"));
		data.setLogin(resSet.getString("login"));
		data.setPassword(resSet.getString("password"));
		data.setName(resSet.getString("name"));
		data.setEmail(resSet.getString("email"));
		data.setGroupId(getShort(resSet, "groupid"));
		data.setExternalId(resSet.getString("externalid"));
		return data;
	}

	private static <T extends GroupData> T toGroup(java.sql.ResultSet resSet, T data) throws java.sql.SQLException {
		data.setGroupId(getShort(resSet, "groupid"));
		data.setName(resSet.getString("name"));
		data.setDescription(resSet.getString("description"));
		data.setParentGroupId(getShort(resSet, "parentgroupid"));
		data.setExternalId(resSet.getString("externalid"));
		return data;
	}

	/**
	 * @return o utilizador com o identificador, ou null se nao existir
	 */
	public UserData getUser(Long userId) throws FinderException {
		return queryOne(Q_USER_BY_ID, UserGroupSessionLocal::toUser, userId);
	}

	/**
	 * @return o identificador de um novo utilizador (o maior mais um)
	 */
	public Long getNextUserId() throws FinderException {
		return queryOne(Q_NEXT_USER_ID, resSet -> resSet.getLong(1));
	}

	/**
	 * Grava um novo utilizador (a password ja em SHA-256).
	 */
	public void createUser(UserData user) {
		update(Q_INSERT_USER, user.getUserId(), user.getLogin(), user.getPassword(), user.getName(), user.getEmail(), user.getGroupId(),
				user.getExternalId());
	}

	/**
	 * @param password
	 *        o SHA-256 da password, em hexadecimal
	 */
	public void updatePassword(Long userId, String password) {
		update(Q_UPDATE_PASSWORD, password, userId);
	}

	public void updateUserExternalId(Long userId, String externalId) {
		update(Q_UPDATE_USER_EXTERNAL_ID, externalId, userId);
	}

	/**
	 * Junta o grupo aos grupos do utilizador (se ainda nao o tiver).
	 */
	public void addUserGroup(Long userId, Short groupId) {
		update(Q_INSERT_USER_GROUP, userId, groupId);
	}

	/**
	 * Grava o detalhe do utilizador, substituindo o que tiver a mesma chave.
	 */
	public void setUserDetail(Long userId, String key, String value) {
		update(Q_SET_USER_DETAIL, userId, key, value);
	}

	public void deleteUserDetails(Long userId) {
		update(Q_DELETE_USER_DETAILS, userId);
	}

	/**
	 * @return os detalhes dos utilizadores que estao no directorio (com externalid)
	 */
	public ArrayList<UserDetailData> getUserDetailsForUsersWithExternalId() throws FinderException {
		return query(Q_USER_DETAILS_WITH_EXTERNAL_ID, resSet -> {
			UserDetailData data = new UserDetailData();
			data.setUserId(resSet.getLong("userid"));
			data.setKey(resSet.getString("key"));
			data.setValue(resSet.getString("value"));
			return data;
		});
	}

	/**
	 * @return os utilizadores do grupo principal que so existem aqui (sem externalid)
	 */
	public Collection<UserData> getBUsersFromGroupWithoutExternalId(Short groupId) throws FinderException {
		return query(Q_USERS_OF_GROUP_WITHOUT_EXTERNAL_ID, UserGroupSessionLocal::toUser, groupId);
	}

	/**
	 * @param groupId
	 *        grupo principal; null para todos
	 * @param name
	 *        parte do nome; null para todos
	 * @param login
	 *        parte do login; null para todos
	 * @return os utilizadores que so existem aqui (sem externalid), por login
	 */
	public ArrayList<UserData> getUsersWithoutExternalId(Short groupId, String name, String login) throws FinderException {
		return query(Q_USERS_WITHOUT_EXTERNAL_ID, UserGroupSessionLocal::toUser, groupId, groupId, name, name, login, login);
	}

	/**
	 * @return os identificadores dos utilizadores com todos os detalhes (chave -> valor)
	 */
	public ArrayList<Long> getUserIdsByDetails(Map<String, String> details) throws FinderException {
		ArrayList<Long> res = null;
		for (Map.Entry<String, String> detail : details.entrySet()) {
			ArrayList<Long> ids = query(Q_USER_WITH_DETAIL, resSet -> resSet.getLong("userid"), detail.getKey(), detail.getValue());
			if (res == null) {
				res = ids;
			} else {
				res.retainAll(ids);
			}
		}
		return res == null ? new ArrayList<Long>() : res;
	}

	public ArrayList<GroupData> getAllGroups() throws FinderException {
		return query(Q_ALL_GROUPS, resSet -> toGroup(resSet, new GroupData()));
	}

	/**
	 * @return os grupos base (sem pai)
	 */
	public ArrayList<GroupData> getBaseGroups() throws FinderException {
		return query(Q_BASE_GROUPS, resSet -> toGroup(resSet, new GroupData()));
	}

	/**
	 * @return os grupos que so existem aqui (sem externalid)
	 */
	public ArrayList<GroupData> getAllGroupsWithoutExternalId() throws FinderException {
		return query(Q_GROUPS_WITHOUT_EXTERNAL_ID, resSet -> toGroup(resSet, new GroupData()));
	}

	/**
	 * @return o grupo com o identificador, ou null se nao existir
	 */
	public GroupData getGroupByIdentifier(short identifier) throws FinderException {
		return getGroup(Short.valueOf(identifier));
	}

	/**
	 * @return o grupo base (o antepassado sem pai) do grupo; null se o grupo nao existir
	 */
	public Short getGroupBaseGroup(Short groupId) throws FinderException {
		GroupData group = getGroup(groupId);
		ArrayList<Short> seen = new ArrayList<Short>();
		while (group != null && group.getParentGroupId() != null && !seen.contains(group.getGroupId())) {
			seen.add(group.getGroupId());
			group = getGroup(group.getParentGroupId());
		}
		return group == null ? null : group.getGroupId();
	}

	/**
	 * @param groupIds
	 *        identificadores dos grupos, em texto
	 * @return os grupos que existem, por identificador
	 */
	public ArrayList<GroupBMPData> getGroupsByCollectionId(ArrayList<String> groupIds) throws FinderException {
		ArrayList<GroupBMPData> res = new ArrayList<GroupBMPData>();
		for (GroupData group : getAllGroups()) {
			if (groupIds.contains(group.getGroupId().toString())) {
				GroupBMPData data = new GroupBMPData();
				data.setGroupId(group.getGroupId());
				data.setName(group.getName());
				data.setDescription(group.getDescription());
				data.setParentGroupId(group.getParentGroupId());
				data.setExternalId(group.getExternalId());
				res.add(data);
			}
		}
		return res;
	}

	/**
	 * Grava o DN do grupo no directorio.
	 */
	public void updateGroupExternalId(Short groupId, String externalId) throws DIFModelException {
		try {
			update(Q_UPDATE_GROUP_EXTERNAL_ID, externalId, groupId);
		} catch (javax.ejb.EJBException e) {
			throw new DIFModelException("Nao foi possivel gravar o grupo " + groupId, e);
		}
	}
}
