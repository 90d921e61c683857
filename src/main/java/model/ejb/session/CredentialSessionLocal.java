/*
 * Reads and changes service credentials in the configuration database: the operations of a
 * service, grants to groups in dif.servicecredential and grants to users in dif.usercredential,
 * each SQL call made on its own connection through the inherited query or update. A user's full
 * set joins the user's own rows with those of each of the user's groups and every ancestor group,
 * which are flagged as inherited, and the list comes back sorted by service and then by operation.
 */
package model.ejb.session;

import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import model.interfaces.GroupData;
import model.interfaces.ServiceConfigurationOperationData;
import model.interfaces.ServiceCredentialData;
import model.interfaces.UserData;
import model.interfaces.UserGroupData;

/**
 * Credenciais: as operacoes de cada servico e as que se dao a grupos (dif.servicecredential) e a
 * utilizadores (dif.usercredential), na base de dados de configuracao.
 */
public class CredentialSessionLocal extends DIFdbSession {

	private static final String Q_OPERATIONS = "select serviceoperationid, serviceconfigurationid, operation from dif.serviceoperation "
			+ "where serviceconfigurationid = ? order by operation";

	/**
	 * Group rows keep the operation name, not its id, so the join on dif.serviceoperation turns
	 * the id into its service and name, using PostgreSQL's delete ... using form; the operation id
	 * is the first placeholder and the group id the second.
	 */
	private static final String Q_DELETE_GROUP_CREDENTIAL = "delete from dif.servicecredential sc using dif.serviceoperation o "
			+ "where o.serviceoperationid = ? and sc.serviceconfigurationid = o.serviceconfigurationid and sc.operation = o.operation "
			+ "and sc.groupid = ?";

	private static final String Q_DELETE_USER_CREDENTIAL = "delete from dif.usercredential where userid = ? and serviceoperationid = ?";

	/**
	 * on conflict do nothing turns an insert that clashes with an existing row into a silent no-op
	 * instead of an SQL error.
	 */
	private static final String Q_INSERT_USER_CREDENTIAL = "insert into dif.usercredential (userid, serviceoperationid) values (?, ?) "
			+ "on conflict do nothing";

	/**
	 * Columns shared by both credential queries and read by toCredential; the trailing comma lets
	 * each query append its own last columns.
	 */
	private static final String CREDENTIAL_COLUMNS = "select c.serviceconfigurationid, c.name, a.name as applicationname, m.name as medianame, ";

	private static final String CREDENTIAL_TABLES = "dif.serviceconfiguration c, dif.application a, dif.media m "
			+ "where c.applicationid = a.applicationid and c.mediaid = m.mediaid ";

	private static final String Q_USER_CREDENTIALS = CREDENTIAL_COLUMNS + "o.operation from dif.usercredential uc, dif.serviceoperation o, "
			+ CREDENTIAL_TABLES + "and uc.serviceoperationid = o.serviceoperationid and o.serviceconfigurationid = c.serviceconfigurationid "
			+ "and uc.userid = ?";

	/**
	 * Group credentials match the service only by its id and take the operation name from the
	 * credential row itself.
	 */
	private static final String Q_GROUP_CREDENTIALS = CREDENTIAL_COLUMNS + "sc.groupid, sc.operation from dif.servicecredential sc, "
			+ CREDENTIAL_TABLES + "and sc.serviceconfigurationid = c.serviceconfigurationid and sc.groupid = ?";

	/**
	 * @return as operacoes do servico
	 */
	public ArrayList<ServiceConfigurationOperationData> getServiceOperations(Integer serviceConfigurationId) throws FinderException {
		return query(Q_OPERATIONS, resSet -> {
			ServiceConfigurationOperationData data = new ServiceConfigurationOperationData();
			data.setServiceConfigurationOperationId(resSet.getInt("serviceoperationid"));
			data.setServiceConfigurationId(resSet.getInt("serviceconfigurationid"));
			data.setOperationName(resSet.getString("operation"));
			return data;
		}, serviceConfigurationId);
	}

	/**
	 * Tira ao grupo a operacao do servico.
	 */
	public void deleteGroupCredencial(Short groupId, Integer serviceConfigurationOperationId) {
		// Arguments follow placeholder order, operation id before group id, which is the reverse
		// of the method's parameters.
		update(Q_DELETE_GROUP_CREDENTIAL, serviceConfigurationOperationId, groupId);
	}

