/*
 * Keeps each user in two stores: a row in dif.users (with dif.usergroups and dif.userdetails),
 * reached through the UserGroupSessionLocal session, and, unless the user is internal, an
 * inetOrgPerson entry in the LDAP directory. The two are linked by the dif.users id held in
 * employeeNumber and by the entry DN held in externalid. Reads and lookups go to the directory
 * first and fall back to the session only when no entry matches. Searches merge directory results
 * with session rows whose ids are not already in the list. Writes call checkWritable before any
 * directory change, change the directory before the session, and passwords are converted between
 * the hexadecimal SHA-256 of dif.users and the {SHA256} base 64 form of the directory.
 */
package modules.identitymanager.implementation;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.FinderException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import model.ejb.session.UserGroupSessionLocal;
import model.interfaces.UserData;
import model.interfaces.UserDetailData;
import model.interfaces.UserGroupData;
import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanager.implementation.util.LDAPDirectory;
import modules.identitymanager.interfaces.UserService;
import modules.identitymanageruserpersonalizedinfo.interfaces.IdentityManagerUserPersonalizedInfoModule;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFUser;

import util.sql.OrderByClause;

/**
 * Os utilizadores do gestor de identidades. Um utilizador e uma linha de dif.users (com a qual se
 * autentica no /DIFTasks) e, salvo se for interno, a entrada uid=&lt;login&gt; do directorio, com o
 * mesmo identificador (employeeNumber), o nome (cn), o email (mail), a password (userPassword, que o
 * directorio guarda em SHA-256 como dif.users), o DN do grupo principal (o atributo userProfileDN da
 * configuracao) e os detalhes nos atributos da configuracao; os outros grupos sao grupos
 * cn=&lt;identificador&gt; do directorio de que o utilizador e membro. O DN fica em
 * dif.users.externalid. Cada alteracao grava-se no directorio e em dif.users (e dif.usergroups,
 * dif.userdetails); as leituras vao ao directorio e, para o utilizador que nao tem entrada, a
 * dif.users.
 */
public class UserServiceImpl implements UserService {

	/**
	 * findEntryById matches on this attribute, so an entry without it, or with a non-numeric
	 * value, can be found only by login, and toIMUser then gives it a null id.
	 */
	private static final String ID_ATTRIBUTE = "employeeNumber";
	private static final String LOGIN_ATTRIBUTE = "uid";
	private static final String NAME_ATTRIBUTE = "cn";
	private static final String SURNAME_ATTRIBUTE = "sn";
	private static final String MAIL_ATTRIBUTE = "mail";
	private static final String PASSWORD_ATTRIBUTE = "userPassword";
	private static final String MEMBER_ATTRIBUTE = "member";
	private static final String GROUP_NAME_ATTRIBUTE = "cn";
	/**
	 * ANDed into each user search, so entries of other object classes under the users base DN
	 * never turn into users.
	 */
	private static final String USER_FILTER = "(objectClass=inetOrgPerson)";
	/**
	 * directoryPasswordToHex compares the upper-cased value, so a lower-case prefix is accepted on
	 * reading, while hexToDirectoryPassword always writes it in this form.
	 */
	private static final String SHA256_PREFIX = "{SHA256}";

	/**
	 * Every database read and write in this class goes through the session object returned here.
	 */
	private static UserGroupSessionLocal getSession() throws LDAPOperationException {
		return GroupServiceImpl.getSession();
	}

	/**
	 * The message joins the caller's text and the cause's message, for example "... utilizador 5:
	 * <cause message>", and the cause is kept for the stack trace.
	 */
	private static LDAPOperationException error(String message, Exception cause) {
		return new LDAPOperationException(message + ": " + cause.getMessage(), cause);
	}

	/**
	 * Group 12 gives the RDN cn=12 under the groups base DN; getGroupId reads that number back.
	 */
	private static String getGroupDN(Short groupId) {
		return LDAPDirectory.buildDN(GROUP_NAME_ATTRIBUTE, groupId.toString(), LDAPConfigurations.getGroupsBaseDN());
	}

