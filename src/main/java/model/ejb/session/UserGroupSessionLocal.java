package model.ejb.session;

import java.util.ArrayList;

import javax.ejb.FinderException;

import model.interfaces.GroupData;
import model.interfaces.UserData;
import model.interfaces.UserDetailData;
import model.interfaces.UserGroupData;

/**
 * Utilizadores, grupos e detalhes de utilizador, na base de dados de configuracao.
 */
public class UserGroupSessionLocal extends DIFdbSession {

	private static final String Q_USER = "select userid, login, password, name, email, groupid from dif.users where login = ?";

	private static final String Q_USER_GROUPS = "select userid, groupid from dif.usergroups where userid = ? order by groupid";

	private static final String Q_GROUP = "select groupid, name, description, parentgroupid from dif.groups where groupid = ?";

	private static final String Q_USER_DETAILS = "select userid, key, value from dif.userdetails where userid = ? order by key";

	private static final String Q_UPDATE_USER = "update dif.users set login = ?, password = ?, name = ?, email = ?, groupid = ? where userid = ?";

	/**
	 * @return o utilizador com o login, ou null se nao existir
	 */
	public UserData getUser(String login) throws FinderException {
		return queryOne(Q_USER, resSet -> {
			UserData data = new UserData();
			data.setUserId(resSet.getLong("userid"));
			data.setLogin(resSet.getString("login"));
			data.setPassword(resSet.getString("password"));
			data.setName(resSet.getString("name"));
			data.setEmail(resSet.getString("email"));
			data.setGroupId(getShort(resSet, "groupid"));
			return data;
		}, login);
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
		return queryOne(Q_GROUP, resSet -> {
			GroupData data = new GroupData();
			data.setGroupId(getShort(resSet, "groupid"));
			data.setName(resSet.getString("name"));
			data.setDescription(resSet.getString("description"));
			data.setParentGroupId(getShort(resSet, "parentgroupid"));
			return data;
		}, groupId);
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
		update(Q_UPDATE_USER, user.getLogin(), user.getPassword(), user.getName(), user.getEmail(), user.getGroupId(), user.getUserId());
	}
}