	/**
	 * Tira ao utilizador a operacao do servico.
	 */
	public void deleteUserCredencial(Long userId, Integer serviceConfigurationOperationId) {
		update(Q_DELETE_USER_CREDENTIAL, userId, serviceConfigurationOperationId);
	}

	/**
	 * Da ao utilizador a operacao do servico (se ainda nao a tiver).
	 */
	public void createUserCredencial(Long userId, Integer serviceConfigurationOperationId) throws NamingException, CreateException {
		update(Q_INSERT_USER_CREDENTIAL, userId, serviceConfigurationOperationId);
	}

	/**
	 * Shared mapper for user and group rows: parent marks the row as inherited, and the group id
	 * is left unset here for the group caller to fill in.
	 */
	private static ServiceCredentialData toCredential(java.sql.ResultSet resSet, boolean parent) throws java.sql.SQLException {
		ServiceCredentialData data = new ServiceCredentialData();
		data.setServiceConfigurationId(resSet.getInt("serviceconfigurationid"));
		data.setServiceName(resSet.getString("name"));
		data.setApplicationName(resSet.getString("applicationname"));
		data.setMediaName(resSet.getString("medianame"));
		data.setOperationName(resSet.getString("operation"));
		data.setParentCredential(parent);
		return data;
	}

	/**
	 * Junta as credenciais dos grupos e dos seus pais (como credenciais herdadas).
	 */
	private void addGroupCredentials(ArrayList<ServiceCredentialData> res, UserGroupSessionLocal groups, Short groupId, boolean parent,
			ArrayList<Short> seen) throws FinderException {
		// Climbs the parent chain until a group has no parent or is already in seen, which also
		// ends a parent cycle; with groups 3 and 5 both under 1, reading 3 visits 3 and 1, then
		// reading 5 stops after 5.
		while (groupId != null && !seen.contains(groupId)) {
			seen.add(groupId);
			// The lambda can only capture effectively final values, and groupId and parent change
			// on each pass.
			final Short group = groupId;
			final boolean inherited = parent;
			res.addAll(query(Q_GROUP_CREDENTIALS, resSet -> {
				ServiceCredentialData data = toCredential(resSet, inherited);
				data.setGroupId(group);
				return data;
			}, groupId));
			GroupData groupData = groups.getGroup(groupId);
			groupId = groupData == null ? null : groupData.getParentGroupId();
			// Every ancestor counts as inherited, even when the starting group did not.
			parent = true;
		}
	}

	/**
	 * Orders by service id, then by operation name, with String.valueOf turning a null name into
	 * the text null; (2, edit), (1, view), (1, add) sorts to (1, add), (1, view), (2, edit).
	 */
	private static void sort(ArrayList<ServiceCredentialData> credentials) {
		credentials.sort((a, b) -> a.getServiceConfigurationId().equals(b.getServiceConfigurationId())
				? String.valueOf(a.getOperationName()).compareTo(String.valueOf(b.getOperationName()))
				: a.getServiceConfigurationId().compareTo(b.getServiceConfigurationId()));
	}

	/**
	 * @return as credenciais do utilizador: as suas e as dos seus grupos (herdadas), por servico
	 */
	public ArrayList<ServiceCredentialData> getUserCredentials(Long userId) throws FinderException {
		ArrayList<ServiceCredentialData> res = query(Q_USER_CREDENTIALS, resSet -> toCredential(resSet, false), userId);
		UserGroupSessionLocal groups = new UserGroupSessionLocal();
		UserData user = groups.getUser(userId);
		ArrayList<Short> seen = new ArrayList<Short>();
		if (user != null) {
			// The primary group and each extra group all count as inherited for the user, and
			// their shared seen list drops repeats; an unknown user keeps only their own rows.
			addGroupCredentials(res, groups, user.getGroupId(), true, seen);
			for (UserGroupData userGroup : groups.getUserGroups(userId)) {
				addGroupCredentials(res, groups, userGroup.getGroupId(), true, seen);
			}
		}
		sort(res);
		return res;
	}

	/**
	 * @return as credenciais do grupo: as suas e as dos seus pais (herdadas), por servico
	 */
	public ArrayList<ServiceCredentialData> getGroupCredentials(Short groupId) throws FinderException {
		ArrayList<ServiceCredentialData> res = new ArrayList<ServiceCredentialData>();
		// The group's own rows are not inherited; only its ancestors' rows are.
		addGroupCredentials(res, new UserGroupSessionLocal(), groupId, false, new ArrayList<Short>());
		sort(res);
		return res;
	}
}