	/**
	 * @return o identificador do grupo do DN cn=&lt;identificador&gt;,..., ou null
	 */
	private static Short getGroupId(String groupDN) {
		// The prefix test ignores case, so "CN=7,ou=g" is accepted like "cn=7,ou=g".
		if (groupDN == null || !groupDN.toLowerCase().startsWith(GROUP_NAME_ATTRIBUTE + "=")) {
			return null;
		}
		// Takes the text between "cn=" and the first comma: "cn=12,ou=groups" gives 12, while
		// "cn=admins,..." or a number beyond the short range gives null, so getGroups skips such
		// groups and they yield no principal group.
		String rdn = groupDN.substring(GROUP_NAME_ATTRIBUTE.length() + 1).split(",")[0].trim();
		try {
			return Short.valueOf(rdn);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The surname is the last space-separated word: " Ana Maria Silva " gives "Silva", and a
	 * single word is its own surname; sn is required by the person object class.
	 */
	private static String getSurname(String name) {
		String trimmed = name.trim();
		return trimmed.indexOf(' ') < 0 ? trimmed : trimmed.substring(trimmed.lastIndexOf(' ') + 1);
	}

	private static void checkWritable() throws LDAPOperationException {
		// Only the text "true", in any case, blocks writes; a missing or other value leaves the
		// directory writable.
		if ("true".equalsIgnoreCase(LDAPConfigurations.getReadOnly())) {
			throw new LDAPOperationException("O directorio de utilizadores so se pode ler");
		}
	}

	// Entradas do directorio

	private static LDAPDirectory.Entry findEntryById(Long userId) throws LDAPOperationException {
		// The id is a Long, so its decimal text goes into the filter as is; a null id skips the
		// search and returns null.
		return userId == null ? null
				: LDAPDirectory.searchOne(LDAPConfigurations.getUsersBaseDN(), "(&" + USER_FILTER + "(" + ID_ATTRIBUTE + "=" + userId + "))");
	}

	private static LDAPDirectory.Entry findEntryByLogin(String loginName) throws LDAPOperationException {
		// The login comes from the caller, so it is escaped before it enters the filter.
		return loginName == null ? null
				: LDAPDirectory.searchOne(LDAPConfigurations.getUsersBaseDN(),
						"(&" + USER_FILTER + "(" + LOGIN_ATTRIBUTE + "=" + LDAPDirectory.escapeFilter(loginName) + "))");
	}

	/**
	 * @return o utilizador da entrada do directorio; o grupo principal e o do DN do perfil ou, sem
	 *         ele, o que o modulo da informacao personalizada calcula dos atributos
	 */
	private static IMUser toIMUser(LDAPDirectory.Entry entry) throws LDAPOperationException {
		IMUser user = new IMUser();
		String id = entry.get(ID_ATTRIBUTE);
		// A non-numeric employeeNumber gives a null id instead of an error.
		try {
			user.setUserId(id == null ? null : Long.valueOf(id));
		} catch (NumberFormatException e) {
			user.setUserId(null);
		}
		user.setLoginName(entry.get(LOGIN_ATTRIBUTE));
		user.setUserName(entry.get(NAME_ATTRIBUTE));
		user.setEmailAddress(entry.get(MAIL_ATTRIBUTE));
		// Directory users come back neither internal nor external; createBasedInExternalUser sets
		// external on its own result.
		user.setInternal(Boolean.FALSE);
		user.setExternal(Boolean.FALSE);
		// The name of the profile attribute comes from the configuration; its value must be a
		// cn=<number> DN for a group to be found.
		user.setGroupId(getGroupId(entry.get(LDAPConfigurations.getUserProfileDnAttribute())));
		if (user.getGroupId() == null) {
			// Without a profile DN, the group comes from the module registered for
			// IdentityManagerUserPersonalizedInfoModule; with none registered, the group stays
			// null.
			IdentityManagerUserPersonalizedInfoModule module = DIFIoCRegistry.getRegistry()
					.getImplementation(IdentityManagerUserPersonalizedInfoModule.class);
			if (module != null) {
				user.setGroupId(module.processUserInfo(entry.getAttributes()).getGroupId());
			}
		}
		return user;
	}

	private static IMUser toIMUser(UserData data) {
		if (data == null) {
			return null;
		}
		// A row without externalid is taken as internal; the external flag is always false here.
		return new IMUser(data.getUserId(), data.getGroupId(), data.getLogin(), data.getName(), data.getExternalId() == null,
				false, data.getEmail());
	}

	/**
	 * @return os atributos da entrada do directorio do utilizador
	 */
	private static BasicAttributes buildEntry(Long userId, String loginName, String userName, String email, Short groupId,
			String password) {
		// true makes attribute ids case-insensitive, as the JNDI BasicAttributes constructor
		// defines.
		BasicAttributes attrs = new BasicAttributes(true);
		BasicAttribute objectClass = new BasicAttribute("objectClass");
		for (String oc : new String[] { "top", "person", "organizationalPerson", "inetOrgPerson" }) {
			objectClass.add(oc);
		}
		attrs.put(objectClass);
		attrs.put(LOGIN_ATTRIBUTE, loginName);
		// A blank name is replaced by the login, so cn and sn, which person requires, always get a
		// value.
		String name = userName == null || userName.trim().length() == 0 ? loginName : userName;
		attrs.put(NAME_ATTRIBUTE, name);
		attrs.put(SURNAME_ATTRIBUTE, getSurname(name));
		// The id must not be null; create and createBasedInInternalUser pass ids already taken
		// from dif.users.
		attrs.put(ID_ATTRIBUTE, userId.toString());
		// An empty email, a null group or a null password leave the attribute out instead of
		// storing an empty value.
		if (email != null && email.length() > 0) {
			attrs.put(MAIL_ATTRIBUTE, email);
		}
		if (groupId != null) {
			attrs.put(LDAPConfigurations.getUserProfileDnAttribute(), getGroupDN(groupId));
		}
		if (password != null) {
			attrs.put(PASSWORD_ATTRIBUTE, password);
		}
		return attrs;
	}

	private static ModificationItem replace(String attribute, String value) {
		// A null or empty value turns into the removal of the whole attribute, since LDAP does not
		// take an empty value here.
		return value == null || value.length() == 0 ? new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(attribute))
				: new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(attribute, value));
	}

