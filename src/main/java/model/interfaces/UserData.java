package model.interfaces;

import java.io.Serializable;

/**
 * Utilizador (tabela dif.users); a password e o SHA-256 em hexadecimal.
 */
public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;

	private String login;

	private String password;

	private String name;

	private String email;

	private Short groupId;
	private String externalId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}

	/**
	 * @return o login (o mesmo que getLogin)
	 */
	public String getLoginName() {
		return login;
	}

	/**
	 * @return o DN do utilizador no directorio (LDAP); null se so existe aqui
	 */
	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
}
