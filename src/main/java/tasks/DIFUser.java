package tasks;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.FinderException;
import javax.naming.NamingException;

import controller.exceptions.DIFException;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.ejb.session.UserGroupSessionLocal;
import model.ejb.session.UserGroupSessionUtil;
import model.interfaces.GroupData;
import model.interfaces.ServiceConfigurationData;
import model.interfaces.ServiceCredentialData;
import model.interfaces.UserData;
import model.interfaces.UserGroupData;
import model.transferobjects.IMUserDetail;
import modules.identitymanager.implementation.util.LDAPDirectory;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import tasks.core.GroupConstants;
import tasks.modules.DIFModules;

/**
 * Utilizador de um pedido: um utilizador da base de dados de configuracao que se autenticou, ou o
 * visitante. Fica na sessao HTTP enquanto a sessao durar.
 */
public class DIFUser implements DIFUserInterface, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id = null;
	private String login = null;
	private String name = null;
	private Short groupId = GroupConstants.GroupsIds.GUEST_GROUPID;
	private final ArrayList<Short> groups = new ArrayList<Short>();
	private final HashMap<String, String> userDetails = new HashMap<String, String>();
	private boolean logged = false;

	/**
	 * @return o visitante: sem identificador, no grupo dos visitantes
	 */
	public static DIFUser getGuest() {
		DIFUser guest = new DIFUser();
		guest.groups.add(GroupConstants.GroupsIds.GUEST_GROUPID);
		return guest;
	}

	/**
	 * @return o SHA-256 da password, em hexadecimal, como e guardado em dif.users
	 */
	public static String hashPassword(String password) {
		try {
			StringBuilder res = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
				res.append(String.format("%02x", b));
			}
			return res.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Autentica um utilizador.
	 * 
	 * @return o utilizador autenticado, ou null se o login nao existir ou a password nao for a dele
	 */
	public static DIFUser authenticate(String login, String password) throws DIFException {
		try {
			UserGroupSessionLocal session = UserGroupSessionUtil.getLocalHome().create();
			UserData userData = session.getUser(login);
			if (userData == null || password == null) {
				return null;
			}
			// Sem password guardada (o administrador da importacao, GravaConfigLDAP), o utilizador
			// autentica-se no directorio com o DN do seu externalid
			if (userData.getPassword() == null ? userData.getExternalId() == null || !LDAPDirectory.authenticate(userData.getExternalId(), password)
					: !userData.getPassword().equals(hashPassword(password))) {
				return null;
			}
			DIFUser user = new DIFUser();
			user.id = userData.getUserId();
			user.login = userData.getLogin();
			user.name = userData.getName();
			user.groupId = userData.getGroupId();
			user.logged = true;
			user.addGroup(session, userData.getGroupId());
			for (UserGroupData userGroup : session.getUserGroups(userData.getUserId())) {
				user.addGroup(session, userGroup.getGroupId());
			}
			user.readDetails();
			return user;
		} catch (Exception e) {
			throw new DIFException("Nao foi possivel autenticar o utilizador " + login, e);
		}
	}

	/**
	 * Le os detalhes do utilizador pelo gestor de identidades: do directorio e, sem entrada nele, de
	 * dif.userdetails.
	 */
	private void readDetails() throws LDAPOperationException {
		userDetails.clear();
		for (IMUserDetail detail : DIFModules.identityManager().user().getDetails(id)) {
			userDetails.put(detail.getKey(), detail.getValue());
		}
	}

	/**
	 * Junta o grupo e os seus pais aos grupos do utilizador.
	 */
	private void addGroup(UserGroupSessionLocal session, Short group) throws FinderException {
		while (group != null && !groups.contains(group)) {
			groups.add(group);
			GroupData groupData = session.getGroup(group);
			group = groupData == null ? null : groupData.getParentGroupId();
		}
	}

	public Long getId() {
		return id;
	}

	public String getLogin() {
		return login;
	}

	public String getName() {
		return name;
	}

	public Short getGroupId() {
		return groupId;
	}

	public ArrayList<Short> getGroups() {
		return groups;
	}

	public boolean hasGroup(Short group) {
		return groups.contains(group);
	}

	public boolean hasGroup(short group) {
		return groups.contains(group);
	}

	public boolean isUserLogged() {
		return logged;
	}

	public String getUserDetail(String key) {
		return userDetails.get(key);
	}

	/**
	 * @return os detalhes do utilizador (cd_aluno, cd_curso, cd_funcionario, ...)
	 */
	public Map<String, String> getUserDetails() {
		return userDetails;
	}

	/**
	 * Le de novo o utilizador autenticado da base de dados de configuracao: nome, grupo principal,
	 * grupos e detalhes. O visitante fica como esta.
	 */
	public void reloadUser() throws DIFException {
		if (!logged) {
			return;
		}
		try {
			UserGroupSessionLocal session = UserGroupSessionUtil.getLocalHome().create();
			UserData userData = session.getUser(login);
			if (userData == null) {
				return;
			}
			name = userData.getName();
			groupId = userData.getGroupId();
			groups.clear();
			addGroup(session, userData.getGroupId());
			for (UserGroupData userGroup : session.getUserGroups(userData.getUserId())) {
				addGroup(session, userGroup.getGroupId());
			}
			readDetails();
		} catch (Exception e) {
			throw new DIFException("Nao foi possivel ler de novo o utilizador " + login, e);
		}
	}

	/**
	 * @return true se o servico for publico para a operacao ou se um dos grupos do utilizador tiver
	 *         a operacao no servico
	 */
	public boolean hasOperation(Short provider, Short application, Short media, String service, Short stage, Short config,
			String operation) throws DIFException {
		try {
			ServiceSessionLocal session = ServiceSessionUtil.getLocalHome().create();
			ServiceConfigurationData serviceConfiguration = session.getServiceConfiguration(provider, application, media, service);
			if (serviceConfiguration == null) {
				return false;
			}
			boolean restricted = false;
			for (ServiceCredentialData credential : session.getServiceCredentials(serviceConfiguration.getServiceConfigurationId())) {
				if (credential.getOperationName().equals(operation)) {
					restricted = true;
					if (hasGroup(credential.getGroupId())) {
						return true;
					}
				}
			}
			return !restricted;
		} catch (FinderException | NamingException | javax.ejb.CreateException e) {
			throw new DIFException("Nao foi possivel ler as credenciais do servico " + service, e);
		}
	}
}