	/**
	 * Altera os atributos da entrada; remover um atributo que a entrada nao tem nao e erro.
	 */
	private static void modify(String dn, LDAPDirectory.Entry entry, ModificationItem... items) throws LDAPOperationException {
		ArrayList<ModificationItem> effective = new ArrayList<ModificationItem>();
		for (ModificationItem item : items) {
			// Removals of attributes missing from the entry read beforehand are dropped, because
			// LDAP reports removing an absent attribute as an error; replacements are always kept.
			if (item.getModificationOp() != DirContext.REMOVE_ATTRIBUTE || entry.getAttributes().get(item.getAttribute().getID()) != null) {
				effective.add(item);
			}
		}
		LDAPDirectory.modify(dn, effective.toArray(new ModificationItem[0]));
	}

	// Passwords: o SHA-256 em hexadecimal de dif.users e o {SHA256} em base 64 do directorio

	private static String directoryPasswordToHex(String value) {
		// Values without the prefix give null, so dif.users then holds no password.
		if (value == null || !value.toUpperCase().startsWith(SHA256_PREFIX)) {
			return null;
		}
		StringBuilder res = new StringBuilder();
		// A 32-byte SHA-256 digest decodes to 64 lowercase hex characters.
		for (byte b : Base64.getDecoder().decode(value.substring(SHA256_PREFIX.length()))) {
			// For a negative byte, %02x prints the unsigned value, so -1 gives "ff" and not "-1".
			res.append(String.format("%02x", b));
		}
		return res.toString();
	}

	private static String hexToDirectoryPassword(String hex) {
		// Each pair of hex digits becomes one byte: "ff" parses to 255 and the cast makes it -1,
		// the inverse of directoryPasswordToHex.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return SHA256_PREFIX + Base64.getEncoder().encodeToString(bytes);
	}

	// Leituras

	public IMUser getById(Long userId) throws LDAPOperationException {
		// A user with an entry is read from the directory even when dif.users holds other values.
		LDAPDirectory.Entry entry = findEntryById(userId);
		if (entry != null) {
			return toIMUser(entry);
		}
		try {
			return userId == null ? null : toIMUser(getSession().getUser(userId));
		} catch (FinderException e) {
			throw error("Nao foi possivel ler o utilizador " + userId, e);
		}
	}

	public IMUser getByLoginname(String loginName) throws LDAPOperationException {
		LDAPDirectory.Entry entry = findEntryByLogin(loginName);
		if (entry != null) {
			return toIMUser(entry);
		}
		try {
			return loginName == null ? null : toIMUser(getSession().getUser(loginName));
		} catch (FinderException e) {
			throw error("Nao foi possivel ler o utilizador " + loginName, e);
		}
	}

	public IMUser getByLoginnameAndPassword(String loginName, String password) throws LDAPOperationException {
		LDAPDirectory.Entry entry = findEntryByLogin(loginName);
		if (entry != null) {
			// The password is checked only against the directory; a failed check returns null
			// without trying dif.users.
			return LDAPDirectory.authenticate(entry.getDN(), password) ? toIMUser(entry) : null;
		}
		try {
			UserData data = loginName == null ? null : getSession().getUser(loginName);
			// For users without an entry, the stored hex hash is compared with
			// DIFUser.hashPassword of the given password; any null among them gives null.
			if (data == null || password == null || data.getPassword() == null || !data.getPassword().equals(DIFUser.hashPassword(password))) {
				return null;
			}
			return toIMUser(data);
		} catch (FinderException e) {
			throw error("Nao foi possivel ler o utilizador " + loginName, e);
		}
	}

	public boolean canAuthenticateOnExternalSystem(String loginName, String password) throws LDAPOperationException {
		LDAPDirectory.Entry entry = findEntryByLogin(loginName);
		// Users with no directory entry always get false here.
		return entry != null && LDAPDirectory.authenticate(entry.getDN(), password);
	}

	/**
	 * Junta a lista os utilizadores de dif.users com os identificadores que ainda nao estao nela.
	 */
	private static void addUsersFromDatabase(ArrayList<IMUser> users, List<UserData> data) {
		// Ids already in the list win over rows with the same id, so directory users are never
		// listed twice.
		ArrayList<Long> ids = new ArrayList<Long>();
		for (IMUser user : users) {
			ids.add(user.getUserId());
		}
		for (UserData userData : data) {
			if (!ids.contains(userData.getUserId())) {
				users.add(toIMUser(userData));
			}
		}
	}

	public ArrayList<IMUser> getByDetails(Map<String, String> details) throws LDAPOperationException {
		ArrayList<IMUser> res = new ArrayList<IMUser>();
		HashMap<String, String> attributes = LDAPConfigurations.getDetailAttributes();
		StringBuilder filter = new StringBuilder("(&" + USER_FILTER);
		// Becomes false for good as soon as one key has no configured attribute or has a null
		// value; the directory search is then skipped, because a partial filter would match more
		// users than asked for.
		boolean mapped = true;
		for (Map.Entry<String, String> detail : details.entrySet()) {
			String attribute = attributes.get(detail.getKey());
			mapped = mapped && attribute != null && detail.getValue() != null;
			if (mapped) {
				// With cd_aluno mapped to attribute X and the value 123, the filter becomes
				// (&(objectClass=inetOrgPerson)(X=123)).
				filter.append("(").append(attribute).append("=").append(LDAPDirectory.escapeFilter(detail.getValue())).append(")");
			}
		}
		// With an empty map, the filter would match every user, so no search is made.
		if (mapped && !details.isEmpty()) {
			for (LDAPDirectory.Entry entry : LDAPDirectory.search(LDAPConfigurations.getUsersBaseDN(), filter.append(")").toString())) {
				res.add(toIMUser(entry));
			}
		}
		try {
			UserGroupSessionLocal session = getSession();
			ArrayList<UserData> data = new ArrayList<UserData>();
			// The session is searched whatever the directory gave; its rows are added only for ids
			// not already found.
			for (Long userId : session.getUserIdsByDetails(details)) {
				data.add(session.getUser(userId));
			}
			addUsersFromDatabase(res, data);
		} catch (FinderException e) {
			throw error("Nao foi possivel pesquisar os utilizadores", e);
		}
		return res;
	}

	/**
	 * @return os utilizadores do grupo principal, nome e login indicados, por login
	 */
	private ArrayList<IMUser> find(Short groupId, String userName, String loginName) throws LDAPOperationException {
		StringBuilder filter = new StringBuilder("(&" + USER_FILTER);
		if (groupId != null) {
			// The whole group DN is escaped, because it is compared as a filter value.
			filter.append("(").append(LDAPConfigurations.getUserProfileDnAttribute()).append("=").append(LDAPDirectory.escapeFilter(getGroupDN(groupId)))
					.append(")");
		}
		if (userName != null && userName.length() > 0) {
			// Name and login match as substrings: "ana" gives (cn=*ana*).
			filter.append("(").append(NAME_ATTRIBUTE).append("=*").append(LDAPDirectory.escapeFilter(userName)).append("*)");
		}
		if (loginName != null && loginName.length() > 0) {
			filter.append("(").append(LOGIN_ATTRIBUTE).append("=*").append(LDAPDirectory.escapeFilter(loginName)).append("*)");
		}
		ArrayList<IMUser> res = new ArrayList<IMUser>();
		for (LDAPDirectory.Entry entry : LDAPDirectory.search(LDAPConfigurations.getUsersBaseDN(), filter.append(")").toString())) {
			res.add(toIMUser(entry));
		}
		try {
			// Empty texts become null before reaching the session, as in the directory filter
			// where they add no condition.
			addUsersFromDatabase(res, getSession().getUsersWithoutExternalId(groupId, userName == null || userName.length() == 0 ? null
					: userName, loginName == null || loginName.length() == 0 ? null : loginName));
		} catch (FinderException e) {
			throw error("Nao foi possivel pesquisar os utilizadores", e);
		}
		// Sorted by login ignoring case; String.valueOf turns a null login into "null" instead of
		// throwing.
		res.sort((a, b) -> String.valueOf(a.getLoginName()).compareToIgnoreCase(String.valueOf(b.getLoginName())));
		return res;
	}

	public ArrayList<IMUser> getByGroupIdAndUserAndLogin(Short groupId, String userName, String loginName, OrderByClause orderBy)
			throws LDAPOperationException {
		ArrayList<IMUser> all = find(groupId, userName, loginName);
		// Without orderBy, or with zero rows per page, the whole list is returned.
		if (orderBy == null || orderBy.getPagerQuery().getRowsPerPage() == 0) {
			return all;
		}
		// With first row 20, 10 rows per page and 25 users, first is 20 and last is 25, giving 5
		// users; a first row past the end gives an empty page.
		int first = Math.min(orderBy.getPagerQuery().getFirstRow(), all.size());
		int last = Math.min(first + orderBy.getPagerQuery().getRowsPerPage(), all.size());
		return new ArrayList<IMUser>(all.subList(first, last));
	}

	public int count(Short groupId, String userName, String loginName) throws LDAPOperationException {
		// The count runs the full search of both stores.
		return find(groupId, userName, loginName).size();
	}

	public String getUserPassword(Long userId) throws LDAPOperationException {
		// Always throws, as the directory holds only a hash of the password.
		throw new LDAPOperationException("O directorio guarda so o SHA-256 das passwords: a do utilizador " + userId + " nao se pode ler");
	}

	public List<Short> getGroups(Long userId) throws LDAPOperationException {
		ArrayList<Short> res = new ArrayList<Short>();
		LDAPDirectory.Entry entry = findEntryById(userId);
		if (entry != null) {
			// For a user with an entry, the groups are only the directory groups whose member
			// holds its DN, and dif.usergroups is not read.
			for (LDAPDirectory.Entry group : LDAPDirectory.search(LDAPConfigurations.getGroupsBaseDN(),
					"(" + MEMBER_ATTRIBUTE + "=" + LDAPDirectory.escapeFilter(entry.getDN()) + ")")) {
				Short groupId = getGroupId(group.getDN());
				if (groupId != null && !res.contains(groupId)) {
					res.add(groupId);
				}
			}
			return res;
		}
		try {
			for (UserGroupData group : getSession().getUserGroups(userId)) {
				res.add(group.getGroupId());
			}
		} catch (FinderException e) {
			throw error("Nao foi possivel ler os grupos do utilizador " + userId, e);
		}
		return res;
	}

	public ArrayList<IMUserDetail> getDetails(Long userId) throws LDAPOperationException {
		ArrayList<IMUserDetail> res = new ArrayList<IMUserDetail>();
		LDAPDirectory.Entry entry = findEntryById(userId);
		if (entry != null) {
			// Only the configured detail keys whose attribute has a value in the entry are
			// returned.
			for (Map.Entry<String, String> attribute : LDAPConfigurations.getDetailAttributes().entrySet()) {
				String value = entry.get(attribute.getValue());
				if (value != null) {
					res.add(new IMUserDetail(userId, attribute.getKey(), value));
				}
			}
			return res;
		}
		try {
			for (UserDetailData detail : getSession().getUserDetails(userId)) {
				res.add(new IMUserDetail(userId, detail.getKey(), detail.getValue()));
			}
		} catch (FinderException e) {
			throw error("Nao foi possivel ler os detalhes do utilizador " + userId, e);
		}
		return res;
	}

	// Alteracoes

	private static UserData getUserData(Long userId) throws LDAPOperationException {
		try {
			// A null id or a missing row throws, so every change below needs an existing dif.users
			// row.
			UserData data = userId == null ? null : getSession().getUser(userId);
			if (data == null) {
				throw new LDAPOperationException("O utilizador " + userId + " nao existe");
			}
			return data;
		} catch (FinderException e) {
			throw error("Nao foi possivel ler o utilizador " + userId, e);
		}
	}

	public IMUser create(IMUser user, String password) throws LDAPOperationException {
		if (user.getLoginName() == null || user.getLoginName().length() == 0) {
			throw new LDAPOperationException("O utilizador tem de ter um login");
		}
		// getByLoginname checks the directory and dif.users, so the login must be free in both.
		if (getByLoginname(user.getLoginName()) != null) {
			throw new LDAPOperationException("O utilizador " + user.getLoginName() + " ja existe");
		}
		UserGroupSessionLocal session = getSession();
		UserData data = new UserData();
		try {
			// The id is taken before any write, so the new entry carries the same employeeNumber
			// as the row.
			data.setUserId(session.getNextUserId());
		} catch (FinderException e) {
			throw error("Nao foi possivel criar o utilizador " + user.getLoginName(), e);
		}
		data.setLogin(user.getLoginName());
		data.setPassword(password == null ? null : DIFUser.hashPassword(password));
		data.setName(user.getUserName());
		data.setEmail(user.getEmailAddress());
		data.setGroupId(user.getGroupId());
		// Only an explicit true makes the user internal; null creates a directory user.
		boolean internal = user.getInternal() != null && user.getInternal().booleanValue();
		if (!internal) {
			checkWritable();
			data.setExternalId(LDAPDirectory.buildDN(LOGIN_ATTRIBUTE, user.getLoginName(), LDAPConfigurations.getUsersBaseDN()));
			// The entry is written before the row and receives the password as given, while the
			// row gets its hash.
			LDAPDirectory.create(data.getExternalId(),
					buildEntry(data.getUserId(), data.getLogin(), data.getName(), data.getEmail(), data.getGroupId(), password));
		}
		try {
			session.createUser(data);
		} catch (RuntimeException e) {
			// If the row cannot be saved, the new entry is deleted so that no entry is left
			// without a row.
			if (!internal) {
				LDAPDirectory.delete(data.getExternalId());
			}
			throw error("Nao foi possivel gravar o utilizador " + user.getLoginName(), e);
		}
		IMUser res = toIMUser(data);
		// toIMUser would read internal from externalid, so the flag is set again from the request.
		res.setInternal(internal);
		return res;
	}

	public IMUser createBasedInExternalUser(String loginName, Short groupId) throws LDAPOperationException {
		LDAPDirectory.Entry entry = findEntryByLogin(loginName);
		if (entry == null) {
			throw new LDAPOperationException("O utilizador " + loginName + " nao existe no directorio");
		}
		checkWritable();
		UserGroupSessionLocal session = getSession();
		try {
			// An existing row with this login is reused; one without externalid is linked to this
			// entry, and the groupId argument is then not used.
			UserData data = session.getUser(loginName);
			if (data == null) {
				data = new UserData();
				data.setUserId(session.getNextUserId());
				data.setLogin(loginName);
				// A password that is not {SHA256} leaves the row without one.
				data.setPassword(directoryPasswordToHex(entry.get(PASSWORD_ATTRIBUTE)));
				data.setName(entry.get(NAME_ATTRIBUTE));
				data.setEmail(entry.get(MAIL_ATTRIBUTE));
				data.setGroupId(groupId);
				data.setExternalId(entry.getDN());
				session.createUser(data);
			} else if (data.getExternalId() == null) {
				session.updateUserExternalId(data.getUserId(), entry.getDN());
			}
			// The entry then gets the row's id and group, which overwrites any earlier
			// employeeNumber or profile DN.
			modify(entry.getDN(), entry, replace(ID_ATTRIBUTE, data.getUserId().toString()),
					replace(LDAPConfigurations.getUserProfileDnAttribute(), data.getGroupId() == null ? null : getGroupDN(data.getGroupId())));
			// Read back through getById, which now finds the entry by its new employeeNumber.
			IMUser res = getById(data.getUserId());
			res.setExternal(Boolean.TRUE);
			return res;
		} catch (FinderException | RuntimeException e) {
			throw error("Nao foi possivel criar o utilizador " + loginName, e);
		}
	}

	public void createBasedInInternalUser(Long userId) throws LDAPOperationException {
		UserData data = getUserData(userId);
		// Nothing is done while the row's DN still leads to an entry.
		if (data.getExternalId() != null && LDAPDirectory.read(data.getExternalId()) != null) {
			return;
		}
		checkWritable();
		// A free login is required, since the new DN is built from it.
		if (findEntryByLogin(data.getLogin()) != null) {
			throw new LDAPOperationException("Ja existe no directorio um utilizador com o login " + data.getLogin());
		}
		String dn = LDAPDirectory.buildDN(LOGIN_ATTRIBUTE, data.getLogin(), LDAPConfigurations.getUsersBaseDN());
		// The stored hex hash is turned into the {SHA256} form, so the entry and the row hold the
		// same digest.
		LDAPDirectory.create(dn, buildEntry(data.getUserId(), data.getLogin(), data.getName(), data.getEmail(), data.getGroupId(),
				data.getPassword() == null ? null : hexToDirectoryPassword(data.getPassword())));
		// The DN is saved only after the entry exists.
		getSession().updateUserExternalId(userId, dn);
	}

	public void update(IMUser user) throws LDAPOperationException {
		UserData data = getUserData(user.getUserId());
		LDAPDirectory.Entry entry = findEntryById(user.getUserId());
		if (entry != null) {
			checkWritable();
			// A blank name falls back to the login only for cn in the directory; the row keeps the
			// name as given.
			String name = user.getUserName() == null || user.getUserName().length() == 0 ? data.getLogin() : user.getUserName();
			// A null email or group removes the attribute from the entry.
			modify(entry.getDN(), entry, replace(NAME_ATTRIBUTE, name), replace(SURNAME_ATTRIBUTE, getSurname(name)),
					replace(MAIL_ATTRIBUTE, user.getEmailAddress()),
					replace(LDAPConfigurations.getUserProfileDnAttribute(), user.getGroupId() == null ? null : getGroupDN(user.getGroupId())));
		}
		// The row is updated even when the user has no entry.
		data.setName(user.getUserName());
		data.setEmail(user.getEmailAddress());
		data.setGroupId(user.getGroupId());
		getSession().updateUser(data);
	}

	public void updatePassword(Long userId, String password) throws LDAPOperationException {
		getUserData(userId);
		LDAPDirectory.Entry entry = findEntryById(userId);
		if (entry != null) {
			checkWritable();
			// The directory gets the password as passed, while the row gets DIFUser.hashPassword
			// of it.
			modify(entry.getDN(), entry, replace(PASSWORD_ATTRIBUTE, password));
		}
		getSession().updatePassword(userId, password == null ? null : DIFUser.hashPassword(password));
	}

	public void addGroup(Short groupId, Long userId) throws LDAPOperationException {
		getUserData(userId);
		LDAPDirectory.Entry entry = findEntryById(userId);
		if (entry != null) {
			checkWritable();
			String groupDN = getGroupDN(groupId);
			LDAPDirectory.Entry group = LDAPDirectory.read(groupDN);
			// A missing group entry is created as groupOfNames with this user as its first member,
			// because that class requires at least one member.
			if (group == null) {
				BasicAttributes attrs = new BasicAttributes(true);
				BasicAttribute objectClass = new BasicAttribute("objectClass");
				objectClass.add("top");
				objectClass.add("groupOfNames");
				attrs.put(objectClass);
				attrs.put(GROUP_NAME_ATTRIBUTE, groupId.toString());
				attrs.put(MEMBER_ATTRIBUTE, entry.getDN());
				LDAPDirectory.create(groupDN, attrs);
			} else if (group.getAttributes().get(MEMBER_ATTRIBUTE) == null || !group.getAttributes().get(MEMBER_ATTRIBUTE).contains(entry.getDN())) {
				LDAPDirectory.modify(groupDN,
						new ModificationItem[] { new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(MEMBER_ATTRIBUTE, entry.getDN())) });
			}
		}
		// The group is also recorded in the session, whether or not the user has an entry.
		getSession().addUserGroup(userId, groupId);
	}

	public void createDetails(Long userId, Map<String, String> details) throws LDAPOperationException {
		// Each detail goes through updateDetail and is saved on its own, so a failure midway
		// leaves the earlier details written.
		if (details != null) {
			for (Map.Entry<String, String> detail : details.entrySet()) {
				updateDetail(userId, detail.getKey(), detail.getValue());
			}
		}
	}

	public void updateDetail(Long userId, String key, String value) throws LDAPOperationException {
		getUserData(userId);
		// A key without a configured attribute is saved only in dif.userdetails.
		String attribute = LDAPConfigurations.getDetailAttributes().get(key);
		LDAPDirectory.Entry entry = findEntryById(userId);
		if (entry != null && attribute != null) {
			checkWritable();
			// A null or empty value removes the attribute from the entry.
			modify(entry.getDN(), entry, replace(attribute, value));
		}
		getSession().setUserDetail(userId, key, value);
	}
}
